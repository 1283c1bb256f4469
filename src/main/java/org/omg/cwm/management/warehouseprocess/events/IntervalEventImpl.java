package org.omg.cwm.management.warehouseprocess.events;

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

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * An ETL event that occurs repeatedly at defined time intervals.
 */
public class IntervalEventImpl
	implements
		Serializable,
		IMMRObject,
		IntervalEvent
{
	static final long serialVersionUID = 1983214709L;
	
	/**
	 * Location object for tracing and logging.
	 */
	protected final static Location ___location =
	  Utilities
	    .getUtilities()
	      .getLocation(IntervalEventImpl.refBaseObjectClass != null ? IntervalEventImpl.refBaseObjectClass : (IntervalEventImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));	
	
  /**
   * Unique identifer of this object.
   */
  protected String ___mofId;
  
  /**
   * Current state of this object.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  
  /**
   * Generator version.
   */
  protected final String ___generatorVersion = "1.1.1";
  
	/**
	 * Repository where this object originates.
	 */
	protected transient IRepository ___repository;
	
  /**
   * Meta object.
   */
  protected transient RefObject ___metaObject;
	
  /**
   * Composite, is using reflection interface.
   */
  protected transient RefFeatured ___composite = null;	 
  
  /**
   * Object that has instantiated that object.
   */
  protected transient IMMRObject ___instantiator;
  
  /**
   * Creation date.
   */
  protected String ___createdAt;
  
  /**
   * Created by.
   */
  protected String ___createdBy;
  
  /**
   * Last changed at.
   */
  protected String ___lastChangedAt;
  
  /**
   * Last changed by.
   */
  protected String ___lastChangedBy;
  
  /**
   * Release.
   */
  protected String ___release;
  
  /**
   * Deprecated.
   */
  protected int ___deprecated;
  
  /**
   * Qualified name.
   */
  protected String ___qualifiedName;
  
  /**
   * Qualified name of parent package.
   */
  protected String ___qualifiedNameImmediatePackage;
  
  /**
   * Parent package object.
   */
  protected transient RefPackage ___immediatePackage = null;	 
    
  /**
  * <a name="name" />
  * Constraints: None
  */
  private String __name;
 
  /**
  * <a name="visibility" />
  * Constraints: None
  */
  private VisibilityKind __visibility;
 
  /**
  * <a name="duration" />
  * Constraints: None
  */
  private float __duration = (float)0.0;
  
  /**
   * Public default constructor.
   */  
  public IntervalEventImpl() {
  }
  
  /**
   * Creates an object with a new mofId in the given repository.
   */
  public IntervalEventImpl(IRepository repository) {
	this.___repository = repository;
	// Every object made with a repository gets a fresh mofId, which equals and hashCode depend on.
	this.___mofId = Repository.createMofId();
  }
  
  /**
  * Gets the value of the name attribute.
  * @return The requested name attribute.
  */
  public String getName()
  {
    return __name;
  }
 
  /**
  * Sets the value of the name attribute.
  * @param newValue The new name attribute.
  */
  public void setName(String newValue)
  {
    this.__name = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
 
  /**
  * Gets the value of the visibility attribute.
  * @return The requested visibility attribute.
  */
  public VisibilityKind getVisibility()
  {
    return __visibility;
  }
 
  /**
  * Sets the value of the visibility attribute.
  * @param newValue The new visibility attribute.
  */
  public void setVisibility(VisibilityKind newValue)
  {
    this.__visibility = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
 
  /**
  * Gets the value of the duration attribute.
  * @return The requested duration attribute.
  */
  public float getDuration()
  {
    return __duration;
  }
 
  /**
  * Sets the value of the duration attribute.
  * @param newValue The new duration attribute.
  */
  public void setDuration(float newValue)
  {
    this.__duration = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
  * Gets the value of the clientDependency reference.
  * @return The requested clientDependency reference.
  */
  public Collection getClientDependency()
  {
    Collection c = null;
    
    // Association queries go through container 1, the same one the setters link into, so reads see
    // what the setters wrote.
    c = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
       
    return c;    
  }
	
  /**
  * Gets the value of the constraint reference.
  * @return The requested constraint reference.
  */
  public Collection getConstraint()
  {
    Collection c = null;
    
    c = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
       
    return c;    
  }

  /**
  * Gets the value of the importer reference.
  * @return The requested importer reference.
  */
  public Collection getImporter()
  {
    Collection c = null;
    
    c = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
       
    return c;    
  }

  /**
  * Gets the value of the namespace reference.
  * @return The requested namespace reference.
  */
  public Namespace getNamespace()
  {
    Collection c = null;
    Iterator i = null;
    Object o = null;

    c = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    // Only the first owner is returned; with no link the result is null.
    if (c != null && c.size() > 0) {
  		i = c.iterator();
    	o = i.next();
    }
       
    return (Namespace)o;    
  }
	
  /**
  * Sets the namespace reference.
  * @param newValue The new namespace reference.
  */
  public void setNamespace(Namespace newValue)
  {
  	// A link is added, not replaced, so calling this twice can leave two owners, and getNamespace
  	// returns only the first one.
  	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }	

  /**
  * Gets the value of the parameter reference.
  * @return The requested parameter reference.
  */
  public List getParameter()
  {
    List c = null;
    
    c = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
       
    return c;    
  }

  /**
  * Gets the value of the warehouseProcess reference.
  * @return The requested warehouseProcess reference.
  */
  public WarehouseProcess getWarehouseProcess()
  {
    Collection c = null;
    Iterator i = null;
    Object o = null;

    // This object is on the second end of the Event association, so the process is queried from
    // that side.
    c = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event", this);
    if (c != null && c.size() > 0) {
  		i = c.iterator();
    	o = i.next();
    }
       
    return (WarehouseProcess)o;    
  }
	
  /**
  * Sets the warehouseProcess reference.
  * @param newValue The new warehouseProcess reference.
  */
  public void setWarehouseProcess(WarehouseProcess newValue)
  {
  	// The process goes first and this event second, the reverse of setNamespace, to match the
  	// order of the association ends.
  	___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
  }	
	
  /**
  * Constructor setting all attribute values.
  */
   public IntervalEventImpl(IRepository repository, String name, VisibilityKind visibility, float duration) {
		// Unlike the setters, this constructor leaves the state STATE_NEW, because it fills the
		// fields directly without calling set___State.
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	this.__name = name;
	this.__visibility = visibility;
	this.__duration = duration;
   }
   
   /**
	 * Returns a String representating this object.
	 * @return String representing this object.
	 */
	public String toString() {
		String ret = "";
		Object atrV = null;
 		String atrValue = null;
		int maxValueLen = 20;
		// Each attribute value is cut to 20 characters plus "..."; a 25-character name shows as
		// its first 20 characters and "...". A null value prints as 'null'.
		ret += ___qualifiedName + "::" + this.___mofId + "(";
		atrV = refGetValue("name");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		ret += "name='" + atrValue + "'";
		ret = ret + ',';
		atrV = refGetValue("visibility");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		ret += "visibility='" + atrValue + "'";
		ret = ret + ',';
		atrV = refGetValue("duration");
		atrValue = atrV == null ? null : atrV.toString();
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		ret += "duration='" + atrValue + "'";
		ret += ")";
		return ret;
	}
	
  /**
  * Gets the metaobject.
  * @return The requested metaobject.
  */  
  public RefObject refMetaObject()
  {
  	return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.IntervalEvent", false);
  }
  
  /**
  * Gets the immediate package.
  * @return The immediate package.
  */  
  public RefPackage refImmediatePackage()
  {
  	if (___immediatePackage != null) {
  		// A parent package named MOF_PACKAGE_M1_ROOT counts as "no package", so callers see null
  		// for objects at the top of the M1 tree.
  		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
			return null;
		}
  	}
  	else {
		// The package is resolved lazily from its qualified name and cached in the transient
		// field, so after deserialization it is looked up again on first use.
		if (___qualifiedNameImmediatePackage != null) {
			// The root name is never resolved, so the field stays null and this method returns
			// null for root-level objects.
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
  	}
  	return ___immediatePackage;
  }
  
  /**
  * Gets the outermost package.
  * @return The outermost package.
  */
  public RefPackage refOutermostPackage()
  {
  	RefPackage rp = refImmediatePackage();
  	if (rp == null) {
		// Without a real parent package the M1 top-level package is the outermost package.
		return ___repository.getTopLevelPackageM1();
	}
	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
		return ___repository.getTopLevelPackageM1();
	}
	// rp is known to be non-null here; the equals check stops recursion when the package is this
	// object.
	if (rp != null && !rp.equals(this)) {
		RefPackage rp_ = rp.refOutermostPackage();
		// When the parent reports no outer package, the parent itself is the outermost one.
		if (rp_ != null) {
			rp = rp_;
		}
	}
  	return rp;
  }
  
  /**
  * Gets the mofId.
  * @return The mofId.
  */
  public String refMofId()
  {
  	return ___mofId;
  }
  
  /**
  * Verify constraints.
  * @param deepVerify Verify constraints on referenced objects as well.
  * @return Collection of exceptions.
  */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
  }
   
  /**
   * Get reference to repository.
   * @return Reference to repository.
   */
  public IRepository get___Repository()  {    
	return this.___repository;
  }
 
  /**
   * Set reference to repository.
   * @param repository Reference to repository.
   */
  public void set___Repository(IRepository repository)  {    
	this.___repository = repository;
  }   
  
  /**
   * Returns true of both objects have the same mofId.
   * @param other An object to compare to.
   * @return Returns true of both objects have the same mofId.
   */
  public boolean equals(Object other) {
	String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
	else if(other instanceof String) {
	  otherMofId = (String)other;
	}  
    // A mofId given as a plain String compares equal too; any other type gives null, which is
    // never equal, so the result is false.
    return this.___mofId.equals(otherMofId);
  }
	
  /**
	 * Hash code.
	 * @return Hash code.
	 */
  public int hashCode() {
    // The hash matches equals because both use only the mofId; neither may be called before a
    // mofId is set.
    return this.___mofId.hashCode();    
  }
  
  /**
   * Returns true if object is changed.
   * @return Returns true if object is changed.
   */
  public boolean is___Changed()
  {
  	return this.___state == StateEnum.STATE_CHANGED;
  }
  
  /**
    * Returns true if object is new.
    * @return Returns true if object is new.
    */
  public boolean is___New()
  {
  	return this.___state == StateEnum.STATE_NEW;
  }
  
  /**
   * Gets the state of the object.
   * @return State of the object.
   */
  public StateEnum get___State()
  {
  	return this.___state;
  }
  
  /**
   * Sets the state of the object.
   * @param The state of the object.
   */
  public void set___State(StateEnum state)
  {
  	// StateEnum decides the new state from the old and the requested one, so a request may not be
  	// taken as-is.
  	this.___state = StateEnum.changeState(this.___state, state);
  }
  
  /**
   * Returns generator version.
   * @return Generator version.
   */
  public String get___GeneratorVersion() 
  {
  	return this.___generatorVersion;
  }
  
  /**
   * Sets the value of the ___createdAt attribute.
   * @param createdAt Value of the ___createdAt attribute.
   */
  public void set___CreatedAt(String createdAt)
  { 
  	this.___createdAt = createdAt;
  }
      
  /**
  * Gets the value of the ___createdAt attribute.
  * @return The value of the ___createdAt attribute.
  */
  public String get___CreatedAt()
  {
  	return this.___createdAt;
  }  
  
  /**
   * Sets the value of the ___createdBy attribute.
   * @param createdBy Value of the ___createdBy attribute.
   */
  public void set___CreatedBy(String createdBy)
  { 
  	this.___createdBy = createdBy;
  }
      
  /**
  * Gets the value of the ___createdBy attribute.
  * @return The value of the ___createdBy attribute.
  */
  public String get___CreatedBy()
  {
  	return this.___createdBy;
  }
  
  /**
   * Sets the value of the ___lastChangedAt attribute.
   * @param lastChangedAt Value of the ___lastChangedAt attribute.
   */
  public void set___LastChangedAt(String lastChangedAt)
  { 
  	this.___lastChangedAt = lastChangedAt;
  }
      
  /**
  * Gets the value of the ___lastChangedAt attribute.
  * @return The value of the ___lastChangedAt attribute.
  */
  public String get___LastChangedAt()
  {
  	return this.___lastChangedAt;
  }
  
  /**
   * Sets the value of the ___lastChangedBy attribute.
   * @param lastChangedBy Value of the ___lastChangedBy attribute.
   */
  public void set___LastChangedBy(String lastChangedBy)
  { 
  	this.___lastChangedBy = lastChangedBy;
  }
      
  /**
  * Gets the value of the ___lastChangedBy attribute.
  * @return The value of the ___lastChangedBy attribute.
  */
  public String get___LastChangedBy()
  {
  	return this.___lastChangedBy;
  }  
  
  /**
   * Sets the value of the ___release attribute.
   * @param release Value of the ___release attribute.
   */
  public void set___Release(String release)
  { 
  	this.___release = release;
  }
      
  /**
  * Gets the value of the ___release attribute.
  * @return The value of the ___release attribute.
  */
  public String get___Release()
  {
  	return this.___release;
  }     
  
  /**
   * Sets the value of the ___deprecated attribute.
   * @param deprecated Value of the ___deprecated attribute.
   */
  public void set___Deprecated(int deprecated)
  { 
  	this.___deprecated = deprecated;
  }
      
  /**
  * Gets the value of the ___deprecated attribute.
  * @return The value of the ___deprecated attribute.
  */
  public int get___Deprecated()
  {
  	return this.___deprecated;
  }  
  
  /**
   * Sets the composite feature. Used when importing objects.
   * @param feature Composite feature.
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
	this.___composite = feature;
  }    
      
  /**
   * Copy source object to this object.
   * @param o Source object.
   */
  public void ___copy(IMMRObject o)
  {
	// The object takes over the source's mofId, so afterwards it equals the source and has the
	// same hash.
	this.___mofId = o.get___MofId();
	this.___repository = o.get___Repository();
	this.___qualifiedName = o.get___QualifiedName();
	this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	this.___immediatePackage = o.get___ImmediatePackage();
	// The composite is not copied; it is set again through set___ImmediateComposite when needed.
	this.___composite = null;
	this.___createdAt = o.get___CreatedAt();
	this.___createdBy = o.get___CreatedBy();
	this.___lastChangedAt = o.get___LastChangedAt();
	this.___lastChangedBy = o.get___LastChangedBy();
	this.___release = o.get___Release();
	this.___deprecated = o.get___Deprecated();
		// Attribute values are copied only from another IntervalEvent; any other source keeps this
		// object's own attribute values.
		if (o instanceof IntervalEvent) {
			this.__name = ((IntervalEvent)o).getName();
			this.__visibility = ((IntervalEvent)o).getVisibility();
			this.__duration = ((IntervalEvent)o).getDuration();
		}
  }
  
  /**
   * Gets mofId.
   * @return MofId.
   */
  public String get___MofId()
  {
	return this.___mofId;
  }
  
  /**
   * Sets mofId.
   * @param mofId MofId.
   */
  public void set___MofId(String mofId)
  {
	this.___mofId = mofId;
  }  
  
  /**
   * Gets the qualified name.
   * @return Qualified name.
   */
  public String get___QualifiedName() 
  {
	return this.___qualifiedName;
  }
   
  /**
   * Gets the qualified name of parent package.
   * @return Qualified name of parent package.
   */
  public String get___QualifiedNameImmediatePackage() 
  {
	return this.___qualifiedNameImmediatePackage;
  }
  
  /**
   * Gets the parent package.
   * @return Parent package.
   */
  public RefPackage get___ImmediatePackage() 
  {
	return this.___immediatePackage;
  }
  
  /**
   * Sets the qualified name.
   * @param qualifiedName Qualified name.
   */
  public void set___QualifiedName(String qualifiedName) 
  {
	this.___qualifiedName = qualifiedName;
  }
  
  /**
   * Sets the qualified name of parent package.
   * @param qualifiedNameImmediatePackage Qualified name of parent package.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) 
  {
	this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * Sets parent package.
   * @param immediatePackage Parent package.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
	if (immediatePackage != null) {
		// The root package is stored as null, matching how refImmediatePackage treats the root.
		if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		}
		else {
			this.___immediatePackage = immediatePackage;
		}
	}
	else {
		this.___immediatePackage = immediatePackage;
	}
  }
  
  /**
   * Gets a list of all instantiators until top instantiator. First is top instantiator.
   * @return List of all instantiators until top instantiator.
   */
  public List get___ListOfInstantiators()
  {
  	ArrayList list = new ArrayList(1);
  	IMMRObject parent = this.get___Instantiator();
  	// Each older instantiator is put at the front, so the top instantiator ends up first. With no
  	// instantiator the list is empty.
  	while (parent != null) {
		if (list.size() == 0) {
			list.add(parent);
		}
		else {
			list.add(0, parent);
		}
		parent = parent.get___Instantiator();
  	}
  	return list;
  }
  
  /**
   * Get instantiator.
   * @return Instantiator.
   */
  public IMMRObject get___Instantiator()
  {
	return this.___instantiator;
  }
  
  /**
   * Set instantiator.
   * @param instantiator Instantiator.
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
	this.___instantiator = instantiator;
  }
  
  /**
  * Determines if constraint violations are thrown.
  * @return True if constraint violations are thrown.
  */
  public boolean throwsConstraintViolations()
  {
  	return true;
  }
    
   /**
  * <a name="refSetValue" />
  * Set feature value of attribute or reference.
  * @param feature            Either the name of the feature or a RefObject instance
  *                           describing the feature
  * @param value              The value of the feature which should be set. Depending
  *                           on the multiplicity of the feature the type of the value
  *                           argument must match the type of the feature.
  *                               
  * @exception JmiException   When the value for the feature is in error.
  * @exception javax.jmi.reflect.InvalidCallException 
  *                           If the operation is invoked on an object that does not
  *                           exist within a reference.
  * @exception javax.jmi.reflect.InvalidNameException  
  *                           the feature name is invalid
  */
  public void refSetValue(RefObject feature, Object value)
  {
  	// A feature given as a RefObject is matched by its model name; anything else is ignored
  	// without an error.
  	if (feature != null && feature instanceof ModelElement) {
  		this.refSetValue(((ModelElement)feature).getName(), value);
  	}
  }
    
  /**
  * <a name="refSetValue1" />
  * Set a single-valued attribute
  * @param feature            The name of the attribute to be set.
  * @param value              The new value of the attribute.  Its type needs to match
  *                           the type of the feature.
  *                               
  * @exception JmiException   The value for the feature is not valid or it is not 
  *                           accepted by the JMI implementation.
  * @exception javax.jmi.reflect.InvalidCallException 
  *                           If this operation is invoked on an object out of a 
  *                           composition.
  * @exception javax.jmi.reflect.InvalidNameException  
  *                           the feature name is invalid
  */
  public void refSetValue(String feature, Object value)
  {
  	// A null feature name is rejected before any comparison would throw a NullPointerException.
  	if (feature == null) {
  		throw new InvalidNameException(feature);
  	}
  	if (feature.compareTo("name") == 0) {
  		this.__name = (String)value;
  		this.set___State(StateEnum.STATE_CHANGED);
  	}
  	else if (feature.compareTo("visibility") == 0) {
  		this.__visibility = (VisibilityKind)value;
  		this.set___State(StateEnum.STATE_CHANGED);
  	}
  	else if (feature.compareTo("duration") == 0) {
  		// Duration is expected as a Float; another type fails the cast, and null fails on
  		// unboxing.
  		this.__duration = ((Float)value).floatValue();
  		this.set___State(StateEnum.STATE_CHANGED);
  	}
  	else if (feature.compareTo("clientDependency") == 0) {
		addToLinks(this.getClientDependency(), value);
  	}
  	else if (feature.compareTo("constraint") == 0) {
		addToLinks(this.getConstraint(), value);
  	}
  	else if (feature.compareTo("importer") == 0) {
		addToLinks(this.getImporter(), value);
  	}
  	else if (feature.compareTo("namespace") == 0) {
		this.setNamespace((Namespace)value);
  	}
  	else if (feature.compareTo("parameter") == 0) {
		addToLinks(this.getParameter(), value);
  	}
  	else if (feature.compareTo("warehouseProcess") == 0) {
		this.setWarehouseProcess((WarehouseProcess)value);
  	}
  	else {
  		// Names not in the model are rejected instead of being ignored.
  		throw new InvalidCallException(feature, null, "refSetValue()");
  }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }
    
  /**
  * <a name="refGetValue" />
  * Returns a feature value for a given structural feature name as a String.
  * @param feature            Either the name of the feature or a RefObject instance
  *                           describing the feature
  *                               
  * @return                   element of the extent
  * @exception JmiException   If no element can be selected.
  * @exception javax.jmi.reflect.InvalidCallException 
  *                           If the operation is invoked on an object that does not
  *                           exist within a reference.
  * @exception javax.jmi.reflect.InvalidNameException  
  *                           the feature name is invalid
  */
  public Object refGetValue(RefObject feature)
  {
  	if (feature instanceof ModelElement) {
  		return this.refGetValue(((ModelElement)feature).getName());
  	}
  	return null;
  }
    
  /**
  * <a name="refGetValue1" />
  * Returns the attribute value of the object
  * @param feature            The name of the attribute value to be retrieved 
  *                               
  * @return                   The attribute value of the object
  * @exception javax.jmi.reflect.InvalidCallException 
  *                           If the feature name is unknown.
  * @exception javax.jmi.reflect.InvalidNameException  
  *                           the feature name is invalid
  */
  public Object refGetValue(String feature)
  {
  	if (feature == null) {
  		throw new InvalidNameException(feature);
  	}
  	if (feature.compareTo("name") == 0) {
  		return this.__name;
  	}
  	else if (feature.compareTo("visibility") == 0) {
  		return this.__visibility;
  	}
  	else if (feature.compareTo("duration") == 0) {
  		// The float is boxed because the reflective getter returns Object.
  		return new Float(this.__duration);
  	}
  	else if (feature.compareTo("clientDependency") == 0) {
		return this.getClientDependency();
  	}
  	else if (feature.compareTo("constraint") == 0) {
		return this.getConstraint();
  	}
  	else if (feature.compareTo("importer") == 0) {
		return this.getImporter();
  	}
  	else if (feature.compareTo("namespace") == 0) {
		return this.getNamespace();
  	}
  	else if (feature.compareTo("parameter") == 0) {
		return this.getParameter();
  	}
  	else if (feature.compareTo("warehouseProcess") == 0) {
		return this.getWarehouseProcess();
  	}
	else {
		throw new InvalidCallException(feature, null, "refGetValue");
	}
  }
    
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
  	return null;
  }
    
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }
   
  /**
  * <a name="refIsInstanceOf" />
  * Returns true if this object's type is the given metaclass or, when
  * <code>considerSubtypes</code> is true, if the given metaclass is one of
  * the supertypes of this object's metaclass.
  * @param The (RefObject) metaobject to use.
  * @return boolean, true if this object is an instance of the given metaclass.
  */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
  	boolean flag = false;
  	MofClass mc = (MofClass)objType;
  	// The exact-type check compares against the encoded qualified name, because ___qualifiedName
  	// is kept in the encoded form.
  	flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
  	// Supertypes are walked only when the exact match fails and the caller asked for subtypes; the
  	// loop stops at the first match.
  	if (!flag && considerSubtypes) {
  		MofClass mo = (MofClass)this.refMetaObject();
  		Iterator i = mo.allSupertypes().iterator();
  		while (i.hasNext() && !flag) {
  			MofClass mcs = (MofClass)i.next();
			flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
  		}
  	}
  	return flag;
  }
    
  /**
  * <a name="refClass" />
  * Returns the RefClass by which this object was created.
  */
  public RefClass refClass()
  {
  	RefPackage p = this.refImmediatePackage();
  	// The class name is the part after the last dot; for "A.B.IntervalEvent" n is 3 and name is
  	// "IntervalEvent". With no dot, n is -1 and the whole name is used.
  	int n = ___qualifiedName.lastIndexOf('.');
  	String name = ___qualifiedName.substring(n + 1);
  	// This fails with a NullPointerException when the object sits at the root, because
  	// refImmediatePackage then returns null.
  	return p.refClass(name);
  }
    
  /**
  * <a name="refImmediateComposite" />
  * Returns the immediate composite of this RefFeatured 
  */
  public RefFeatured refImmediateComposite()
  {
	return this.___composite;
  } 
   
  /**
  * <a name="refOutermostComposite" />
  * Returns the outermost composite of this RefFeatured 
  */
  public RefFeatured refOutermostComposite()
  {
	return this;
  }
  
  /**
   * Get reference to contained AssociationsContainer.
   * @return Reference to contained AssociationsContainer.
   */
 public AssociationsContainer get___AssociationsContainer() {
  	return null;
 }
  
   /**
  * <a name="refDelete" />
  * Deletes this object together with its parameters and removes all their links.
  */
  public void refDelete()
  {
  	// The composite is cleared first, so even if a later step throws, this object no longer
  	// reports a composite.
  	this.___composite = null;
	List list = new LinkedList();
  	Collection c = null;
  	Iterator i = null;
  	RefObject ro = null;
		// This depends on the repository returning a non-null collection for the parameter
		// association; a null would fail on the iterator call.
		c = (Collection)this.refGetValue("parameter");
  	i = c.iterator();
	while (i.hasNext()) {
		ro = ((RefObject)i.next());
		// Null entries are skipped so a gap in the association cannot abort the deletion.
		if (ro != null) {
			list.add(ro);
		}
	}
	// The object itself goes last, after its parameters, so the parameters are deleted and
	// unlinked before this object's own links are removed.
	list.add(this);
	i = list.iterator();
	while (i.hasNext()) {
		ro = (RefObject)i.next();
		if (ro != null) {
			// This object is not deleted here, because calling refDelete on itself would recurse;
			// it is removed through its RefClass at the end instead.
			if (! ro.equals(this)) {
				ro.refDelete();
			}
			// Links are removed for every collected object, this one included, so no association
			// keeps pointing at a deleted parameter or at this object.
			this.___repository.removeAllLinksM1(ro);
		}
	}
  	// This runs last because refClass needs the immediate package and qualified name, which are
  	// still set at this point.
  	RefClass rcl = this.refClass();
  	((IRefClass)rcl).deleteInstance(this);
  }   
  
  static Class refBaseObjectClass;
  
  /*
   * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The checked exception is turned into an error so it can be raised inside a static field
      // initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }    
    
}

package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.m1layer.Verifyer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.management.warehouseprocess.datatype.RecurringType;

/** 
 * RecurringPointInTimeEventImpl implements RecurringPointInTimeEvent.
 */
public class RecurringPointInTimeEventImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent {
	
	/** 
	 * Enables compatibility between serialized versions of this class
	 */
	static final long serialVersionUID = 168200469L;
  
	/** 
	 * Location object for logging
	 */
	protected static final com.sap.tc.logging.Location ___location = (com.sap.ip.mmr.foundation.Utilities.getUtilities()).getLocation(RecurringPointInTimeEventImpl.refBaseObjectClass == null ? RecurringPointInTimeEventImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : RecurringPointInTimeEventImpl.refBaseObjectClass);
  
	/** 
	 * MofId of this object
	 */
	protected String ___mofId;
  
	/** 
	 * Current state of this object
	 */
	protected com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  
	/** 
	 * Generator version of this class
	 */
	protected final String ___generatorVersion = "1.1.1";
  
	/** 
	 * Repository to which this object belongs to
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
  
	/** 
	 * Meta object of this object
	 */
	protected transient javax.jmi.reflect.RefObject ___metaObject;
  
	/** 
	 * Composite which is containing this object instance
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  
	/** 
	 * Creator of this object
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  
	/** 
	 * Time stamp of the creation
	 */
	protected String ___createdAt;
  
	/** 
	 * User who created the object
	 */
	protected String ___createdBy;
  
	/** 
	 * Time stamp of the last change
	 */
	protected String ___lastChangedAt;
  
	/** 
	 * User who changed the object last
	 */
	protected String ___lastChangedBy;
  
	/** 
	 * Release number
	 */
	protected String ___release;
  
	/** 
	 * Deprecation indicator of this object
	 */
	protected int ___deprecated;
	
	/** 
	 * Fully qualified name of this object
	 */
	protected String ___qualifiedName;
  
	/** 
	 * Fully qualified name of this object's package
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	/** 
	 * Package of this object
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	// Attributes
	private java.lang.String __name; 
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility; 
	private RecurringType __recurringType; 
	private int __frequencyFactor = 0; 
	private Integer __month = null; 
	private Integer __dayOfMonth = null; 
	private org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek __dayOfWeek = null; 
	private Integer __hour = null; 
	private Integer __minute = null; 
	private int __second = 0; 




	/**
	 * Class constructor.
	 */
	public RecurringPointInTimeEventImpl() {
		super();
		
	}
	
	/**
	 * Class constructor with repository reference.
	 *
	 *@param repository
	 *		Repository to which this object should be added
	 */
	public RecurringPointInTimeEventImpl(com.sap.ip.mmr.IRepository repository) {
		super();
		___repository = repository;
		// Each instance built this way gets a fresh mofId, which then defines its equality and
		// hash.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		
	}
	// Attribute methods
	/**
	 * Returns the value of the attribute <code>#name</code>
	 *
	 *@return
	 * java.lang.String 
	 */
	public java.lang.String getName() {
		return __name;
	}
	/**
	 * Sets the value of the attribute <code>#name</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setName(java.lang.String newValue) {
		// Every attribute setter marks the object as changed through set___State, so dirty
		// tracking follows any edit.
		__name = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#visibility</code>
	 *
	 *@return
	 * org.omg.cwm.objectmodel.core.VisibilityKind 
	 */
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
	}
	/**
	 * Sets the value of the attribute <code>#visibility</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		__visibility = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#recurringType</code>
	 *
	 *@return
	 * org.omg.cwm.management.warehouseprocess.datatype.RecurringType 
	 */
	public RecurringType getRecurringType() {
		return __recurringType;
	}
	/**
	 * Sets the value of the attribute <code>#recurringType</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setRecurringType(RecurringType newValue) {
		__recurringType = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#frequencyFactor</code>
	 *
	 *@return
	 * int 
	 */
	public int getFrequencyFactor() {
		return __frequencyFactor;
	}
	/**
	 * Sets the value of the attribute <code>#frequencyFactor</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setFrequencyFactor(int newValue) {
		__frequencyFactor = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#month</code>
	 *
	 *@return
	 * Integer 
	 */
	public Integer getMonth() {
		return __month;
	}
	/**
	 * Sets the value of the attribute <code>#month</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setMonth(Integer newValue) {
		__month = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#dayOfMonth</code>
	 *
	 *@return
	 * Integer 
	 */
	public Integer getDayOfMonth() {
		return __dayOfMonth;
	}
	/**
	 * Sets the value of the attribute <code>#dayOfMonth</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setDayOfMonth(Integer newValue) {
		__dayOfMonth = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#dayOfWeek</code>
	 *
	 *@return
	 * org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek 
	 */
	public org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek getDayOfWeek() {
		return __dayOfWeek;
	}
	/**
	 * Sets the value of the attribute <code>#dayOfWeek</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setDayOfWeek(org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek newValue) {
		__dayOfWeek = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#hour</code>
	 *
	 *@return
	 * Integer 
	 */
	public Integer getHour() {
		return __hour;
	}
	/**
	 * Sets the value of the attribute <code>#hour</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setHour(Integer newValue) {
		__hour = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#minute</code>
	 *
	 *@return
	 * Integer 
	 */
	public Integer getMinute() {
		return __minute;
	}
	/**
	 * Sets the value of the attribute <code>#minute</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setMinute(Integer newValue) {
		__minute = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}

	/**
	 * Returns the value of the attribute <code>#second</code>
	 *
	 *@return
	 * int 
	 */
	public int getSecond() {
		return __second;
	}
	/**
	 * Sets the value of the attribute <code>#second</code> to <code>newValue</code>
	 * @param newValue
	 */
	public void setSecond(int newValue) {
		__second = newValue;
		
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		
	}


	// Reference methods
	/**
	 * Returns the elements linked to this object by the association DependencyClient
	 *
	 *@return
	 * Collection 
	 */
	public Collection getClientDependency() {
		// Association containers are fetched from the repository with index 1, so a null
		// repository, as after the no-argument constructor, makes every reference method throw.
		return (___repository.getAssociationsContainer(1)).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		
	}

	/**
	 * Returns the elements linked to this object by the association ElementConstraint
	 *
	 *@return
	 * Collection 
	 */
	public Collection getConstraint() {
		return (___repository.getAssociationsContainer(1)).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		
	}

	/**
	 * Returns the elements linked to this object by the association ImportedElements
	 *
	 *@return
	 * Collection 
	 */
	public Collection getImporter() {
		return (___repository.getAssociationsContainer(1)).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		
	}

	/**
	 * Returns the first element linked to this object by the association ElementOwnership
	 *
	 *@return
	 * Namespace 
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		List list = (___repository.getAssociationsContainer(1)).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		// Only the first linked namespace is returned, and an empty or null result gives null.
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}	
		return (org.omg.cwm.objectmodel.core.Namespace)o;
		
	}

	/**
	 * Adds a link of the association ElementOwnership to the given namespace
	 *
	 *@param newValue
	 * Namespace 
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
			___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
		
	}

	/**
	 * Returns the elements linked to this object by the association EventParameter
	 *
	 *@return
	 * List 
	 */
	public java.util.List getParameter() {
		return (___repository.getAssociationsContainer(1)).queryFirstEnd("org.omg.cwm.objectmodel.Behavioral.EventParameter", this);
		
	}

	/**
	 * Returns the first process linked to this object by the association Event
	 *
	 *@return
	 * WarehouseProcess 
	 */
	public org.omg.cwm.management.warehouseprocess.WarehouseProcess getWarehouseProcess() {
		List list = (___repository.getAssociationsContainer(1)).querySecondEnd("org.omg.cwm.management.WarehouseProcess.Event", this);
		// The association is queried from its second end because this object is the second end, as
		// setWarehouseProcess adds links with the process first. An empty or null result gives
		// null.
		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}	
		return (org.omg.cwm.management.warehouseprocess.WarehouseProcess)o;
		
	}

	/**
	 * Adds a link of the association Event to the given process
	 *
	 *@param newValue
	 * WarehouseProcess 
	 */
	public void setWarehouseProcess(org.omg.cwm.management.warehouseprocess.WarehouseProcess newValue) {
			___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.management.WarehouseProcess.Event", newValue, this);
		
	}

	/**
	 * Constructs a instance with the specified property values.
	 *
	 *@param repository
	 * com.sap.ip.mmr.IRepository 
	 *@param name
	 * java.lang.String 
	 *@param visibility
	 * org.omg.cwm.objectmodel.core.VisibilityKind 
	 *@param recurringType
	 * org.omg.cwm.management.warehouseprocess.datatype.RecurringType 
	 *@param frequencyFactor
	 * int 
	 *@param month
	 * Integer 
	 *@param dayOfMonth
	 * Integer 
	 *@param dayOfWeek
	 * org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek 
	 *@param hour
	 * Integer 
	 *@param minute
	 * Integer 
	 *@param second
	 * int 
	 */
	public RecurringPointInTimeEventImpl(com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, RecurringType recurringType, int frequencyFactor, Integer month, Integer dayOfMonth, org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek dayOfWeek, Integer hour, Integer minute, int second) {
		// Unlike the setters, this constructor assigns fields directly, so the object keeps state
		// NEW instead of being marked changed.
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		
		
		
		__name = name; 
			__visibility = visibility; 
			__recurringType = recurringType; 
			__frequencyFactor = frequencyFactor; 
			__month = month; 
			__dayOfMonth = dayOfMonth; 
			__dayOfWeek = dayOfWeek; 
			__hour = hour; 
			__minute = minute; 
			__second = second; 
	
	
		}

	/**
	 * Returns a string representation of this object.
	 * 
	 * @return
	 * 		String containing the qualified name, mofId and some attributes of this object.
	 */
	public java.lang.String toString() {
		String atrValue;
		java.lang.Object atrV;
		int maxValueLen = 20;
		// The qualified name and mofId may be null on an object that was never registered, in
		// which case "null" appears in the output.
		java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
		// Values are read through refGetValue so the string shows exactly what the reflective
		// interface exposes, one attribute at a time.
		atrV = refGetValue("name");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		// Values longer than 20 characters are cut and marked, so a 25-character name prints as
		// its first 20 characters followed by "...". A null value prints as 'null'.
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "name=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "visibility=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("recurringType");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "recurringType=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("frequencyFactor");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "frequencyFactor=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("month");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "month=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("dayOfMonth");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "dayOfMonth=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("dayOfWeek");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "dayOfWeek=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("hour");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "hour=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("minute");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "minute=" + "'" + atrValue + "'" ;
		str = str + ',';
		atrV = refGetValue("second");
		if (atrV == null) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str = str + "second=" + "'" + atrValue + "'" ;
		str = str + ")";
		return str;
	}
	
	// RefBaseObject
	/**
	 * Returns the metaobject of this object.
	 *
	 * @return
	 * 		Returns the M2 meta class of this M1 object.
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.RecurringPointInTimeEvent", false);
	}
	/**
	 * Returns the Package to which this object belongs to.
	 * 
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
			
 	 	// A cached package whose qualified name is the M1 root is reported as no package at all.
 	 	if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		}
		else {
			// The package is resolved lazily from its qualified name and cached. It stays null
			// when no name is known or the name is the M1 root, so the lookup is retried on the
			// next call.
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
 		 		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
		
	}
	/**
	 * Returns the outermost package to which this object belongs to.
	 *
	 * @return
	 * 		Returns the outermost package
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// Without an enclosing package, or when the package is the M1 root, the M1 top-level
		// package is returned.
		if (rp == null) {
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
			return ___repository.getTopLevelPackageM1();
		}
		// Delegates up the chain, and falls back to the immediate package if the parent reports no
		// outermost package.
		if (rp != null && !rp.equals(this)) {
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) rp = rp_;
		}		
		return rp;
	}
  

	/** 
	 * Returns the MofId of this object
	 *
	 *@return 
	 * 	MofId as string
	 */
	public java.lang.String refMofId() {
		return ___mofId;
	
	}
	
	/**
	 * Verifies the constraints of this object.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
		
	}
	/**
	 * Returns the repository to which this object belongs to.
	 *
	 * @return
	 * 		Returns the repository
	 */
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	
	}
	
	/**
	 * Sets the repository to which this object belongs to.
	 *
	 * @param repository
	 * 		Repository to set
	 */
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		___repository = repository;
	
	}
	
	/** 
	 * Tests if given the object is equal to this one.
	 * 
	 * @param other
	 * 		Object to test. Could be a javax.jmi.reflect.RefBaseObject or java.lang.String (mofId)
	 */
	public boolean equals(java.lang.Object other) {
		
		java.lang.String otherMofId = null;
		
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
			
		// Identity is the mofId alone, and a plain String holding the mofId also compares equal. A
		// null ___mofId, as after the no-argument constructor, makes this throw
		// NullPointerException.
		return ___mofId.equals(otherMofId);
	
	}
	
	/** 
	 * Calculates the hash code for this object.
	 * 
	 * @return
	 * 		Hash code of this object.
	 */
	public int hashCode() {
		// Consistent with equals, the hash depends only on the mofId and throws if it is null, so
		// the mofId must not change while the object sits in a hashed collection.
		return ___mofId.hashCode();
		
	}
	
	/** 
	 * Tests if this object is changed.
	 *
	 * @return
	 * 		True if this object is changed, otherwise false.
	 */
	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	
	}
	
	/** 
	 * Tests if this object is new.
	 *
	 * @return
	 * 		True if this object is new, otherwise false
	 */
	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	
	}
	
	/** 
	 * Returns the current state of this object.
	 *
	 * @return
	 * 		Current state of this object.
	 */
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	
	}
	
	/** 
	 * Sets the new state of this object.
	 *
	 * @param state
	 * 		State to set
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The new state is not assigned directly; StateEnum.changeState decides the result from
		// the old and requested states, so setting STATE_CHANGED need not replace STATE_NEW.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
	
	}
	
	/** 
	 * Returns the generator version used to generate this class.
	 *
	 * @return
	 * 		Generator version of this class
	 */
	public java.lang.String get___GeneratorVersion() {
		return ___generatorVersion;
	
	}
	
	/** 
	 * Sets the creation time stamp of this object
	 *
	 * @param createdAt
	 * 		New creation time stamp
	 */
	public void set___CreatedAt(java.lang.String createdAt) {
		___createdAt = createdAt;
		
	}
	
	/** Returns the creation time stamp of this object
	 *
	 * @return
	 * 		Creation time stamp of this object
	 */
	public java.lang.String get___CreatedAt() {
		return ___createdAt;
		
	}
	
	/** 
	 * Sets the creator of this object
	 *
	 * @param createdBy
	 * 		New creator
	 */
	public void set___CreatedBy(java.lang.String createdBy) {
		___createdBy = createdBy;
		
	}
	
	/** 
	 * Returns the creator of this object
	 *
	 * @return
	 * 		Creator of this object
	 */
	public java.lang.String get___CreatedBy() {
		return ___createdBy;
		
	}
	
	/** Sets the last change time stamp of this object
	 *
	 * @param lastChangedAt
	 * 		New last change time stamp
	 */
	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
		
	}
	
	/** 
	 * Returns the last change time stamp of this object
	 *
	 * @return
	 * 		last change time stamp of this object
	 */
	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
		
	}
	
	/** 
	 * Sets the last changer of this object
	 *
	 * @param lastChangedBy
	 * 		New last changer
	 */
	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
		
	}
	
	/** 
	 * Returns the last changer of this object
	 *
	 * @return
	 * 		last changer of this object
	 */
	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
		
	}
	
	/** 
	 * Sets the release number of this object
	 *
	 * @param release
	 * 		New release number
	 */
	public void set___Release(java.lang.String release) {
		___release = release;
		
	}
	
	/** 
	 * Returns the release number of this object
	 *
	 * @return
	 * 		The release number of this object
	 */
	public java.lang.String get___Release() {
		return ___release;
		
	}
	
	/** 
	 * Sets the deprecated info of this object
	 *
	 * @param deprecated
	 * 		New deprecated info
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
		
	}
	
	/** 
	 * Returns the deprecated info of this object
	 *
	 * @return
	 * 		The deprecated info of this object
	 */
	public int get___Deprecated() {
		return ___deprecated;
		
	}
	
	/** 
	 * Sets the composite of this object
	 *
	 * @param feature
	 * 		RefFeatured to identify the composite of this object
	 */
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
		
	}
	
	/** 
	 * Copies the field values of the given object into this object.
	 *
	 * @param o
	 * 		Object whose field values are copied
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
	
 		// Copies identity and bookkeeping from o, so afterwards this object equals o. The
 		// composite is always cleared rather than copied.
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
		// Attribute values are taken over only when o is the same model type; otherwise the
		// previous attribute values stay unchanged.
		if (o instanceof org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent) {
			__name = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getName(); 
			__visibility = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getVisibility(); 
			__recurringType = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getRecurringType(); 
			__frequencyFactor = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getFrequencyFactor(); 
			__month = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getMonth(); 
			__dayOfMonth = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getDayOfMonth(); 
			__dayOfWeek = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getDayOfWeek(); 
			__hour = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getHour(); 
			__minute = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getMinute(); 
			__second = ((org.omg.cwm.management.warehouseprocess.events.RecurringPointInTimeEvent)o).getSecond(); 
		}
	
	}
	
	/** 
	 * Returns the mofId of this object
	 *
	 * @return
	 * 		The mofId of this object.
	 */
	public java.lang.String get___MofId(){
		return ___mofId;
	
	}
	
	/** 
	 * Sets the mofId of this object
	 *
	 * @param mofId
	 * 		New mofId
	 */
	public void set___MofId(java.lang.String mofId) {
		___mofId = mofId;
	
	}
	
	/** 
	 * Returns the qualified name of this object
	 *
	 * @return
	 * 		qualified name of this object
	 */
	public java.lang.String get___QualifiedName(){
		return ___qualifiedName;
	
	}
	
	/** 
	 * Returns the qualified name of this objects package
	 *
	 * @return
	 * 		qualified name of this objects package
	 */
	public java.lang.String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	
	}
		
	/** 
	 * Returns the package of this object
	 *
	 * @return
	 * 		package of this object
	 */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
		return ___immediatePackage;	
	}
 	
	/** 
	 * Sets the qualified name of this object
	 *
	 * @param qualifiedName
	 * 		New qualified name of this object
	 */
	public void set___QualifiedName(java.lang.String qualifiedName) {
		___qualifiedName = qualifiedName;
	
	}
	
	/** 
	 * Sets the qualified name of this objects package
	 *
	 * @param qualifiedNameImmediatePackage
	 * 		New qualified name of this objects package
	 */
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	
	}


  	/** 
  	 * Sets the package of this object
  	 *
  	 * @param immediatePackage
  	 * 		Package object
  	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// Storing the M1 root as the package is normalised to null, matching what
		// refImmediatePackage reports. A non-null package must implement IMMRObject or the cast
		// throws.
		if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		}
		else {
			___immediatePackage = immediatePackage;
		}
	
	}
	
	/** 
	 * Returns the instantiators of the objects, which are used in call chains
	 *
	 * @return
	 * 		java.util.List containing the instantiators
	 */
	public java.util.List get___ListOfInstantiators() {
		// Walks the instantiator chain upward and inserts each parent at the front, so the list
		// runs from the outermost creator down to the direct instantiator. For A creating B
		// creating this, the result is [A, B]. A cycle in the chain would loop forever.
		ArrayList list = new ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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
	 * Returns the instantitor of this object
	 *
	 * @return
	 * 		Returns the instantitor object of this object
	 */
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return ___instantiator;
		
	}
	
	/** 
	 * Sets the instantiator of this object
	 *
	 * @param instantiator
	 * 		New instantiator
	 */
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		___instantiator = instantiator;
	
	}
	
	/** 
	 * Will be used to identify if an object throws constraint violations
	 *
	 * @return
	 * 		True
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}
	
	// RefObject
	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
		// Check feature parameter
		if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
			// A feature that is null or not a ModelElement is ignored without error, whereas the
			// String overload throws for null and for unknown names.
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		} 
	}
	/** 
	 * Sets value for feature with given name.
	 *
	 * @param featureName
	 * 		String containing feature name
	 * @param value
	 * 		Object which should be set
	 */
	public void refSetValue(java.lang.String featureName, java.lang.Object value) {
	
		if (featureName == null) {
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}

		// Compare feature name to attributes of this class
		if ((featureName.compareTo("name")) == 0) {
						__name = (java.lang.String) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("visibility")) == 0) {
						__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("recurringType")) == 0) {
						__recurringType = (org.omg.cwm.management.warehouseprocess.datatype.RecurringType) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("frequencyFactor")) == 0) {
						// Unboxes the value into the int field, so a null value throws
						// NullPointerException and a non-Integer value throws ClassCastException,
						// unlike month, hour or minute, which accept null.
						__frequencyFactor = (java.lang.Integer) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("month")) == 0) {
						__month = (java.lang.Integer) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("dayOfMonth")) == 0) {
						__dayOfMonth = (java.lang.Integer) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("dayOfWeek")) == 0) {
						__dayOfWeek = (org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("hour")) == 0) {
						__hour = (java.lang.Integer) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("minute")) == 0) {
						__minute = (java.lang.Integer) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
		else if ((featureName.compareTo("second")) == 0) {
						// Like frequencyFactor, second is a primitive int, so a null value fails
						// on unboxing here instead of clearing the attribute.
						__second = (java.lang.Integer) value; 
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} 
 
 
		// Check for references
		else if ((featureName.compareTo("clientDependency")) == 0) {
			// A Collection adds its members to the queried list, and a single object is added
			// itself. Whether the returned list writes through to the association store depends
			// on the repository.
			addToLinks(this.getClientDependency(), value);
		} 
		else if ((featureName.compareTo("constraint")) == 0) {
			addToLinks(this.getConstraint(), value);
		} 
		else if ((featureName.compareTo("importer")) == 0) {
			addToLinks(this.getImporter(), value);
		} 
 
 
 		else if ((featureName.compareTo("namespace")) == 0) {
			// Single-valued references go through the setter, which adds a link rather than
			// replacing an existing one.
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		} 
		else if ((featureName.compareTo("parameter")) == 0) {
			addToLinks(this.getParameter(), value);
		} 
		else if ((featureName.compareTo("warehouseProcess")) == 0) {
			this.setWarehouseProcess((org.omg.cwm.management.warehouseprocess.WarehouseProcess)value);
		}else {
			// Any name that matches neither an attribute nor a reference is rejected, so
			// refSetValue never silently ignores an unknown feature.
			throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
		} 
		

	
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}
		
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
		// Check feature parameter
		if (feature instanceof javax.jmi.model.ModelElement) {
			// Non-ModelElement features, including null, yield null instead of an exception.
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		} 
		return null;
	}
	/** 
	 * Gets value from feature with given name.
	 *
	 * @param featureName
	 * 		String containing the feature name
	 * @return
	 * 		Object
	 */
	public java.lang.Object refGetValue(java.lang.String featureName) {

		// check featureName
	  	if (featureName == null) {
		  	throw new javax.jmi.reflect.InvalidNameException(featureName);
	  	}
	    
	  	// Check for attributes
		if ((featureName.compareTo("name")) == 0) {
			return __name;
		} 
		else if ((featureName.compareTo("visibility")) == 0) {
			return __visibility;
		} 
		else if ((featureName.compareTo("recurringType")) == 0) {
			return __recurringType;
		} 
		else if ((featureName.compareTo("frequencyFactor")) == 0) {
			// Primitive attributes are boxed on read, so frequencyFactor and second never come
			// back as null even when unset; they read as 0.
			return (java.lang.Integer) __frequencyFactor;
		} 
		else if ((featureName.compareTo("month")) == 0) {
			return __month;
		} 
		else if ((featureName.compareTo("dayOfMonth")) == 0) {
			return __dayOfMonth;
		} 
		else if ((featureName.compareTo("dayOfWeek")) == 0) {
			return __dayOfWeek;
		} 
		else if ((featureName.compareTo("hour")) == 0) {
			return __hour;
		} 
		else if ((featureName.compareTo("minute")) == 0) {
			return __minute;
		} 
		else if ((featureName.compareTo("second")) == 0) {
			return (java.lang.Integer) __second;
		} 
 
 
		// Check for references
		else if ((featureName.compareTo("clientDependency")) == 0) {
			return getClientDependency();
		} 
		else if ((featureName.compareTo("constraint")) == 0) {
			return getConstraint();
		} 
		else if ((featureName.compareTo("importer")) == 0) {
			return getImporter();
		} 
 
 
 		else if ((featureName.compareTo("namespace")) == 0) {
			return getNamespace();
		} 
		else if ((featureName.compareTo("parameter")) == 0) {
			return getParameter();
		} 
		else if ((featureName.compareTo("warehouseProcess")) == 0) {
			return getWarehouseProcess();
		}else {
		  	// Unknown feature names throw; toString relies on every name it passes being listed
		  	// above.
		  	throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
		} 
	
	}

	/** 
	 * Operations are not invoked; always returns null.
	 *
	 *@param requestedOperation
	 *		Operation to invoke 
	 * @param arguments
	 * 		List of arguments
	 *@return
	 * 		null
	 *@exception
	 *		javax.jmi.reflect.RefException
	 */	
	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List arguments) throws javax.jmi.reflect.RefException {
		// Operations are never executed, and the call always returns null whatever is passed.
		return null;
	
	}
	/** 
	 * Operations are not invoked; always returns null.
	 *
	 *@param requestedOperation
	 * 		String containing the operation to invoke 
	 * @param arguments
	 * 		List of arguments
	 *@return
	 * 		null
	 *@exception
	 *		javax.jmi.reflect.RefException
	 */
	
	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List arguments) throws javax.jmi.reflect.RefException {
		return null;
	
	}

	/** 
	 * Checks if this object is an instance of the type given as parameter.
	 *
	 * @param objType
	 * 		RefObject that represents the requested type
	 * @param considerSubtypes
	 * 		If true, consider also subtypes
	 * @return
	 * 		Returns true if criterion applies to the object, else false
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {

		boolean flag = false;
		// objType must be a MofClass or this cast throws ClassCastException.
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		
		// Check if this objects qualified name is equal to requested object qualified name
		flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
		
		// If not yet found and subtypes should also be inspected
		if (!flag && considerSubtypes) {
			// Get all supertypes of this object
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
			// Only supertypes of this object's metaclass are scanned, so subtype matching means
			// this object is an instance of a subtype of objType.
			java.util.Iterator i = mo.allSupertypes().iterator();
			// test if one of the supertypes is the searched object type
			while (i.hasNext() && !flag) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
				flag =  flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		
		return flag;
	
	}
	  
	/** 
	 * Returns the class of this object.
	 *
	 * @return
	 * 		RefClass instance of this instance.
	 */
	public javax.jmi.reflect.RefClass refClass() {

		javax.jmi.reflect.RefPackage p = refImmediatePackage();
		// The class name is the part of the qualified name after the last dot, or the whole name
		// when it has no dot. A null package, as for objects in the M1 root, makes the refClass
		// call throw.
		int n = ___qualifiedName.lastIndexOf('.');
		java.lang.String name = ___qualifiedName.substring(n + 1);
		return p.refClass(name);
	
	}
	
	/** 
	 * Returns the aggregated container element, which contains this object in which this
	 * object is a component.
	 *
	 * @return
	 * 		RefFeatured which represents the aggregated container element, which contains this
	 *		object (parent element)
	 */
	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return ___composite;
	
	}
	  
	/** 
	 * Returns this object as its own outermost composite.
	 */
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		
		return this;
	}
	
	/** 
	 * Returns the association container of this object
	 *
	 * @return
	 * 		Always null
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	
	/** 
	 * Deletes this object together with its contained parameters.
	 *
	 */
	public void refDelete() {

		// detach from composite
		___composite = null;
		
		// gather all objects for deletion into list
 		List list = new LinkedList();
		// Deletion first gathers the contained parameters and then this object, so links are
		// removed only after every member is known.
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		
		// contained parameters
				c = (Collection) refGetValue("parameter");
				// Assumes the parameter query returns a non-null collection; a null result would
				// throw here.
				i = c.iterator();
				while (i.hasNext()) {
				ro = (RefObject) i.next();
				if (ro != null) {
					list.add(ro);
				}
			}
				
		// myself
		list.add(this);
		
		// iterate over all collected objects and remove their links from repository
		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null) {

				// if this object, don't try to delete ourself
				if (!ro.equals(this)) {
					ro.refDelete();
				}
				 
				// remove all links from repository
	 			___repository.removeAllLinksM1(ro);
			}
		}

		// remove from concrete metaclass
		javax.jmi.reflect.RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	
	}
 		
	/**
	 * Loads the class with the given name and returns the Class object.
	 */
	static java.lang.Class loadClass(String className) {
		try {
			// Any missing class surfaces as NoClassDefFoundError, matching how a missing class
			// fails during static initialisation.
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	/**
	 * Variable to load the java.lang.Class object for java class javax.jmi.reflect.RefBaseObject 
	 * with the method loadClass(String). 
	 */
	static java.lang.Class refBaseObjectClass;
  
}

package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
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

import org.omg.cwm.objectmodel.core.Attribute;

/** Implementation of IBIAttributeReference
  */
public class IBIAttributeReferenceImpl implements Serializable , IMMRObject , IBIAttributeReference {
	/** java.io.Serializable version */
	static final long serialVersionUID = 910443839L;

	/** Location instance used for using the logger */
	protected final static Location ___location = Utilities.getUtilities().getLocation((IBIAttributeReferenceImpl.refBaseObjectClass == null ? (IBIAttributeReferenceImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBIAttributeReferenceImpl.refBaseObjectClass));

	/** mof id of the object*/
	protected String ___mofId;

	/** state of the object */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/** mmr generator version */
	protected final String ___generatorVersion = "1.1.1";

	/** Repository containing this object */
	protected transient IRepository ___repository;

	/** meta object */
	protected transient RefObject ___metaObject;

	/** the composite using this object as a component */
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

	protected transient RefPackage ___immediatePackage = null;

	private java.lang.String __id;

	private java.lang.String __label;

	private java.lang.String __description;

	/** Default constructor. */
	public IBIAttributeReferenceImpl() {
	}

	public IBIAttributeReferenceImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/** generated getter for jmi attribute Id
	@generated 
	 */
	public java.lang.String getId() {
		return __id;
	}

	/** generated setter for jmi attribute Id
	@generated 
	 */
	public void setId(java.lang.String newValue) {
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/** generated getter for jmi attribute Label
	@generated 
	 */
	public java.lang.String getLabel() {
		return __label;
	}

	/** generated setter for jmi attribute Label
	@generated 
	 */
	public void setLabel(java.lang.String newValue) {
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/** generated getter for jmi attribute Description
	@generated 
	 */
	public java.lang.String getDescription() {
		return __description;
	}

	/** generated setter for jmi attribute Description
	@generated 
	 */
	public void setDescription(java.lang.String newValue) {
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/** generated getter for association Attribute
	@generated 
	 */
	public Attribute getAttribute() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAttributeReferenceReferenceAttribute",this);
		Object o = null;
		if ((list != null) && (list.size() > 0)) {
		  o = list.iterator().next();
		}
		return (Attribute) o;
	}

	/** generated setter for association Attribute
	@generated 
	 */
	public void setAttribute(Attribute newValue) {
		___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAttributeReferenceReferenceAttribute",this,newValue);
	}


	/** Constructor initializing all attributes. */
	public IBIAttributeReferenceImpl(IRepository repository, java.lang.String id, java.lang.String label, java.lang.String description) {
		___repository = repository;
		___mofId = Repository.createMofId();
		__id = id;
		__label = label;
		__description = description;
	}

	/** toString. */
	public String toString() {
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		String atrValue = null;
		Object atrV = refGetValue("id");
		if ( atrV == null ) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "id='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("label");
		if ( atrV == null ) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "label='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("description");
		if ( atrV == null ) {
			atrValue = null;
		}
		else {
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "description='" + atrValue + "'";
		str += ',';
		str += ")";
		return str;
	}

	/** Get the MetaObject of the object.
	@return meta object
	 */
	public RefObject refMetaObject() {
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference", false);
	}

	/** Get package of the object.
	@return immediate package of the object
	 */
	public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
			// resolve the package lazily from its qualified name
			___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	/** Get outermost package of the object.
	@return outermost package of the object
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		if (rp == null) {
			// Null als Package bedeutet Top-Level Modell-Package, es gibt kein aeusseres Package
			return null;
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
			// der oberste Level im M1 Layer, der darueberliegende ist null, es gibt kein aeusseres Package
			return null;
		}
		RefPackage outerPackage = null;
		if ( rp != null && !rp.equals(this) ) {
			outerPackage = rp.refOutermostPackage();
			if ( outerPackage != null ) {
				rp = outerPackage;
			}
		}
		return rp;
	}

	/** Get the mofid of the object.
	@return mofid of the object
	 */
	public String refMofId() {
		return ___mofId;
	}

	/** Verify constraints of this object.
	@param deepVerify Specifies whether or not constraint verification is performed recursively
	includes constraint verification of referenced objects
	@return Collection containing ConstraintViolationException objects describing pre constraints which have been violated by this object.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	/** Get the repository of this object.
	@return Repository of this object
	 */
	public IRepository get___Repository() {
		return ___repository;
	}

	/** Set the repository of this object.
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/** Overrides the equals operator of java.lang.Object.
	@return true if both objects are equal regarding to their mofid; false otherwise
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return (___mofId.equals(otherMofId));
	}

	/** Overrides the hashCode operator of java.lang.Object.
	@return the hashcode of the mofid
	 */
	public int hashCode() {
		return ___mofId.hashCode();
	}

	/** Check if the object has modifications.
	@return true, if the object was modified; otherwise false
	 */
	public boolean is___Changed() {
		return ___state ==  StateEnum.STATE_CHANGED;
	}

	/** Check if the object is new.
	@return true, if the object is new; otherwise false
	 */
	public boolean is___New() {
		return ___state ==  StateEnum.STATE_NEW;
	}

	/** Get the state of the object.
	@return the state of the object
	 */
	public StateEnum get___State() {
		return ___state;
	}

	/** Changes the state of the object.
	 */
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
	}

	/** Get the mmr generator version.
	@return mmr generator version
	 */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/** Sets the __createdAt attribute
	 */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/** Gets the __createdAt attribute
	 */
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/** Sets the __createdBy attribute
	 */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/** Gets the __createdBy attribute
	 */
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/** Sets the __lastChangedAt attribute
	 */
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/** Gets the __lastChangedAt attribute
	 */
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/** Sets the __lastChangedBy attribute
	 */
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/** Gets the __lastChangedBy attribute
	 */
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/** Sets the __release attribute
	 */
	public void set___Release(String release) {
		___release = release;
	}

	/** Gets the __release attribute
	 */
	public String get___Release() {
		return ___release;
	}

	/** Sets the __deprecated attribute
	 */
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/** Gets the __deprecated attribute
	 */
	public int get___Deprecated() {
		return ___deprecated;
	}

	/** Sets the ___composite value to the new instance
	 */
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/** Deep copy of the given object.
	@param o the object to copy from
	 */
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// the composite is not copied
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof IBIAttributeReference) {
			__id = ((IBIAttributeReference) o).getId();
			__label = ((IBIAttributeReference) o).getLabel();
			__description = ((IBIAttributeReference) o).getDescription();
		}
	}

	/** Get the mofid of the object.
	@return mofid of the object
	 */
	public String get___MofId() {
		return ___mofId;
	}

	/** Set the mofid of the object.
	@param mofId new mofid of the object
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/** Get the full qualified name of the object.
	@return full qualified name of the object
	 */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/** Get the full qualified name of the objects immediate package.
	@return full qualified name of the objects immediate package
	 */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/** Get the immediate package of the object.
	@return immediate package of the object
	 */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/** Set the full qualified name of the object.
	@param qualifiedName full qualified name of the object
	 */
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/** Set the full qualified name of the objects immediate package.
	@param qualifiedNameImmediatePackage full qualified name of the objects immediate package
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/** Set the immediate package of the object.
	@param immediatePackage immediate package of the object
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/** Get the List of the instantiators of the object.
	@return the List of the instantiators, or the empty list if there are none
	 */
	public List get___ListOfInstantiators() {
		IMMRObject parent = null;
		List list = new ArrayList(1);
		parent = get___Instantiator();
		while (parent != null ) {
			if (list.size() == 0) {
				list.add(parent);
			}else{
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	/** Get the direct instantiator of the object.
	@return the direct instantiator, or null if there is none
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/** Set the direct instantiator of the object.
	@param instantiator the direct instantiator of the object
	 */
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations() {
		return false;
	}

	/** Set the value of the attribute feature.
	@param feature Attribute
	@param value Value of the attribute
	 */
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null) {
			if (feature instanceof ModelElement)
				refSetValue(((ModelElement) (feature)).getName(), value);
		}

	}

	/** Set the value of the attribute featureName.
	@param featureName Name of the attribute
	@param value Value of the attribute
	 */
	public void refSetValue(String featureName, Object value) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		if (featureName.compareTo("id") == 0) {
			__id = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("label") == 0) {
			__label = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("description") == 0) {
			__description = (java.lang.String) value;
			set___State(StateEnum.STATE_CHANGED);
		} else if (featureName.compareTo("attribute") == 0) {
			setAttribute((Attribute) value);
		} else {
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
	}

	/** Get the value of the attribute feature.
	@param feature Attribute
	@return Value of the attribute
	 */
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) (feature)).getName());
		}

		return null;
	}

	/** Get the value of the attribute featureName.
	@param featureName Name of the attribute
	@return Value of the attribute
	 */
	public Object refGetValue(String featureName) {
		if (featureName == null)
			throw new InvalidNameException(featureName);
		if (featureName.compareTo("id") == 0) {
			return __id; // this is a String Object
		} else if (featureName.compareTo("label") == 0) {
			return __label; // this is a String Object
		} else if (featureName.compareTo("description") == 0) {
			return __description; // this is a String Object
		} else if (featureName.compareTo("attribute") == 0) {
			return getAttribute();
		} else {
			throw new InvalidCallException(featureName, null, "refGetValue");
		}
	}

	/** Invokes an operation
	@param requestedOperation RefObject of the requested operation
	@param args Arguments for the operation
	@return always null
	@exception RefException
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
		return null;
	}

	/** Invokes an operation
	@param requestedOperation Name of the requested operation
	@param args Arguments for the operation
	@return always null
	@exception RefException
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
		return null;
	}

	/** Checks for instance of class.
	@param objType RefObject representing a MofClass
	@param considerSubtypes Should also subtypes be considered
	@return true if this instance is of the given type or type is one of the super types
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass) refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			MofClass mcs = null;
			while (i.hasNext() && !flag) {
				mcs = (MofClass) i.next();
				flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}

		return flag;
	}

	/** Get RefClass of this object.
	@return RefClass
	 */
	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1 );

		return p.refClass(name);
	}

	/** Get composite of this object.
	@return RefFeatured
	 */
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/** Get outermost composite of this object.
	@return RefFeatured
	 */
	public RefFeatured refOutermostComposite() {
		return this;
	}

	/** Get container of associated objects that reference this object.
	@return the container of associated objects that reference this
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/** Delete this object.
	 */
	public void refDelete() {
		___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		list.add(this);

		i = list.iterator();
		while (i.hasNext()) {
			ro = (RefObject) i.next();
			if (ro != null ) {
				if (!ro.equals(this)) {
					ro.refDelete();
				}
				// remove all links for the object
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);
			}
		}

		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

	/** workaround for .class syntax */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class refBaseObjectClass;

}

package org.omg.cwm.analysis.transformation;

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

/**
 * Repository implementation of TransformationTask
 * @see org.omg.cwm.analysis.transformation.TransformationTask
 */
public class TransformationTaskImpl 
	implements Serializable, IMMRObject, TransformationTask {

	static final long serialVersionUID = -860501106L;

	/**
	 * Logging location, derived from the RefBaseObject class.
	 */
	protected static final Location ___location = Utilities.getUtilities().
   	getLocation(TransformationTaskImpl.refBaseObjectClass == null ?	refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : TransformationTaskImpl.refBaseObjectClass );

	/** mofId of the object */
	protected String ___mofId;
	/** state information of the object */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/** version of the generator */
	protected final String ___generatorVersion = "1.1.1";
	/** repository */
	protected transient IRepository ___repository;
	/** cached handle of the meta object for this object */
	protected transient RefObject ___metaObject;
	/**
	 * The following fields are repository bookkeeping. They are not model attributes and are not
	 * reachable through refGetValue.
	 */
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/** qualified name of object */
	protected String ___qualifiedName;
	/** qualified name without the last element, i.e. the immediate package the element is contained */
	protected String ___qualifiedNameImmediatePackage;
	/** cached handle of the immediate package of the element */
	protected transient RefPackage ___immediatePackage = null;

	private String __name;
	private VisibilityKind __visibility;
	private boolean __isAbstract = false;

	/** cached class handle used for the logging location */
	static Class refBaseObjectClass;

/**
 * TransformationTaskImpl constructor comment.
 */
public TransformationTaskImpl() {
	super();
}

/**
 * TransformationTaskImpl constructor comment.
 * @param c
 */
public TransformationTaskImpl(IRepository c) {
	super();
	___repository = c;
	___mofId = Repository.createMofId();
}
/**
 * Private attribute getter
 * @return String
 */
public String getName() { return __name; }

/**
 * Private attribute setter
 * @param newValue
 */
public void setName(String newValue) {
	__name = newValue;
	set___State(StateEnum.STATE_CHANGED);
}

/**
 * Private attribute getter
 * @return VisibilityKind
 */
public VisibilityKind getVisibility() { return __visibility; }

/**
 * Private attribute setter
 * @param newValue
 */
public void setVisibility(VisibilityKind newValue) {
	__visibility = newValue;
	set___State(StateEnum.STATE_CHANGED);
}

/**
 * Private attribute getter
 * @return boolean
 */
public boolean isAbstract() { return __isAbstract; }

/**
 * Private attribute setter
 * @param newValue
 */
public void setAbstract(boolean newValue) {
	__isAbstract = newValue;
	set___State(StateEnum.STATE_CHANGED);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getClientDependency() {
	// Each getter returns the live result of the association container query. Changes made to the
	// returned collection go through the repository.
	return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getConstraint() {
	return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getImporter() {
	return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Namespace
 */
public Namespace getNamespace() {
	List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	Object o = null;
	if (list != null && list.size() > 0) {
		o = list.iterator().next();
	}
	// Returns the first linked owner, or null when there is no ElementOwnership link.
	return (Namespace)o;
}
/**
 * Repository (internal) implementation of a private reference list.
 * @param newValue
 */
public void setNamespace(Namespace newValue) {
	this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getOwnedElement() {
	return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return List
 */
public List getFeature() {
	return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getTransformation() {
	return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationTaskElement", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getInverseTask() {
	return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.InverseTransformationTask", this);
}
/**
 * Repository (internal) implementation of a private reference list.
 * @return Collection
 */
public Collection getOriginalTask() {
	return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Transformation.InverseTransformationTask", this);
}
/**
 * TransformationTaskImpl constructor comment.
 * @param c
 * @param _name
 * @param _visibility
 * @param _isAbstract
 */
public TransformationTaskImpl(IRepository c, String _name, VisibilityKind _visibility, boolean _isAbstract) {
	super();
	___repository = c;
	___mofId = Repository.createMofId();
	this.__name = _name;
	this.__visibility = _visibility;
	this.__isAbstract = _isAbstract;
}
/**
 * toString
 * @return String
 */
public String toString() {
	final int maxValueLen = 20;
	String atrValue;

	String str;

	// The result has the form qualifiedName::mofId(name='…',visibility='…',isAbstract='…',).
	// Values are read through refGetValue, and any value longer than 20 characters is cut to its
	// first 20 plus "...", so a 25-character name shows as 23 characters.
	str = ___qualifiedName + "::" + ___mofId + "(";
	Object atrV = refGetValue("name");
	if (atrV == null) {
		atrValue = null;
	} else{
		atrValue = atrV.toString();
	}
	// A null attribute prints as the text null inside the quotes rather than failing.
	if (atrValue != null && atrValue.length() > maxValueLen) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
	str += "name='" + atrValue + "'";
	str += ',';
	atrV = refGetValue("visibility");
	if (atrV == null) {
		atrValue = null;
	} else{
		atrValue = atrV.toString();
	}
	if (atrValue != null && atrValue.length() > maxValueLen) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
	str += "visibility='" + atrValue + "'";
	str += ',';
	atrV = refGetValue("isAbstract");
	if (atrV == null) {
		atrValue = null;
	} else{
		atrValue = atrV.toString();
	}
	if (atrValue != null && atrValue.length() > maxValueLen) { atrValue = atrValue.substring(0, maxValueLen) + "..."; }
	str += "isAbstract='" + atrValue + "'";
	// A comma follows every attribute, including the last one, so the text always ends in ",)".
	str += ',';
	str += ")";
	return str;
}
/**
 * refMetaObject
 * @return RefObject
 */
public RefObject refMetaObject() { 
	return this.___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.TransformationTask", false);
}
/**
 * refImmediatePackage
 * @return javax.jmi.reflect.RefPackage
 */
public javax.jmi.reflect.RefPackage refImmediatePackage() {

	// A cached package that is the M1 root is reported as null, which callers read as having no
	// enclosing package.
	if (___immediatePackage != null){
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()) ){
			return null;
		}
	}
	else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	}
	return ___immediatePackage;
}
/**
 * refOutermostPackage
 * @return javax.jmi.reflect.RefPackage
 */
public javax.jmi.reflect.RefPackage refOutermostPackage() {
  // With no immediate package, or with the M1 root as immediate package, the M1 top-level
  // package of the repository is returned.
  javax.jmi.reflect.RefPackage rp = refImmediatePackage();
	if (rp == null){
		return ___repository.getTopLevelPackageM1();
	}
	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()) ){
		return ___repository.getTopLevelPackageM1();
	}
	// Climbs one level by delegating to the package's own refOutermostPackage. If that returns
	// null, the immediate package is kept as the answer.
	if (rp != null && !rp.equals(this)) {
		javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage(); 
		if (rp_ != null){
		    rp = rp_;
		}
	}
	return rp;
}
/**
 * refMofId
 * @return String
 */
public String refMofId() {
	return ___mofId;
}

/* (non-Javadoc)
 * @see org.omg.cwm.objectmodel.core.ModelElement#refVerifyConstraints(boolean)
 */
public Collection refVerifyConstraints(boolean deepVerify) {
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
}

/**
 * get___Repository
 * @return IRepository
 */
public IRepository get___Repository() {
	return ___repository;
}
/**
 * set___Repository
 * @param newValue
 */
public void set___Repository(IRepository newValue) {
	___repository = newValue;
}
/**
 * equals
 * @return boolean
 * @param o
 */
public boolean equals(Object o) {
	// Equality rests only on the mofId. The other object may be any RefBaseObject, or a plain
	// String holding a mofId. Any other type compares against null and yields false, and a null
	// ___mofId throws NullPointerException.
	String oMofId = null;
	if (o instanceof RefBaseObject){
		oMofId = ((RefBaseObject) o).refMofId();
	}
	else if (o instanceof String){
		oMofId = (String) o;
	}

	return  this.___mofId.equals(oMofId);
}
/**
 * hashCode
 * @return int
 */
public int hashCode() {
	// Consistent with equals, since both depend on the mofId alone. The mofId should not change
	// while this object sits in a hash-based collection.
	return this.___mofId.hashCode();
}
/**
 * is___Changed
 * @return boolean
 */
public boolean is___Changed() {
	return (___state == StateEnum.STATE_CHANGED);
}
/**
 * is___New
 * @return boolean
 */
public boolean is___New() {
	return (___state == StateEnum.STATE_NEW);
}
/**
 * get___State
 * @return StateEnum
 */
public StateEnum get___State() {
	return ___state;
}
/**
 * set___State
 * @param newValue
 */
public void set___State(StateEnum newValue) {
	// The new state is whatever StateEnum.changeState derives from the current and requested
	// states, so it need not equal newValue.
	___state = StateEnum.changeState(___state, newValue);
}
/**
 * get___GeneratorVersion
 * @return String
 */
public String get___GeneratorVersion() {
	return ___generatorVersion;
}
/**
 * set___CreatedAt
 * @param newValue
 */
public void set___CreatedAt(String newValue) {
	___createdAt = newValue;
}
/**
 * get___CreatedAt
 * @return String
 */
public String get___CreatedAt() {
	return ___createdAt;
}
/**
 * set___CreatedBy
 * @param newValue
 */
public void set___CreatedBy(String newValue) {
	___createdBy = newValue;
}
/**
 * get___CreatedBy
 * @return String
 */
public String get___CreatedBy() {
	return ___createdBy;
}
/**
 * set___LastChangedAt
 * @param newValue
 */
public void set___LastChangedAt(String newValue) {
	___lastChangedAt = newValue;
}
/**
 * get___LastChangedAt
 * @return String
 */
public String get___LastChangedAt() {
	return ___lastChangedAt;
}
/**
 * set___LastChangedBy
 * @param newValue
 */
public void set___LastChangedBy(String newValue) {
	___lastChangedBy = newValue;
}
/**
 * get___LastChangedBy
 * @return String
 */
public String get___LastChangedBy() {
	return ___lastChangedBy;
}
/**
 * set___Release
 * @param newValue
 */
public void set___Release(String newValue) {
	___release = newValue;
}
/**
 * get___Release
 * @return String
 */
public String get___Release() {
	return ___release;
}
/**
 * set___Deprecated
 * @param newValue
 */
public void set___Deprecated(int newValue) {
	___deprecated = newValue;
}
/**
 * get___Deprecated
 * @return int
 */
public int get___Deprecated() {
	return ___deprecated;
}
/**
 *
 * @param feature javax.jmi.reflect.RefFeatured
 */
public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
	___composite = feature;
}
/**
 * ___copy
 * @param o
 */
public void ___copy(IMMRObject o) {
	___mofId = o.get___MofId();
	___repository = o.get___Repository();
	___qualifiedName = o.get___QualifiedName();
	___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	___immediatePackage = o.get___ImmediatePackage();
	// The composite is never copied; the copy starts with no immediate composite. The
	// instantiator, meta object and ___state are left as they were.
	___composite = null;
	___createdAt = o.get___CreatedAt();
	___createdBy = o.get___CreatedBy();
	___lastChangedAt = o.get___LastChangedAt();
	___lastChangedBy = o.get___LastChangedBy();
	___release = o.get___Release();
	___deprecated = o.get___Deprecated();
	// Model attributes are copied only when the source is also a TransformationTask. For other
	// sources only the repository bookkeeping fields are taken.
	if (o instanceof TransformationTask) {
		this.__name = ((org.omg.cwm.analysis.transformation.TransformationTask)o).getName();
		this.__visibility = ((org.omg.cwm.analysis.transformation.TransformationTask)o).getVisibility();
		this.__isAbstract = ((org.omg.cwm.analysis.transformation.TransformationTask)o).isAbstract();
	}
}
/**
 * get___MofId
 * @return String
 */
public String get___MofId() {
	return ___mofId;
}
/**
 * set___MofId
 * @param newValue
 */
public void set___MofId(String newValue) {
	___mofId = newValue;
}
/**
 * get___QualifiedName
 * @return String
 */
public String get___QualifiedName() {
	return ___qualifiedName;
}
/**
 * get___QualifiedNameImmediatePackage
 * @return String
 */
public String get___QualifiedNameImmediatePackage() {
	return ___qualifiedNameImmediatePackage;
}
/**
 * 
 * @return RefPackage
 */
public RefPackage get___ImmediatePackage() {
	return ___immediatePackage;
}
/**
 * set___QualifiedName
 */
public void set___QualifiedName(String newValue) {
	___qualifiedName = newValue;
}
/**
 * set___QualifiedNameImmediatePackage
 */
public void set___QualifiedNameImmediatePackage(String newValue) {
	___qualifiedNameImmediatePackage = newValue;
}
/**
 * 
 * @param newValue RefPackage
 */
public void set___ImmediatePackage(RefPackage newValue) {
	// Storing the M1 root package is turned into null, matching how refImmediatePackage reports
	// the root. A newValue that is not an IMMRObject throws ClassCastException.
	if (newValue != null && ((IMMRObject) newValue).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
		___immediatePackage = null;
	}
	else{
		___immediatePackage = newValue;
	}
}
/**
 * Returns the chain of instantiators with the outermost first and the direct instantiator last.
 * For example, if this object's instantiator is B and B's is A, the result is [A, B]. It is empty
 * when there is no instantiator, and the walk never ends if the chain loops.
 */
public List get___ListOfInstantiators(){

	IMMRObject parent;
	ArrayList list = new ArrayList(1);
	parent = this.get___Instantiator();
	while (parent != null) {
		if (list.size() == 0){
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
 * get___Instantiator
 * @return IMMRObject
 */
public IMMRObject get___Instantiator() {
	return ___instantiator;
}
/**
 * Sets the instantiator of this object.
 */
public void set___Instantiator(IMMRObject instantiator) {
	___instantiator = instantiator;
}
/**
 * throwsConstraintViolations
 * @return boolean
 */
public boolean throwsConstraintViolations() {
	return true;
}
/**
 * refSetValue
 */
public void refSetValue(RefObject attr, Object val) {
	// A null or non-ModelElement attribute is ignored silently, whereas the String overload throws
	// on an unknown name.
	if (attr == null ) { return; }
	if (attr instanceof ModelElement) {
		this.refSetValue(((ModelElement)attr).getName(), val);
	}
}

/** 
 * refSetValue 
 */
public void refSetValue(String refName, Object val) {
	if (refName == null) {
		throw new InvalidNameException(refName);
	}

	// Attribute names are matched exactly and case-sensitively. Only the three plain attributes
	// mark the object as changed; link-valued names go through the association container and do
	// not change ___state.
	if( refName.compareTo("name") == 0 ) {
		this.__name = (String)val;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	else
	if( refName.compareTo("visibility") == 0 ) {
		this.__visibility = (VisibilityKind)val;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	else
	if( refName.compareTo("isAbstract") == 0 ) {
		// A null val throws NullPointerException here, because the primitive field cannot hold
		// null.
		this.__isAbstract = ((Boolean)val).booleanValue();
		this.set___State(StateEnum.STATE_CHANGED);
	}
	else
	if( refName.compareTo("clientDependency") == 0 ) {
		// A val collection adds its members to the returned list; a single object is added itself.
		addToLinks(this.getClientDependency(), val);
	}
	else
	if( refName.compareTo("constraint") == 0 ) {
		addToLinks(this.getConstraint(), val);
	}
	else
	if( refName.compareTo("importer") == 0 ) {
		addToLinks(this.getImporter(), val);
	}
	else
	if( refName.compareTo("namespace") == 0 ) {
		// Setting the namespace adds an ElementOwnership link through refAddLink.
		this.setNamespace((Namespace)val);
	}
	else
	if( refName.compareTo("ownedElement") == 0 ) {
		addToLinks(this.getOwnedElement(), val);
	}
	else
	if( refName.compareTo("feature") == 0 ) {
		addToLinks(this.getFeature(), val);
	}
	else
	if( refName.compareTo("transformation") == 0 ) {
		addToLinks(this.getTransformation(), val);
	}
	else
	if( refName.compareTo("inverseTask") == 0 ) {
		addToLinks(this.getInverseTask(), val);
	}
	else
	if( refName.compareTo("originalTask") == 0 ) {
		addToLinks(this.getOriginalTask(), val);
	}
	else {
		throw new InvalidCallException(refName, null, "refSetValue()");
	}
}

private static void addToLinks(java.util.Collection links, Object value) {
	if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
	else links.add(value);
}
/**
 * refGetValue
 */
public Object refGetValue(RefObject attr) {
	// Anything that is not a ModelElement, null included, yields null instead of an exception.
	if (attr instanceof ModelElement) {
		return this.refGetValue(((ModelElement)attr).getName());
	}
	return null;
} 
/** 
 * refGetValue 
 */
public Object refGetValue(String refName) {
	// The String overload throws InvalidNameException for null and InvalidCallException for an
	// unknown name.
	if (refName == null) {
		throw new InvalidNameException(refName);
	}
		
	else
	if( refName.compareTo("name") == 0 ) {
		return this.__name;
	}
	else
	if( refName.compareTo("visibility") == 0 ) {
		return this.__visibility;
	}
	else
	if( refName.compareTo("isAbstract") == 0 ) {
		// The primitive flag is returned boxed as a Boolean.
		return new java.lang.Boolean(this.__isAbstract);
	}
	else
	if( refName.compareTo("clientDependency") == 0 ) {
		return this.getClientDependency();
	}
	else
	if( refName.compareTo("constraint") == 0 ) {
		return this.getConstraint();
	}
	else
	if( refName.compareTo("importer") == 0 ) {
		return this.getImporter();
	}
	else
	if( refName.compareTo("namespace") == 0 ) {
		return this.getNamespace();
	}
	else
	if( refName.compareTo("ownedElement") == 0 ) {
		return this.getOwnedElement();
	}
	else
	if( refName.compareTo("feature") == 0 ) {
		return this.getFeature();
	}
	else
	if( refName.compareTo("transformation") == 0 ) {
		return this.getTransformation();
	}
	else
	if( refName.compareTo("inverseTask") == 0 ) {
		return this.getInverseTask();
	}
	else
	if( refName.compareTo("originalTask") == 0 ) {
		return this.getOriginalTask();
	}
	throw new InvalidCallException(refName, null, "refGetValue");
} 

	/**
	 * @param operation RefObject
	 * @param argumentList List
	 * @return Object
	 */
	public Object refInvokeOperation(RefObject operation, List argumentList) throws RefException {
		return null;
	}
	/**
	 * @param nameOfOperation String
	 * @param argumentList List
	 * @return Object
	 */
	public Object refInvokeOperation(String nameOfOperation, List argumentList) throws RefException {
		return null;
	}
/** 
 * refIsInstanceOf  
 */
public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) { 
	boolean flag = false;
	MofClass mc = (MofClass) objType;
	// First tries an exact match of this object's stored qualified name against the encoded
	// qualified name of objType. Only on a miss, and only when subtypes are allowed, does it walk
	// the supertypes of the meta object. objType must be a MofClass, or the cast throws.
	flag = (this.___qualifiedName.compareTo(
		Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
	if (!flag && considerSubtypes) {
		MofClass mo = 
			(MofClass) refMetaObject();
		Iterator i = ((java.util.Collection)mo.allSupertypes()).iterator();
		while (i.hasNext() && !flag) {
			MofClass mcs = 
				(MofClass) i.next();
			flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
		}
	}
	return flag;
}
/**
 * refClass 
 */
public javax.jmi.reflect.RefClass refClass() {
  javax.jmi.reflect.RefPackage p = refImmediatePackage();
	// The class name is the text after the last '.' of the qualified name, or the whole name if
	// there is no dot. If refImmediatePackage returns null, p.refClass throws
	// NullPointerException.
	int n = ___qualifiedName.lastIndexOf('.');
	String name = ___qualifiedName.substring(n+1);
	return p.refClass(name);
}
/**
 *
 * @return javax.jmi.reflect.RefFeatured
 */
public javax.jmi.reflect.RefFeatured refImmediateComposite() {
	return ___composite;
}
/**
 *
 * @return javax.jmi.reflect.RefFeatured
 */
public javax.jmi.reflect.RefFeatured refOutermostComposite() {
	return (RefFeatured) this;
}
/**
 *
 * @return com.sap.ip.mmr.foundation.AssociationsContainer
 */
public AssociationsContainer get___AssociationsContainer() {
	return null;
}
/**
 * Deletes this object together with its owned elements and features.
 */
public void refDelete() { 
	// Owned elements and features are gathered into a separate list before anything is deleted.
	// Deleting a child removes links and could otherwise change the collections being iterated.
	this.___composite = null;
	List list = new LinkedList();
	Collection c = null;
	Iterator i = null;
	RefObject ro = null;
	
	c = (Collection)this.refGetValue("ownedElement");
	i = c.iterator();
	while (i.hasNext()) {
		ro = (RefObject)i.next();
		if (ro != null) {
			list.add(ro);
		}
	}

	c = (Collection)this.refGetValue("feature");
	i = c.iterator();
	while (i.hasNext()) {
		ro = (RefObject)i.next();
		if (ro != null) {
			list.add(ro);
		}
	}

	
	// This object is added last, so its own links are removed only after every child has been
	// deleted.
	list.add(this);

	i = list.iterator();
	while (i.hasNext()) {
		ro = (RefObject)i.next();
		if (ro != null) {
			// Children are deleted recursively, but this object is skipped to avoid infinite
			// recursion. Its links are still removed, and the object is then removed from its
			// class below.
			if (!ro.equals(this)) {
				ro.refDelete();
			}
			// remove all links
			this.___repository.removeAllLinksM1(ro);
		}
	}
	// refClass is called after all links are removed. It relies on ___qualifiedName and the
	// immediate package, not on any association.
	RefClass rcl = refClass();
	((IRefClass)rcl).deleteInstance(this);
}

	static Class classForName(String fqn) {
		try {
			return Class.forName(fqn);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, because this method runs while static
			// fields are being set up and cannot throw a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

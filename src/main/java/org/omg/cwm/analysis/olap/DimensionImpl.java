/*
 * Represents one OLAP dimension in a repository. The five plain attributes (name, visibility,
 * isAbstract, isTime, isMeasure) live in fields. Every reference, such as namespace, hierarchies
 * or schema, is read and written as links in the repository's associations container under a fixed
 * association name. Attribute setters and refSetValue pass through set___State, while constructors
 * and ___copy fill fields without touching state. refGetValue and refSetValue dispatch on feature
 * names to the same fields and accessors, toString reads through refGetValue, and refDelete
 * collects owned objects before deleting and unlinking them and removing this instance from its
 * class proxy.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

import javax.jmi.reflect.RefClass;

public class DimensionImpl implements java.io.Serializable, IMMRObject, Dimension {
	static final long serialVersionUID = 513560710L;
	/**
	 * Class initialization resolves RefBaseObject through classForName, storing it in
	 * refBaseObjectClass, so a missing class surfaces as NoClassDefFoundError while this class
	 * loads.
	 */
	protected static final com.sap.tc.logging.Location ___location=com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((DimensionImpl.refBaseObjectClass==null)?(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):DimensionImpl.refBaseObjectClass);

	protected java.lang.String ___mofId;
	/**
	 * Starts as STATE_NEW; because it is transient, Java deserialization leaves it null instead of
	 * rerunning this initializer, and the same holds for the repository, metaobject, composite,
	 * instantiator and package references.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;

	// IMMRObject implementation
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	/**
	 * The object this one was instantiated from; get___ListOfInstantiators follows these
	 * references upward.
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	/**
	 * Holds the qualified name of this object's type in the form Utilities.encodeQualifiedName
	 * produces; toString, refIsInstanceOf and refClass all read it, and refClass needs it
	 * non-null.
	 */
	protected java.lang.String ___qualifiedName;
	/**
	 * Lets refImmediatePackage resolve and cache the package on first use when ___immediatePackage
	 * is still null.
	 */
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

	/**
	 * Leaves ___mofId and ___repository null, while equals, hashCode and every association
	 * accessor dereference them, so callers must supply them through set___MofId, set___Repository
	 * or ___copy before use.
	 */
	public DimensionImpl() {
		// empty constructor
	}
	public DimensionImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		// Each repository-bound instance gets a fresh identifier here, and equals and hashCode are
		// based on it.
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	// Part from CorePackage
	private String __name;
	public String getName() {
		return __name;
	}
	public void setName(String newValue) {
		__name = newValue;
		// The resulting state comes from StateEnum.changeState applied to the current state and
		// STATE_CHANGED, not from the argument alone.
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
		return __visibility;
	}
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
		__visibility = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	private boolean __isAbstract = false;
	public boolean isAbstract() {
		return __isAbstract;
	}
	public void setAbstract(boolean newValue) {
		__isAbstract = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	// Part from OlapPackage
	private boolean __isTime = false;
	public boolean isTime() {
		return __isTime;
	}
	public void setTime(boolean newValue) {
		__isTime = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	private boolean __isMeasure = false;
	public boolean isMeasure() {
		return __isMeasure;
	}
	public void setMeasure(boolean newValue) {
		__isMeasure = newValue;
		set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}

	// Part from ModelElement
	public java.util.Collection getClientDependency() {
		java.util.List list;
		// Asks association container 1 for the objects at the first end of DependencyClient for
		// this object; refSetValue adds to the collection returned here for the clientDependency
		// feature.
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
		return list;
	}
	public java.util.Collection getConstraint() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
		return list;
	}
	public java.util.Collection getImporter() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
		return list;
	}
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		Object o=null;
		// Single-valued reference: the first linked object is taken, and a null or empty query
		// result yields null.
		if(list!=null && list.size()>0){
			o=list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)o;
	}
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
		 // Adds an ElementOwnership link with this dimension first and the namespace second; no
		 // earlier link is removed here and the change state is left untouched.
		 ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}

	// Part from Namespace
	public java.util.Collection getOwnedElement() {
		java.util.List list;
		// Queries the second end of ElementOwnership, the opposite side from getNamespace, to get
		// the elements this dimension owns.
		list= ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		return list;
	}

	// Part from Classifier
	public java.util.List getFeature() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
		return list;
	}

	// Part from Dimension
	public java.util.Collection getHierarchy() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionOwnsHierarchies",this);
		return list;
	}
	public java.util.Collection getMemberSelection() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionOwnsMemberSelections",this);
		return list;
	}
	public java.util.Collection getCubeDimensionAssociation() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceDimension",this);
		return list;
	}
	public org.omg.cwm.analysis.olap.Hierarchy getDisplayDefault() {
		java.util.List list;
		// Unlike the other Dimension references, the default hierarchy is read from the second end
		// of DimensionHasDefaultHierarchy, which is why setDisplayDefault passes the hierarchy
		// before this dimension.
		list= ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy",this);
		Object o=null;
		if(list!=null && list.size()>0){
			o=list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Hierarchy)o;
	}
	public void setDisplayDefault(org.omg.cwm.analysis.olap.Hierarchy newValue) {
		 ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy",newValue,this);
	}
	public org.omg.cwm.analysis.olap.Schema getSchema() {
		java.util.List list;
		list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.SchemaOwnsDimensions",this);
		Object o=null;
		// An empty or null query result yields null, so a dimension without a schema link reports
		// no schema.
		if(list!=null && list.size()>0){
			o=list.iterator().next();
		}
		return (org.omg.cwm.analysis.olap.Schema)o;
	}
	public void setSchema(org.omg.cwm.analysis.olap.Schema newValue) {
		 ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.SchemaOwnsDimensions",this,newValue);
	}

	public DimensionImpl(com.sap.ip.mmr.IRepository repository,String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isAbstract,boolean isTime,boolean isMeasure) {
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
		// Fields are assigned directly instead of through the setters, so a dimension built here
		// stays in STATE_NEW.
		this.__name = name;
		this.__visibility = visibility;
		this.__isAbstract = isAbstract;
		this.__isTime = isTime;
		this.__isMeasure = isMeasure;
	}


	public java.lang.String toString(){
		// Builds qualifiedName::mofId(name='...',visibility='...',...) from refGetValue; a value
		// longer than 20 characters is cut to its first 20 plus "...", so a 26-letter name prints
		// 20 letters and "...". A null value prints as null, and a comma precedes the closing
		// parenthesis.
		final int maxValueLen=20;
		java.lang.String str = ___qualifiedName + "::" + ___mofId + "("; 
		java.lang.Object atrV;
		java.lang.String atrValue;
		atrV = this.refGetValue("name");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0,maxValueLen) + "..." ;
		}
		str += "name='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0,maxValueLen) + "..." ;
		}
		str += "visibility='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("isAbstract");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0,maxValueLen) + "..." ;
		}
		str += "isAbstract='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("isTime");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0,maxValueLen) + "..." ;
		}
		str += "isTime='" + atrValue + "'";
		str += ',';
		atrV = this.refGetValue("isMeasure");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0,maxValueLen) + "..." ;
		}
		str += "isMeasure='" + atrValue + "'";
		str += ',';
		str += ")";
		return str;
	}

	/* Provides access to the reference of the metaobject of this object
	 */
	public javax.jmi.reflect.RefObject refMetaObject() {
		// Each call looks the metaclass up in the repository by its fixed qualified name.
		return (javax.jmi.reflect.RefObject) ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.Dimension",false);
	}

	/* Provides the immediate (innermost) package this object is part of
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage() {
		// Three cases: a cached package is returned unless it is the M1 root, which yields null;
		// with nothing cached and a package name other than the root, the package is resolved from
		// the top-level M1 package and cached; otherwise null is returned.
		if (___immediatePackage != null) {

			// Verify Package
			if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
				return null;
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
			___immediatePackage =
			  ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		} else {
			return ___immediatePackage;
		}
		return ___immediatePackage;
	}

	/* Provides the outermost package this object is part of
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		// With no immediate package, or when that package is the M1 root, the repository's M1
		// top-level package is returned.
		javax.jmi.reflect.RefPackage rp=refImmediatePackage();
		if(rp==null){
			return ___repository.getTopLevelPackageM1();
		}
		if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// Climbs further by asking the immediate package for its own outermost package, keeping
		// the immediate package when that call returns null.
		if (rp!=null && rp.equals(this)==false){
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_!=null){
				rp=rp_;
			}
		}
		return rp;
	}

	/* Provides a unique identification of an object in the time
	 */
	public String refMofId() {
		return ___mofId;
	}

	/* Verifies the defined constraints for this object
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		// A new Verifyer is created on every call, and deepVerify is passed through unchanged.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	/* Provides the repository the object is living in
	 */
	public com.sap.ip.mmr.IRepository get___Repository() {
		return ___repository;
	}

	/* Sets the repository the object is living in, this method is internal used.
	 */
	public void set___Repository(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
	}

	/*
	 * Compares this object with the given other object by MofId.
	 * @return true, if the MofId of this object and the given one are matching, else false
	 * @param other  the object (or MofId string) to compare this object with
	 */
	public boolean equals(Object other){
		// Accepts either a repository object, compared by its refMofId, or a String taken as a
		// MofId, so dim.equals(dim.refMofId()) is true; any other argument, null included, leaves
		// otherMofId null and gives false. ___mofId itself must be set.
		java.lang.String otherMofId = null;
		if(other instanceof javax.jmi.reflect.RefBaseObject){
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		}
		else if(other instanceof java.lang.String){
			otherMofId = (java.lang.String)other;
		}	
		return this.___mofId.equals(otherMofId);
	}

	/* Uses the hash code of the mofId
	 */
	public int hashCode() {
		// Hashes the same MofId that equals compares, so instances equal under equals share a hash
		// code.
		return this.___mofId.hashCode();
	}

	/* returns true if the object is in state changed (has been changed), false otherwise
	 */
	public boolean is___Changed() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}

	/* returns true if the object is in state new (has been created), false otherwise
	 */
	public boolean is___New() {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}

	/* Provides the current model state of the object
	 */
	public com.sap.ip.mmr.StateEnum get___State() {
		return ___state;
	}

	/* Sets the current state
	 */
	public void set___State(com.sap.ip.mmr.StateEnum state) {
		// The new state is computed by StateEnum.changeState from the current and the requested
		// state rather than assigned outright.
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
	}

	/* Provides the current generator version
	 */
	public java.lang.String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	//------- Begin methods from interface IMMRObject -------
	public void set___CreatedAt(java.lang.String createdAt) {
		___createdAt = createdAt;
	}

	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy) {
		___createdBy = createdBy;
	}

	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String release) {
		___release = release;
	}

	public java.lang.String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}
	/**
	 * Takes over identity, repository, qualified names, package and audit fields from o and clears
	 * the composite. The five attributes are copied only when o is a Dimension. ___state and
	 * ___instantiator keep their current values.
	 */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
		this.___mofId=o.get___MofId();
		this.___repository=o.get___Repository();
		this.___qualifiedName=o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage=o.get___ImmediatePackage();
		this.___composite=null;
		this.___createdAt=o.get___CreatedAt();
		this.___createdBy=o.get___CreatedBy();
		this.___lastChangedAt=o.get___LastChangedAt();
		this.___lastChangedBy=o.get___LastChangedBy();
		this.___release=o.get___Release();
		this.___deprecated=o.get___Deprecated();

		// Part from Dimension
		if(o instanceof org.omg.cwm.analysis.olap.Dimension){
			this.__name=((org.omg.cwm.analysis.olap.Dimension)o).getName();
			this.__visibility=((org.omg.cwm.analysis.olap.Dimension)o).getVisibility();
			this.__isAbstract=((org.omg.cwm.analysis.olap.Dimension)o).isAbstract();
			this.__isTime=((org.omg.cwm.analysis.olap.Dimension)o).isTime();
			this.__isMeasure=((org.omg.cwm.analysis.olap.Dimension)o).isMeasure();
		}
	}
	/* Provides the mof id of the object, the mof id is the unique identifies of the
	 * object in the time
	 */
	public java.lang.String get___MofId() {
		return ___mofId;
	}

	/* Sets the mof id of the object 
	 */
	public void set___MofId(java.lang.String mofId){
		this.___mofId = mofId;
	}

	/* Provides the qualified name of the object 
	 */
	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	/* Provides the qualified name of the immediate package of the object 
	 */
	public java.lang.String get___QualifiedNameImmediatePackage(){
		return ___qualifiedNameImmediatePackage;
	}

	/* Provides the immediate package for object 
	 */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
		return ___immediatePackage;
	}

	/* Sets the qualified name of the object 
	 */
	public void set___QualifiedName(java.lang.String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}

	/* Sets the qualified name of the immediate package of the object 
	 */
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage){
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/* Sets the immediate package for object 
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){
		// The M1 root package is stored as null, so refImmediatePackage and refOutermostPackage
		// treat the object as having no immediate package; a package that is not an IMMRObject
		// fails the cast.
		if (immediatePackage!=null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage=null;
		else
			this.___immediatePackage = immediatePackage;
	}

	public java.util.List get___ListOfInstantiators(){
		java.util.ArrayList list=new java.util.ArrayList(1);
		// Walks the instantiator chain and inserts each ancestor at the front, so the farthest
		// ancestor comes first: if C instantiated B and B instantiated this object, the result is
		// [C, B]. The object itself is not included, and a null instantiator gives an empty list.
		for(com.sap.ip.mmr.m1layer.IMMRObject parent=this.get___Instantiator();parent!=null;parent=parent.get___Instantiator()){
			if(list.size()==0){
				list.add(parent);
			}else{
				list.add(0,parent);
			}				
		}
		return list;
	}
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
		return ___instantiator;
	}

	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator){
		___instantiator=instantiator;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/*  Set the value of the specified attribute or reference of this instance.
	 *  If an attribute is of a primitive type, it needs to be wrapped into an
	 *  object.
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature,Object value) {
		// A null feature, or one that is not a ModelElement, is ignored without error; otherwise
		// its name drives the String overload.
		if (feature == null) return;
		if (feature instanceof javax.jmi.model.ModelElement) {
			refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
		}
	}

	/* Sets the value of the feature with the given name
	 */
	public void refSetValue(String featureName,Object value) {
		// The attribute branches cast value without a check, so a wrong type throws
		// ClassCastException and a null Boolean throws NullPointerException. Reference branches
		// add the members of a given collection, or a single object itself, and unknown names
		// throw InvalidCallException.
		if (featureName==null){ throw new javax.jmi.reflect.InvalidNameException(featureName); }

		if(featureName.compareTo("name")==0){
			__name = (String)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("visibility")==0){
			__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("isAbstract")==0){
			__isAbstract = ((java.lang.Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("isTime")==0){
			__isTime = ((java.lang.Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		}else if(featureName.compareTo("isMeasure")==0){
			__isMeasure = ((java.lang.Boolean)value).booleanValue();
			set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

		// Part from ModelElement
		} else if (featureName.compareTo("clientDependency")==0) {
			// Multi-valued references go through addToLinks on the collection the getter returns,
			// which adds to it without removing existing entries and without changing the state.
			addToLinks(getClientDependency(), value);
		} else if (featureName.compareTo("constraint")==0) {
			addToLinks(getConstraint(), value);
		} else if (featureName.compareTo("importer")==0) {
			addToLinks(getImporter(), value);
		} else if (featureName.compareTo("namespace")==0) {
			// Single-valued references delegate to their setters, which add a link; unlike the
			// attribute branches, no state change is recorded.
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);

		// Part from Namespace
		} else if (featureName.compareTo("ownedElement")==0) {
			addToLinks(getOwnedElement(), value);

		// Part from Classifier
		} else if (featureName.compareTo("feature")==0) {
			addToLinks(getFeature(), value);

		// Part from Dimension
		} else if (featureName.compareTo("hierarchy")==0) {
			addToLinks(getHierarchy(), value);
		} else if (featureName.compareTo("memberSelection")==0) {
			addToLinks(getMemberSelection(), value);
		} else if (featureName.compareTo("cubeDimensionAssociation")==0) {
			addToLinks(getCubeDimensionAssociation(), value);
		} else if (featureName.compareTo("displayDefault")==0) {
			setDisplayDefault((org.omg.cwm.analysis.olap.Hierarchy)value);
		} else if (featureName.compareTo("schema")==0) {
			setSchema((org.omg.cwm.analysis.olap.Schema)value);
		} else {
			throw new javax.jmi.reflect.InvalidCallException(featureName, null,"refSetValue()");
		}
	}

	/**
	 * A Collection value is added element by element, so a list of three hierarchies adds three
	 * entries; any other value, null included, is added as a single entry.
	 */
	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	public Object refGetValue(javax.jmi.reflect.RefObject feature) {
		if (feature instanceof javax.jmi.model.ModelElement) {
			return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
		}
		// A feature that is not a ModelElement, null included, yields null rather than an
		// exception.
		return null;
	}
	public Object refGetValue(String featureName) {
		// Flags come back as new Boolean objects, references as the repository query results, and
		// an unknown name throws InvalidCallException. toString relies on all five attribute names
		// being accepted here.
		if (featureName==null){ throw new javax.jmi.reflect.InvalidNameException(featureName); }

		// Part from Core
		if(featureName.compareTo("name")==0){
			return this.__name;
		}
		if(featureName.compareTo("visibility")==0){
			return this.__visibility;
		}
		if(featureName.compareTo("isAbstract")==0){
			return new java.lang.Boolean(this.__isAbstract);
		}

		// Part from OlapPackage
		if(featureName.compareTo("isTime")==0){
			return new java.lang.Boolean(this.__isTime);
		}
		if(featureName.compareTo("isMeasure")==0){
			return new java.lang.Boolean(this.__isMeasure);
		}

		// Part from ModelElement
		if(featureName.compareTo("clientDependency")==0){
			return getClientDependency();
		}
		if(featureName.compareTo("constraint")==0){
			return getConstraint();
		}
		if(featureName.compareTo("importer")==0){
			return getImporter();
		}
		if(featureName.compareTo("namespace")==0){
			return getNamespace();
		}

		// Part from Namespace
		if(featureName.compareTo("ownedElement")==0){
			return getOwnedElement();
		}

		// Part from Classifier
		if(featureName.compareTo("feature")==0){
			return getFeature();
		}

		// Part from Dimension
		if(featureName.compareTo("hierarchy")==0){
			return getHierarchy();
		}
		if(featureName.compareTo("memberSelection")==0){
			return getMemberSelection();
		}
		if(featureName.compareTo("cubeDimensionAssociation")==0){
			return getCubeDimensionAssociation();
		}
		if(featureName.compareTo("displayDefault")==0){
			return getDisplayDefault();
		}
		if(featureName.compareTo("schema")==0){
			return getSchema();
		}
		throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)  throws javax.jmi.reflect.RefException {
		return null;
	}

	public Object refInvokeOperation(String requestedOperation, java.util.List args)  throws javax.jmi.reflect.RefException {
		return null;
	}

	/* Determines if this object is an instance of the specified class.  The
	 * parameter is expected to be the MOF meta object of the assumed class.
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
		// First compares this object's qualified name with the encoded qualified name of objType.
		// Only if that fails and considerSubtypes is set does it walk every supertype of the
		// Dimension metaclass, comparing unencoded qualified names and stopping at the first
		// match. objType must be a MofClass or the cast throws.
		boolean flag=false;
		javax.jmi.model.MofClass mc=(javax.jmi.model.MofClass) objType;
		flag=___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0;
		if(flag==false && considerSubtypes){
			javax.jmi.model.MofClass mo=(javax.jmi.model.MofClass) refMetaObject();
			for(java.util.Iterator i=mo.allSupertypes().iterator();i.hasNext()&&flag==false;){
				javax.jmi.model.MofClass mcs=(javax.jmi.model.MofClass) i.next();
				flag=flag=mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	/*  Returns a reference to the immutable object representing the RefClass
	 *  of this object.
	 */
	public javax.jmi.reflect.RefClass refClass() {
		javax.jmi.reflect.RefPackage p=refImmediatePackage();
		// The class name is the text after the last '.', so a.b.Dimension gives Dimension; a name
		// without '.' gives lastIndexOf -1 and keeps the whole string. An immediate package must
		// resolve for p.refClass to be reachable.
		int n=___qualifiedName.lastIndexOf('.');
		String name= ___qualifiedName.substring(n+1);
		return p.refClass(name);
	}

	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return this.___composite;
	}

	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		return this;
	}		
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	public void refDelete() {
		// Deletion cascades: owned elements, features, hierarchies and member selections are all
		// collected before any link is removed, because removing links changes what those queries
		// return.
		this.___composite = null;
	
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c=null;
		java.util.Iterator i=null;
		javax.jmi.reflect.RefObject ro=null;

		// Part from Namespace
		c=(java.util.Collection) refGetValue("ownedElement");
		for(i=c.iterator();i.hasNext();){
			ro=(javax.jmi.reflect.RefObject) i.next();
			if(ro!=null){
				list.add(ro);
			}
		}

		// Part from Classifier
		c=(java.util.Collection) refGetValue("feature");
		for(i=c.iterator();i.hasNext();){
			ro=(javax.jmi.reflect.RefObject) i.next();
			if(ro!=null){
				list.add(ro);
			}
		}

		// Part from Dimension
		c=(java.util.Collection) refGetValue("hierarchy");
		for(i=c.iterator();i.hasNext();){
			ro=(javax.jmi.reflect.RefObject) i.next();
			if(ro!=null){
				list.add(ro);
			}
		}
		c=(java.util.Collection) refGetValue("memberSelection");
		for(i=c.iterator();i.hasNext();){
			ro=(javax.jmi.reflect.RefObject) i.next();
			if(ro!=null){
				list.add(ro);
			}
		}
		// This object goes last, so its own links are removed only after every collected object
		// has been deleted; the equals check below keeps refDelete from being called on itself
		// again.
		list.add(this);

		for(i=list.iterator();i.hasNext();){
			ro=(javax.jmi.reflect.RefObject) i.next();
			if(ro!=null){
				// Each collected object deletes itself, including its own cascade, and then all of
				// its links are removed from the repository.
				if(ro.equals(this)==false){
					ro.refDelete();
				}

				// Remove all links of the object from the repository
				this.___repository.removeAllLinksM1(ro);
			}		
		}
		// The instance is then removed from its class proxy, which needs refClass to succeed and
		// therefore an immediate package and a qualified name.
		RefClass rcl=refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

	static Class refBaseObjectClass;
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be
	 * used in the static field initializer.
	 */
	static Class classForName(java.lang.String className) {
		try {
			return Class.forName(className); 
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

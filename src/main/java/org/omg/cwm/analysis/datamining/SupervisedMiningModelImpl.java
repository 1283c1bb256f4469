/*
 * Implements a repository-backed JMI object for a supervised mining model. Five plain attributes
 * (name, visibility, isAbstract, function, algorithm) are kept in fields, and their setters mark
 * the object changed. Every association-valued feature is read and written through the same
 * repository association container, so those accessors need a repository set first. The reflective
 * refSetValue and refGetValue map feature names onto the same fields and accessors, and toString
 * and refDelete go through refGetValue. Identity is the MOF id, which equals and hashCode use,
 * while the package and class lookups rely on the stored qualified names.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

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
 * Holds both the repository bookkeeping (the triple-underscore fields) and the model's own
 * attribute values; associations are not stored here but queried from the repository on each call.
 */
public class SupervisedMiningModelImpl implements java.io.Serializable,IMMRObject,SupervisedMiningModel
{
	//com.sap.ip.mmr.IMMRObject

	static final long serialVersionUID=477876117L;

	/**
	 * The logging location is taken for the RefBaseObject class, which is loaded through loadClass
	 * and cached in refBaseObjectClass during static initialization.
	 */
	protected static final Location ___location=Utilities.getUtilities().getLocation(SupervisedMiningModelImpl.refBaseObjectClass==null?refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject"):SupervisedMiningModelImpl.refBaseObjectClass);

	protected String ___mofId;
	/**
	 * Starts as new; being transient it is not serialized, and deserialization does not rerun the
	 * initializer, so the state is null until it is set again.
	 */
	protected transient StateEnum ___state=StateEnum.STATE_NEW;
	protected final String ___generatorVersion="1.1.1";
	/**
	 * Transient, so a deserialized instance has no repository until set___Repository is called;
	 * every association accessor and refDelete dereference it.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Set only through set___ImmediateComposite; ___copy and refDelete clear it.
	 */
	protected transient RefFeatured ___composite=null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage=null;

	public String get___GeneratorVersion() {return ___generatorVersion;}
	public String get___MofId() {return ___mofId;}
	public void set___MofId(String mofId) {this.___mofId=mofId;}
	public IRepository get___Repository() {return ___repository;}
	public void set___Repository(IRepository repository) {this.___repository=repository;}
	public boolean is___Changed() {return ___state==StateEnum.STATE_CHANGED;}
	public boolean is___New() {return ___state==StateEnum.STATE_NEW;}
	public StateEnum get___State() {return ___state;}
	/**
	 * The requested state is combined with the current one by StateEnum.changeState rather than
	 * assigned directly.
	 */
	public void set___State(StateEnum state) { ___state=StateEnum.changeState(___state, state); }
	public void set___CreatedAt(String createdAt) { ___createdAt=createdAt; }
	public String get___CreatedAt() { return ___createdAt; }
	public void set___CreatedBy(String createdBy) { ___createdBy=createdBy; }
	public String get___CreatedBy() { return ___createdBy; }
	public void set___LastChangedAt(String lastChangedAt) { ___lastChangedAt=lastChangedAt; }
	public String get___LastChangedAt() { return ___lastChangedAt; }
	public void set___LastChangedBy(String lastChangedBy) { ___lastChangedBy=lastChangedBy; }
	public String get___LastChangedBy() { return ___lastChangedBy; }
	public void set___Release(String release) { ___release=release; }
	public String get___Release() { return ___release; }
	public void set___Deprecated(int deprecated) { ___deprecated=deprecated; }
	public int get___Deprecated() { return ___deprecated; }
	
	public void set___ImmediateComposite(RefFeatured feature) {this.___composite=feature;}	

	/**
	 * Copies identity, repository, naming and audit fields from another object, so the copy equals
	 * the source by MOF id. Instantiator and state are not copied, the composite is reset to null,
	 * and the five model attributes are copied only when the source is also a
	 * SupervisedMiningModel.
	 */
	public void ___copy(IMMRObject source)
	{
		this.___mofId=source.get___MofId();
		this.___repository=source.get___Repository();
		this.___qualifiedName=source.get___QualifiedName();
		this.___qualifiedNameImmediatePackage=source.get___QualifiedNameImmediatePackage();
		// Assigned directly, so unlike set___ImmediatePackage a root package is kept here;
		// refImmediatePackage still returns null for it.
		this.___immediatePackage=source.get___ImmediatePackage();
		this.___composite=null;
		this.___createdAt=source.get___CreatedAt();
		this.___createdBy=source.get___CreatedBy();
		this.___lastChangedAt=source.get___LastChangedAt();
		this.___lastChangedBy=source.get___LastChangedBy();
		this.___release=source.get___Release();
		this.___deprecated=source.get___Deprecated();

		if (source instanceof SupervisedMiningModel)
		{
			this.__name=((SupervisedMiningModel)source).getName();
			this.__visibility=((SupervisedMiningModel)source).getVisibility();
			this.__isAbstract=((SupervisedMiningModel)source).isAbstract();
			this.__function=((SupervisedMiningModel)source).getFunction();
			this.__algorithm=((SupervisedMiningModel)source).getAlgorithm();
		}
	}

	public String get___QualifiedName() { return ___qualifiedName; }
	public String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }
	public RefPackage get___ImmediatePackage() { return ___immediatePackage; }
	public void set___QualifiedName(String qualifiedName) { this.___qualifiedName=qualifiedName; }
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { this.___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage; }
	/**
	 * The root package, recognised by its qualified name, is stored as null so the object counts
	 * as having no immediate package; a non-null argument must implement IMMRObject for the cast.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			this.___immediatePackage = null;
		}
		else
		{
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Walks the instantiator chain and returns it outermost first: if this object was made by B
	 * and B by C, B is added, then C is inserted at index 0, giving [C, B]. With no instantiator
	 * the list is empty.
	 */
	public List get___ListOfInstantiators()
	{
		java.util.ArrayList list=new java.util.ArrayList(1);
		for (IMMRObject ins=get___Instantiator();ins!=null;ins=ins.get___Instantiator())
		{
			if (list.size()==0) list.add(ins); else list.add(0,ins);
		}
		return list;
	}

	public IMMRObject get___Instantiator() {return ___instantiator;}
	public void set___Instantiator(IMMRObject instantiator) {this.___instantiator=instantiator;}

	public boolean throwsConstraintViolations() { return true; }

	/**
	 * A feature that is not a ModelElement is ignored without error; otherwise its name selects
	 * the branch in the String overload.
	 */
	public void refSetValue(RefObject feature, Object value)
	{
		if (feature!=null && feature instanceof ModelElement)
		{
			refSetValue(((ModelElement)feature).getName(),value);
		}
	}

	/**
	 * Plain attributes are assigned and mark the object changed; single-valued associations go
	 * through their setters, which add a repository link; multi-valued ones add to the collection
	 * their getter returns. A wrong value type throws ClassCastException, a null isAbstract value
	 * throws NullPointerException on unboxing, and an unknown name throws InvalidCallException.
	 */
	public void refSetValue(String featureName,Object value)
	{
		if (featureName==null) throw new InvalidNameException(featureName);
		if (featureName.compareTo("name")==0)
		{
			this.__name=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility")==0)
		{
			this.__visibility=(VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("isAbstract")==0)
		{
			this.__isAbstract=((Boolean)value).booleanValue();
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("function")==0)
		{
			this.__function=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("algorithm")==0)
		{
			this.__algorithm=(String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("clientDependency")==0)
		{
			// A collection is added item by item, and a single object is added itself.
			addToLinks(getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint")==0)
		{
			addToLinks(getConstraint(), value);
		}
		else if (featureName.compareTo("importer")==0)
		{
			addToLinks(getImporter(), value);
		}
		else if (featureName.compareTo("namespace")==0)
		{
			setNamespace((Namespace)value);
		}
		else if (featureName.compareTo("ownedElement")==0)
		{
			addToLinks(getOwnedElement(), value);
		}
		else if (featureName.compareTo("feature")==0)
		{
			addToLinks(getFeature(), value);
		}
		else if (featureName.compareTo("settings")==0)
		{
			setSettings((MiningSettings)value);
		}
		else if (featureName.compareTo("inputSpec")==0)
		{
			addToLinks(getInputSpec(), value);
		}
		else if (featureName.compareTo("target")==0)
		{
			setTarget((ApplicationAttribute)value);
		}
		else
		{
			throw new InvalidCallException(featureName,null,"refSetValue()");
		}
	}

	/**
	 * A null value is not a collection, so it is added as a single null element.
	 */
	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}

	/**
	 * Returns null rather than throwing when the feature is not a ModelElement.
	 */
	public Object refGetValue(RefObject feature)
	{
		if (feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		return null;
	}

	/**
	 * Accepts the same names as refSetValue; isAbstract comes back boxed as a Boolean, and the
	 * association features return the repository query results rather than stored fields.
	 */
	public Object refGetValue(String featureName)
	{
		if (featureName==null) throw new InvalidNameException(featureName);
		if (featureName.compareTo("name")==0) return this.__name;
		if (featureName.compareTo("visibility")==0) return this.__visibility;
		if (featureName.compareTo("isAbstract")==0) return new Boolean(this.__isAbstract);
		if (featureName.compareTo("function")==0) return this.__function;
		if (featureName.compareTo("algorithm")==0) return this.__algorithm;
		if (featureName.compareTo("clientDependency")==0) return getClientDependency();
		if (featureName.compareTo("constraint")==0) return getConstraint();
		if (featureName.compareTo("importer")==0) return getImporter();
		if (featureName.compareTo("namespace")==0) return getNamespace();
		if (featureName.compareTo("ownedElement")==0) return getOwnedElement();
		if (featureName.compareTo("feature")==0) return getFeature();
		if (featureName.compareTo("settings")==0) return getSettings();
		if (featureName.compareTo("inputSpec")==0) return getInputSpec();
		if (featureName.compareTo("target")==0) return getTarget();
		throw new InvalidCallException(featureName,null,"refGetValue");
	}

	public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
		throws RefException
	{
		return null;
	}

	public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args)
		throws RefException
	{
		return null;
	}

	/**
	 * Matches when this object's qualified name equals the encoded qualified name of objType. With
	 * considerSubtypes it also scans the supertypes of this object's metaobject, stopping at the
	 * first whose qualified name equals objType's. objType must be a MofClass.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag=false;
		MofClass mc=(MofClass)objType;
		
		flag=this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0;
		
		if (!flag && considerSubtypes)
		{
			MofClass mo=(MofClass)refMetaObject();
			java.util.Iterator i=mo.allSupertypes().iterator();
			while (i.hasNext() && !flag)
			{
				MofClass mcs=(MofClass)i.next();
				flag=flag=mc.getQualifiedName().equals(mcs.getQualifiedName());
			}
		}
		return flag;
	}

	/**
	 * Uses the part of the qualified name after the last dot as the class name, so "a.b.Model"
	 * gives "Model"; with no dot, lastIndexOf returns -1 and the whole name is used. A null
	 * immediate package makes the lookup fail.
	 */
	public RefClass refClass()
	{
		RefPackage p=refImmediatePackage();
		int lastDot=this.___qualifiedName.lastIndexOf('.');
		String name=this.___qualifiedName.substring(lastDot+1);
		return p.refClass(name);
	}

	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	public RefFeatured refOutermostComposite()
	{
		return (RefFeatured)this;
	}

	public AssociationsContainer get___AssociationsContainer() { return null;}

	/**
	 * Deletes the owned elements, features and input specifications first, then removes the
	 * repository links of each of them and of this object, and finally removes this instance
	 * through its class. All targets are gathered into a separate list before any deletion starts,
	 * so no delete runs while a query result is being iterated.
	 */
	public void refDelete()
	{
		___composite=null;

		List list=new LinkedList();
		java.util.Collection c=null;
		java.util.Iterator i=null;
		RefObject ro=null;

		c=(java.util.Collection)refGetValue("ownedElement");
		i=c.iterator();
		while (i.hasNext()) { ro=(RefObject)i.next(); if (ro!=null) list.add(ro); }

		c=(java.util.Collection)refGetValue("feature");
		i=c.iterator();
		while (i.hasNext()) { ro=(RefObject)i.next(); if (ro!=null) list.add(ro); }

		c=(java.util.Collection)refGetValue("inputSpec");
		i=c.iterator();
		while (i.hasNext()) { ro=(RefObject)i.next(); if (ro!=null) list.add(ro); }

		// This object goes last, so its own links are removed only after the contained objects are
		// deleted; the equality check below keeps refDelete from being called on itself again.
		list.add(this);

		i=list.iterator();
		while (i.hasNext())
		{
			ro=(RefObject)i.next();
			if (ro!=null)
			{
				if (!ro.equals(this))
				{
					ro.refDelete();
				}
				___repository.removeAllLinksM1(ro);
			}
		}
		// refClass runs after the links are gone but still needs the immediate package, and the
		// class it returns must implement the repository's IRefClass for the cast.
		RefClass rcl=refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}

	//org.omg.cwm.analysis.datamining.SupervisedMiningModel

	private String __name;
	/**
	 * Each setter below marks the object changed, while the constructors and ___copy assign these
	 * fields without doing so.
	 */
	private VisibilityKind __visibility;
	private boolean __isAbstract=false;
	private String __function;
	private String __algorithm;

	public java.lang.String getName() { return this.__name; }
	public void setName(java.lang.String newValue) { this.__name=newValue; set___State(StateEnum.STATE_CHANGED); }

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() { return this.__visibility; }
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) { this.__visibility=newValue; set___State(StateEnum.STATE_CHANGED); }

	public boolean isAbstract() { return this.__isAbstract; }
	public void setAbstract(boolean newValue) { this.__isAbstract=newValue; set___State(StateEnum.STATE_CHANGED); }

	public java.lang.String getFunction() { return this.__function; }
	public void setFunction(java.lang.String newValue) { this.__function=newValue; set___State(StateEnum.STATE_CHANGED); }

	public java.lang.String getAlgorithm() { return this.__algorithm; }
	public void setAlgorithm(java.lang.String newValue) { this.__algorithm=newValue; set___State(StateEnum.STATE_CHANGED); }

	/**
	 * The association getters query the repository on every call and throw NullPointerException
	 * while no repository is set.
	 */
	public java.util.Collection getClientDependency() {
			return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
	}
	public java.util.Collection getConstraint() {
			return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
	}
	public java.util.Collection getImporter() {
			return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
	}
	/**
	 * Single-valued ends take the first element of the query result and return null when the
	 * result is null or empty.
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
			java.util.List list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
			Object first=null;
			if (list!=null && list.size()>0) first=list.iterator().next();
			return (org.omg.cwm.objectmodel.core.Namespace)first;
	}
	/**
	 * Adds an ElementOwnership link with this object passed as the first end.
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
			___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}
	/**
	 * Reads the same ElementOwnership association as getNamespace, but from the other end.
	 */
	public java.util.Collection getOwnedElement() {
			return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
	}
	public java.util.List getFeature() {
			return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
	}
	public org.omg.cwm.analysis.datamining.MiningSettings getSettings() {
			java.util.List list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.DerivedFromSettings",this);
			Object first=null;
			if (list!=null && list.size()>0) first=list.iterator().next();
			return (org.omg.cwm.analysis.datamining.MiningSettings)first;
	}
	public void setSettings(org.omg.cwm.analysis.datamining.MiningSettings newValue) {
			___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.DerivedFromSettings",this,newValue);
	}
	public java.util.Collection getInputSpec() {
			return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.MiningModelOwnsInputSpecification",this);
	}
	/**
	 * Here the model is the second end: getTarget queries from that end, and setTarget passes the
	 * attribute first and this model second.
	 */
	public org.omg.cwm.analysis.datamining.ApplicationAttribute getTarget() {
			java.util.List list=___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.DataMining.SupervisedMiningModelReferencesTargetAttribute",this);
			Object first=null;
			if (list!=null && list.size()>0) first=list.iterator().next();
			return (org.omg.cwm.analysis.datamining.ApplicationAttribute)first;
	}
	public void setTarget(org.omg.cwm.analysis.datamining.ApplicationAttribute newValue) {
			___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.SupervisedMiningModelReferencesTargetAttribute",newValue,this);
	}

	/**
	 * Leaves the repository and MOF id null; equals and hashCode dereference the MOF id, so one
	 * must be set before either is used.
	 */
	public SupervisedMiningModelImpl() { super(); }
	/**
	 * Creates a new MOF id for the given repository; qualified names and packages stay unset.
	 */
	public SupervisedMiningModelImpl(IRepository repository)
	{
		super();
		this.___repository=repository;
		this.___mofId=Repository.createMofId();
	}
	/**
	 * Attribute values are assigned directly, so the state stays new rather than changed.
	 */
	public SupervisedMiningModelImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm)
	{
		super();
		this.___repository=repository;
		this.___mofId=Repository.createMofId();
		this.__name=name;
		this.__visibility=visibility;
		this.__isAbstract=isAbstract;
		this.__function=function;
		this.__algorithm=algorithm;
	}


	/**
	 * Builds
	 * qualifiedName::mofId(name='…',visibility='…',isAbstract='…',function='…',algorithm='…',)
	 * with a comma before the closing parenthesis. A value longer than 20 characters keeps its
	 * first 20 plus "...", so a 25-character name shows 20 characters and "...", and a null value
	 * prints as 'null'.
	 */
	public String toString() {
		int maxValueLen=20;
		String description=new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();

		Object value=refGetValue("name");
		String text=(value==null)?null:value.toString();
		if (text!=null && text.length()>maxValueLen) text=new StringBuffer().append(text.substring(0,maxValueLen)).append("...").toString();
		description=new StringBuffer().append(description).append("name='").append(text).append("'").toString();
		description=new StringBuffer().append(description).append(',').toString();

		value=refGetValue("visibility");
		text=(value==null)?null:value.toString();
		if (text!=null && text.length()>maxValueLen) text=new StringBuffer().append(text.substring(0,maxValueLen)).append("...").toString();
		description=new StringBuffer().append(description).append("visibility='").append(text).append("'").toString();
		description=new StringBuffer().append(description).append(',').toString();

		value=refGetValue("isAbstract");
		text=(value==null)?null:value.toString();
		if (text!=null && text.length()>maxValueLen) text=new StringBuffer().append(text.substring(0,maxValueLen)).append("...").toString();
		description=new StringBuffer().append(description).append("isAbstract='").append(text).append("'").toString();
		description=new StringBuffer().append(description).append(',').toString();

		value=refGetValue("function");
		text=(value==null)?null:value.toString();
		if (text!=null && text.length()>maxValueLen) text=new StringBuffer().append(text.substring(0,maxValueLen)).append("...").toString();
		description=new StringBuffer().append(description).append("function='").append(text).append("'").toString();
		description=new StringBuffer().append(description).append(',').toString();

		value=refGetValue("algorithm");
		text=(value==null)?null:value.toString();
		if (text!=null && text.length()>maxValueLen) text=new StringBuffer().append(text.substring(0,maxValueLen)).append("...").toString();
		description=new StringBuffer().append(description).append("algorithm='").append(text).append("'").toString();
		description=new StringBuffer().append(description).append(',').toString();

		description=new StringBuffer().append(description).append(")").toString();
		return description;
	}

	
	//JMI foundation features and methods

	public RefObject refMetaObject()
	{
		// The metaobject is looked up by a fixed qualified name, not by anything stored on this
		// instance.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.SupervisedMiningModel",false);
	}

	/**
	 * A cached root package yields null. With nothing cached, the package is resolved from its
	 * stored qualified name through the repository's M1 top-level package and cached, unless that
	 * name is null or the root name.
	 */
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage!=null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
		{
			___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	/**
	 * Where the object has no package, or only the root package, it returns the repository's M1
	 * top-level package.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage pkg=refImmediatePackage();
		if (pkg==null) return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		// Otherwise the package's own outermost package is used when it reports one, else the
		// immediate package itself.
		if (pkg!=null && !pkg.equals(this))
		{
			RefPackage outer=pkg.refOutermostPackage();
			if (outer!=null) pkg=outer;
		}
		return pkg;
	}
	public String refMofId()
	{
		return ___mofId;
	}

	/**
	 * A new Verifyer is created on every call, and deep is passed through unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deep)
	{
		Verifyer verifyer=Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this,deep);
	}
  /**
   * Objects are equal when their MOF ids match; a String argument is compared directly as a MOF
   * id, and any other argument compares against null and so is unequal.
   */
  public boolean equals(Object other) {
        String otherMofId=null;
       
        if (other instanceof RefBaseObject) {
            otherMofId=((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId=(String)other;
        }
        return ___mofId.equals(otherMofId);
     }

    /**
     * Agrees with equals because both use only the MOF id.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }
	/**
	 * Has no initializer, so the value assigned while ___location is initialized is not reset when
	 * static initialization reaches this declaration.
	 */
	static Class refBaseObjectClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, so the failure surfaces while this class is
	 * being initialized.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

/*
 * Represents one NamedColumnSet model object held in a repository. The name, visibility and
 * isAbstract attributes live in fields, and their setters mark the object changed. Every
 * association feature is read and written through association container 1 of ___repository, so the
 * repository must be set before any of those accessors is used. The reflective refGetValue and
 * refSetValue methods dispatch by feature name to the typed accessors, and toString and refDelete
 * are built on refGetValue. Identity, meaning equals and hashCode, rests only on ___mofId.
 */
package org.omg.cwm.resource.relational;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public  class NamedColumnSetImpl implements Serializable,IMMRObject,NamedColumnSet
{
	static final long serialVersionUID = 65364691L;
	/**
	 * Runs once at class load and fills refBaseObjectClass through loadClass on first use. The
	 * field at the end of the class has no initializer, so the value assigned here is not reset.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation((NamedColumnSetImpl.refBaseObjectClass == null ? NamedColumnSetImpl.refBaseObjectClass= loadClass("javax.jmi.reflect.RefBaseObject"):NamedColumnSetImpl.refBaseObjectClass));
	protected   String ___mofId = null;
	/**
	 * Java deserialization skips field initializers of a Serializable class, so after
	 * deserialization the transient fields here are null and the state is null rather than
	 * STATE_NEW.
	 */
	protected transient  StateEnum ___state= StateEnum.STATE_NEW;
	protected final String ___generatorVersion= "1.1.1";
	protected transient  IRepository ___repository = null;
	protected transient  RefObject ___metaObject;
	protected transient  RefFeatured ___composite = null;
	protected transient  IMMRObject ___instantiator = null;
	protected   String ___createdAt = null;
	protected   String ___createdBy = null;
	protected   String ___lastChangedAt = null;
	protected   String ___lastChangedBy = null;
	protected   String ___release = null;
	protected   int ___deprecated=0;
	protected   String ___qualifiedName;
	/**
	 * Used by refImmediatePackage to resolve ___immediatePackage lazily when the cached package is
	 * null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	private String __name;
	private VisibilityKind __visibility;
	private boolean __isAbstract= false;
	/**
	 * Leaves ___mofId and ___repository null, so equals and hashCode throw NullPointerException
	 * and the association getters fail until set___MofId and set___Repository, or ___copy, are
	 * called.
	 */
	public NamedColumnSetImpl()
	{
	}
	public NamedColumnSetImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	public  String getName()
	{
		return this.__name;
	}
	public  void setName(String newValue)
	{
		this.__name = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	public  VisibilityKind getVisibility()
	{
		return this.__visibility;
	}
	public  void setVisibility(VisibilityKind newValue)
	{
		this.__visibility = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	public  boolean isAbstract()
	{
		return this.__isAbstract;
	}
	public  void setAbstract(boolean newValue)
	{
		this.__isAbstract = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}
	public  Collection getClientDependency()
	{
		// The association getters differ only in the association name and in whether queryFirstEnd
		// or querySecondEnd is called. getOwnedElement uses the same ElementOwnership association
		// as getNamespace with the other query, so the two read opposite ends of one link.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
	}
	public  Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
	}
	public  Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
	}
	public  Namespace getNamespace()
	{
		// This is a single-valued end, so only the first element is returned. A null or empty list
		// gives null, and any further elements are ignored.
		List list= ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		Object first=null;
		if(list!=null && list.size() >0 ) first=list.iterator().next();
		return (Namespace)first;
	}
	public  void setNamespace(Namespace newValue)
	{
		// Passes this first, matching getNamespace, which finds the link with queryFirstEnd.
		// setType passes this second, matching getType's querySecondEnd.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}
	public  Collection getOwnedElement()
	{
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
	}
	public  List getFeature()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
	}
	public  Collection getOptionScopeColumn()
	{
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.ColumnOptionsColumnSet",this);
	}
	public  SqlstructuredType getType()
	{
		List list= ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType",this);
		Object first=null;
		if(list!=null && list.size() >0 ) first=list.iterator().next();
		return (SqlstructuredType)first;
	}
	public  void setType(SqlstructuredType newValue)
	{
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType",newValue,this);
	}
	public  Collection getUsingTrigger()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Relational.TriggerUsingColumnSet",this);
	}
	/**
	 * Assigns the fields directly instead of calling the setters, so the state stays STATE_NEW.
	 */
	public  NamedColumnSetImpl(IRepository repository,String name,VisibilityKind visibility,boolean isAbstract)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__isAbstract = isAbstract;
	}
	public  String toString()
  	{
		final int LEN_ATTR = 20;
		// Produces qualifiedName::mofId(name='…',visibility='…',isAbstract='…',), with a comma
		// before the closing bracket. Null values print as 'null'. A 27-character name such as
		// ORDERS_TABLE_WITH_LONG_NAME is cut to its first 20 characters plus "...", giving
		// ORDERS_TABLE_WITH_LO....
		String description = ___qualifiedName + "::" + ___mofId + "(";
		Object attribute;
		String attributeText;
		attribute = this.refGetValue("name");
		attributeText = (attribute == null) ? null : attribute.toString();
		if (attributeText != null && attributeText.length() > LEN_ATTR) attributeText = attributeText.substring(0, LEN_ATTR) + "...";
		description = description + "name=\'" + attributeText + "\'";
		description = description + ",";
		attribute = this.refGetValue("visibility");
		attributeText = (attribute == null) ? null : attribute.toString();
		if (attributeText != null && attributeText.length() > LEN_ATTR) attributeText = attributeText.substring(0, LEN_ATTR) + "...";
		description = description + "visibility=\'" + attributeText + "\'";
		description = description + ",";
		attribute = this.refGetValue("isAbstract");
		attributeText = (attribute == null) ? null : attribute.toString();
		if (attributeText != null && attributeText.length() > LEN_ATTR) attributeText = attributeText.substring(0, LEN_ATTR) + "...";
		description = description + "isAbstract=\'" + attributeText + "\'";
		description = description + ",";
		description = description + ")";
 	 	return description;
 	}

	public  javax.jmi.reflect.RefObject refMetaObject()
	{
		// Looks the metaobject up by name on every call instead of caching it.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.NamedColumnSet",false);
	}
	public  RefPackage refImmediatePackage()
	{
		// There are three cases. A cached M1 root package is reported as null. With no cache and a
		// package name that is neither null nor the root, the package is resolved from the
		// top-level M1 package and cached. Otherwise the cache is returned, which may be null.
		if(___immediatePackage != null) 
		{
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null; 
			}
		}
		else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
		{
			RefPackage pkg = ___repository.getTopLevelPackageM1();
			___immediatePackage = pkg.refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	/**
	 * Returns the repository's M1 top-level package when there is no immediate package or it is the M1
	 * root.
	 */
	public  javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		RefPackage i=this.refImmediatePackage();
		if(i==null) return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)i).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		// Delegates to the package's own refOutermostPackage and keeps the immediate package if
		// that call returns null.
		if(i!=null && !i.equals(this) ){
			RefPackage pout= i.refOutermostPackage();
			if(pout!=null) i=pout;
		}
		return i;
	}
 	public  String refMofId() 
	{
		return ___mofId;
	}
	public  java.util.Collection refVerifyConstraints(boolean asBooter)
	{
		Verifyer v= Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, asBooter);
	}
	public  com.sap.ip.mmr.IRepository get___Repository()
	{
		return this.___repository;
	}
	public  void set___Repository(com.sap.ip.mmr.IRepository repository)
	{
		this.___repository = repository;
	}
	/**
	 * Matches another RefBaseObject by its mofId, and a String by comparing it directly with the
	 * mofId. Any other argument, including null, gives false.
	 */
	public  boolean equals(java.lang.Object obj)
 	{
 		 String id=null;
 		 if(obj instanceof javax.jmi.reflect.RefBaseObject) id=((javax.jmi.reflect.RefBaseObject)obj).refMofId();
 	 	 else if (obj instanceof String) id=(String)obj;
 	 	 return ___mofId.equals(id);
 	}

	public  int hashCode()
	{
 	 	return ___mofId.hashCode();
 	}
	public  boolean is___Changed()
	{
		return ___state==StateEnum.STATE_CHANGED;
	}
	public  boolean is___New()
	{
		return ___state==StateEnum.STATE_NEW;
	}
	public  StateEnum get___State() 
	{
		return ___state;
	}
	public  void set___State(StateEnum state)
	{
		// StateEnum.changeState decides the resulting state from the current and the requested
		// state, so the requested state is not simply stored.
		___state= StateEnum.changeState(___state,state);
	}
	public  String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
	public  void set___CreatedAt(String at)
	{
		___createdAt=at;
	}
	public  String get___CreatedAt()
	{
		return ___createdAt;
	}
	public  void set___CreatedBy(String by)
	{
		___createdBy=by;
	}
	public  String get___CreatedBy()
	{
		return ___createdBy;
	}
	public  void set___LastChangedAt(String at)
	{
		___lastChangedAt=at;
	}
	public  String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}
	public  void set___LastChangedBy(String by)
	{
		___lastChangedBy=by;
	}
	public  String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}
	public  void set___Release(String r)
	{
		___release=r;
	}
	public  String get___Release()
	{
		return ___release;
	}
	public  void set___Deprecated(int i)
	{
		___deprecated=i;
	}
	public  int get___Deprecated()
	{
		return ___deprecated;
	}
	public  void set___ImmediateComposite(RefFeatured feature)
	{
		this.___composite = feature;
	}
	public  void ___copy(IMMRObject t)
	{
		// Copies identity, qualified names, package and audit metadata. The composite is cleared,
		// and the state and instantiator are left as they were. The three attributes are copied
		// only when t is a NamedColumnSet.
		___mofId =t.get___MofId(); 
		___repository =t.get___Repository();
		___qualifiedName = t.get___QualifiedName();	
		___qualifiedNameImmediatePackage = t.get___QualifiedNameImmediatePackage();
		___immediatePackage = t.get___ImmediatePackage();		
		___composite =null;
		___createdAt=t.get___CreatedAt();
		___createdBy=t.get___CreatedBy();
		___lastChangedAt=t.get___LastChangedAt();
		___lastChangedBy=t.get___LastChangedBy();
		___release=t.get___Release();
		___deprecated=t.get___Deprecated();
		if(t instanceof NamedColumnSet){	
			__name=((NamedColumnSet)t).getName();
			__visibility=((NamedColumnSet)t).getVisibility();
			__isAbstract=((NamedColumnSet)t).isAbstract();
		}
	}		
	public  String get___MofId()
	{
		return ___mofId;
	}
	public  void set___MofId(String mofId)
	{
		___mofId=mofId;
	}
	public  String get___QualifiedName()
	{
		return ___qualifiedName;
	}
	public  String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}
	public  javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}
	public  void set___QualifiedName(String name)
	{
		___qualifiedName=name;
	}
	public  void set___QualifiedNameImmediatePackage(String name)
	{
		___qualifiedNameImmediatePackage= name;
	}
	public  void set___ImmediatePackage(javax.jmi.reflect.RefPackage pkg)
	{
 		// The M1 root package is stored as null, so refImmediatePackage then falls back to
 		// ___qualifiedNameImmediatePackage.
 		if(pkg != null && ((IMMRObject)pkg).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage=null;	
		}
		else ___immediatePackage=pkg;				

	}
	public  List get___ListOfInstantiators()
	{
		// Walks up the instantiator chain and inserts each one at index 0, so the outermost comes
		// first. If A instantiated this object and B instantiated A, the result is [B, A]. The
		// list is empty when there is no instantiator.
		java.util.List list= new java.util.ArrayList<IMMRObject>(1);
		IMMRObject o=this.get___Instantiator();
		while(o!=null)
		{
			if(list.size()==0) list.add(o);
			else list.add(0,o);
			o=o.get___Instantiator();
		}
		return list;
	}	
	public  IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}
	public  void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator=instantiator;
	}
	public  boolean throwsConstraintViolations()
	{
 	 	return true;
 	}
	public  void refSetValue(RefObject attribute, Object value)
	{
		// A null or non-ModelElement attribute is ignored silently, with no exception.
		if(attribute != null && attribute instanceof ModelElement ) 
		{
			this.refSetValue(((ModelElement ) attribute).getName(), value);
		}
	}
	/**
	 * For the multi-valued features, a Collection value is merged into the live association list
	 * and any other value is added itself; a null isAbstract value throws
	 * NullPointerException. Unknown names throw InvalidCallException.
	 */
	public  void refSetValue(String attribute, Object value)
 	{
	 	// A value of the wrong type fails with ClassCastException at the cast. namespace and type
	 	// are set with refAddLink, while the other association features go through addToLinks.
	 	if(attribute==null) throw new javax.jmi.reflect.InvalidNameException(attribute);
	 	else if(attribute.compareTo("name")==0) (this).setName((java.lang.String)value);
		else if(attribute.compareTo("visibility")==0) (this).setVisibility((org.omg.cwm.objectmodel.core.VisibilityKind)value);
		else if(attribute.compareTo("isAbstract")==0) (this).setAbstract(((Boolean)value).booleanValue());
		else if(attribute.compareTo("clientDependency")==0) addToLinks(this.getClientDependency(),value);
		else if(attribute.compareTo("constraint")==0) addToLinks(this.getConstraint(),value);
		else if(attribute.compareTo("importer")==0) addToLinks(this.getImporter(),value);
		else if(attribute.compareTo("namespace")==0) (this).setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		else if(attribute.compareTo("ownedElement")==0) addToLinks(this.getOwnedElement(),value);
		else if(attribute.compareTo("feature")==0) addToLinks(this.getFeature(),value);
		else if(attribute.compareTo("optionScopeColumn")==0) addToLinks(this.getOptionScopeColumn(),value);
		else if(attribute.compareTo("type")==0) (this).setType((org.omg.cwm.resource.relational.SqlstructuredType)value);
		else if(attribute.compareTo("usingTrigger")==0) addToLinks(this.getUsingTrigger(),value);
		else throw new javax.jmi.reflect.InvalidCallException(attribute,null,"refSetValue()");

	}
	private static void addToLinks(Collection links, Object value)
	{
		// Passing a list of two constraints adds both elements, while passing a single constraint
		// adds that object.
		if(value instanceof Collection) links.addAll((Collection)value);
		else links.add(value);
	}
	public  Object refGetValue(javax.jmi.reflect.RefObject attribute)
	{
		// Unlike the String overload, an argument that is not a ModelElement returns null instead
		// of throwing.
		if (attribute instanceof ModelElement ) 
			return refGetValue(((ModelElement ) attribute).getName() );
		return null;
	}
	public  Object refGetValue(String attribute)
	{
	 	if(attribute==null) throw new javax.jmi.reflect.InvalidNameException(attribute);
	 	else if(attribute.compareTo("name")==0) return this.getName();
		else if(attribute.compareTo("visibility")==0) return this.getVisibility();
		else if(attribute.compareTo("isAbstract")==0) return new Boolean(this.isAbstract());
		else if(attribute.compareTo("clientDependency")==0) return this.getClientDependency();
		else if(attribute.compareTo("constraint")==0) return this.getConstraint();
		else if(attribute.compareTo("importer")==0) return this.getImporter();
		else if(attribute.compareTo("namespace")==0) return this.getNamespace();
		else if(attribute.compareTo("ownedElement")==0) return this.getOwnedElement();
		else if(attribute.compareTo("feature")==0) return this.getFeature();
		else if(attribute.compareTo("optionScopeColumn")==0) return this.getOptionScopeColumn();
		else if(attribute.compareTo("type")==0) return this.getType();
		else if(attribute.compareTo("usingTrigger")==0) return this.getUsingTrigger();
		else throw new javax.jmi.reflect.InvalidCallException(attribute,null,  "refGetValue");
	}
	// Operations are not supported; always returns null.
	public  Object refInvokeOperation(javax.jmi.reflect.RefObject operation, List arguments)throws javax.jmi.reflect.RefException
 	{
		return null;
	}
	// Operations are not supported; always returns null.
	public  Object refInvokeOperation(String operation, List arguments)throws javax.jmi.reflect.RefException
 	{
		return null;
	}
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject reference, boolean strict)
	{
		boolean ret=false;
 		MofClass classMof = (MofClass) reference;
	 	// Compares this object's stored qualified name with the encoded qualified name of the
	 	// given class. A reference that is not a MofClass throws ClassCastException here.
	 	ret=___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(classMof.getQualifiedName()))==0;
		// The supertypes of this object's metaobject are searched only when the exact match fails
		// and strict is true. The loop stops at the first supertype whose qualified name matches.
		if(!ret&&strict){
		 	MofClass mof= (MofClass)this.refMetaObject();
		 	Iterator iter= mof.allSupertypes().iterator();
		 	while(iter.hasNext()&&ret==false){
			 	MofClass sp= (MofClass)iter.next();
			 	ret= ret||classMof.getQualifiedName().equals(sp.getQualifiedName());
		 	}
		}
		return ret;

	 }

	public javax.jmi.reflect.RefClass refClass()
	{
		RefPackage pkg= this.refImmediatePackage();
		// Takes the text after the last '.', so "a.b.NamedColumnSet" gives "NamedColumnSet", and a
		// name with no '.' is used whole. When refImmediatePackage returns null, the call on pkg
		// throws NullPointerException.
		int i= ___qualifiedName.lastIndexOf('.');
		String s= ___qualifiedName.substring(i+1);
		return  pkg.refClass(s);
	}
	public  RefFeatured refImmediateComposite()
	{
		return ___composite;
	}
	public  RefFeatured refOutermostComposite()
	{
		// Always returns this, whatever ___composite holds.
		return this;
	}
	public  AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	public  void refDelete()
	{
	 	this.___composite= null;
	 	// Owned elements and features are copied into lst before anything is deleted, because the
	 	// deletions below remove links and would change the collections being iterated.
	 	java.util.List lst= new java.util.LinkedList();
	 	java.util.Collection coll=null;
	 	java.util.Iterator iter=null;
	 	RefObject obj=null;
	 	coll= (java.util.Collection)this.refGetValue("ownedElement");
	 	iter= coll.iterator();
	 	while(iter.hasNext())
	 	{
	 		obj=(RefObject)iter.next();
		 	if(obj!= null) lst.add(obj);
		}
	 	coll= (java.util.Collection)this.refGetValue("feature");
	 	iter= coll.iterator();
	 	while(iter.hasNext())
	 	{
		 	obj=(RefObject)iter.next();
		 if(obj!= null) lst.add(obj);
		}
		// This object is added last, so its children are deleted and unlinked first. This object
		// itself only has its links removed in the loop and is then deleted through its class.
		lst.add(this);
		iter=lst.iterator();
		while(iter.hasNext())
		 {
			obj=(RefObject)iter.next();
			if(obj!=null)
			{
				// Recursive deletion applies to the children only, since calling refDelete on this
				// object here would recurse without end.
				if(!obj.equals(this)) obj.refDelete();
				___repository.removeAllLinksM1(obj);
			}
		}
		javax.jmi.reflect.RefClass cl= refClass();
		((IRefClass)cl).deleteInstance(this);
	}
	static Class refBaseObjectClass;
	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, so a missing class fails static
	 * initialization.
	 */
	static Class loadClass(String name)
	{
		try{
			return Class.forName(name);
		}
		catch(ClassNotFoundException x)
		{
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}

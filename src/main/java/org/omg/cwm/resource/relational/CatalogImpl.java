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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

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

/**
* Generated implementation class.
*/
public class CatalogImpl implements Serializable, IMMRObject, Catalog 
{
	
	static final long serialVersionUID = 660351417L;
	
	/**
	 * The class object is cached in a static field so the lookup happens once; a missing class
	 * surfaces as NoClassDefFoundError from loadClass.
	 */
	protected static final Location ___location =
	Utilities.getUtilities().getLocation(CatalogImpl.refBaseObjectClass == null ? CatalogImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : CatalogImpl.refBaseObjectClass);
	
	protected java.lang.String ___mofId;
	/**
	 * Transient: after deserialization the state is null until set again, so is___New and
	 * is___Changed both report false.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	protected transient IMMRObject ___instantiator;
	
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	
	protected java.lang.String ___qualifiedName;
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	
	
	
	
	
	// attributes
	/**
	*	A name used to denote the Catalog instance
	*/
	private java.lang.String __name;
	/**
	*	The visibility of the Catalog instance
	*/
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	/**
	*	The name of the default character set for the schemas belonging to
	*	the catalog.
	*/
	private java.lang.String __defaultCharacterSetName;
	/**
	*	The name of the default collation for the schemas belonging to the
	*	catalog.
	*/
	private java.lang.String __defaultCollationName;
	
	
	
	/**
	 * Leaves mofId and repository unset; callers must supply them, for example through ___copy or
	 * the setters, before equals, hashCode or any association query is used.
	 */
	public CatalogImpl() 
	{     
	}
	
	public CatalogImpl(IRepository repository)
	{
		this.___repository = repository;
		// Each repository-backed instance gets a fresh MofId, which is the sole basis of equality
		// and hashing.
		this.___mofId = Repository.createMofId();		
	}
	
	public java.lang.String getName()
	{
		return __name;
	}
	
	public void setName(java.lang.String newValue)
	{
		__name = newValue;
		// The new state is merged with the current one through StateEnum.changeState rather than
		// assigned, so the transition rules live there.
		set___State(StateEnum.STATE_CHANGED);
	}
	
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
	{
		return __visibility;
	}
	
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
	{
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	public java.lang.String getDefaultCharacterSetName()
	{
		return __defaultCharacterSetName;
	}
	
	public void setDefaultCharacterSetName(java.lang.String newValue)
	{
		__defaultCharacterSetName = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	public java.lang.String getDefaultCollationName()
	{
		return __defaultCollationName;
	}
	
	public void setDefaultCollationName(java.lang.String newValue)
	{
		__defaultCollationName = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	
	public java.util.Collection getClientDependency()
	{                
		// Association ends are read live from the repository on every call; nothing is cached in
		// this instance.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		return (java.util.Collection) list;
	}
	
	public java.util.Collection getConstraint()
	{                
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		return (java.util.Collection) list;
	}
	
	public java.util.Collection getImporter()
	{                
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		return (java.util.Collection) list;
	}
	
	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{                
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		// An element has at most one owning namespace; an empty or null result yields null.
		if (list != null && list.size() > 0)
		{
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}
	
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	{                
		// Adds a link without removing any existing ownership link, so repeated calls rely on the
		// repository to enforce the single-owner rule.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	
	public java.util.Collection getOwnedElement()
	{                
		// Same association as getNamespace, read from the other end: here this catalog is the
		// owner.
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		return (java.util.Collection) list;
	}
	
	public java.util.Collection getImportedElement()
	{                
		java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		return (java.util.Collection) list;
	}
	
	
	// constructor
	public CatalogImpl(
	IRepository repository,
	java.lang.String name, 
	org.omg.cwm.objectmodel.core.VisibilityKind visibility, 
	java.lang.String defaultCharacterSetName, 
	java.lang.String defaultCollationName    )
	{
		this.___repository = repository;
		// Unlike the no-argument constructor, the state stays STATE_NEW even though attributes are
		// set.
		this.___mofId = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__defaultCharacterSetName = defaultCharacterSetName;
		this.__defaultCollationName = defaultCollationName;
	}
	
	
	public java.lang.String toString()
	{
		// Each value longer than 20 characters is cut to 20 and followed by "...", so a
		// 25-character name prints as its first 20 characters plus "...".
		final int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		String atrValue;
		// Values are read through refGetValue, so a name change in that dispatch also changes this
		// output.
		Object atrV = refGetValue("name");
		if (atrV == null)
		{
			atrValue = null;
		}
		else
		{
			atrValue = atrV.toString();
		}
		if ( (atrValue != null) && (atrValue.length() > maxValueLen))
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("visibility");
		if (atrV == null)
		{
			atrValue = null;
		}
		else
		{
			atrValue = atrV.toString();
		}
		if ( (atrValue != null) && (atrValue.length() > maxValueLen))
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("defaultCharacterSetName");
		if (atrV == null)
		{
			atrValue = null;
		}
		else
		{
			atrValue = atrV.toString();
		}
		if ( (atrValue != null) && (atrValue.length() > maxValueLen))
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "defaultCharacterSetName='" + atrValue + "'";
		str += ',';
		atrV = refGetValue("defaultCollationName");
		if (atrV == null)
		{
			atrValue = null;
		}
		else
		{
			atrValue = atrV.toString();
		}
		if ( (atrValue != null) && (atrValue.length() > maxValueLen))
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "defaultCollationName='" + atrValue + "'";
		str += ")";
		return str;
	}
	
	//   gets the metaObject
	public RefObject refMetaObject()
	{
		return (RefObject) ___repository.selectM2ByName(
		"org.omg.cwm.resource.Relational.Catalog",
		false);
	}
	
	
	//	 returns the immeditate RefPackage (M1 schema) that represents
	//	 the refPackage of this object (MofPackage of the meta object (M2 data)).
	public RefPackage refImmediatePackage()
	{
		if(this.___immediatePackage != null)
		{
			// A cached root package is reported as null, matching the root check below.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) return null;
		}
		else if(___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
		{
			// this is the root package, return null
			return null;
		}
		else
		{
			// the package is not set yet
			this.___immediatePackage = 
			___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		
		return this.___immediatePackage;
	}
	
	//	 returns the outermost RefPackage (M1 schema) that represents
	//	 the refPackage of this object
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		
		// With no enclosing package the repository's M1 top-level package is outermost.
		if(rp == null) return ___repository.getTopLevelPackageM1();
		
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		
		
		if(rp != null && !rp.equals(this))
		{
			RefPackage outer = rp.refOutermostPackage();
			if(outer != null) rp = outer;
		}
		return rp;
	}
	
	//	 returns the immutable identifier of the instance
	public java.lang.String refMofId()
	{
		return ___mofId;
	}
	
	//	 verifies the constraints of this instance
	public java.util.Collection refVerifyConstraints(boolean forCommit)
	{
		Verifyer v = Verifyer.createVerifyer();
		
		return v.refVerifyConstraints( this, forCommit);
		
	}
	
	public IRepository get___Repository()
	{
		return ___repository;
	}
	
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	
	
	//	 returns true, if the MofId of the given instance (either RefBaseObject or String)
	//	 is equal to the MofId of this instance.
	public boolean equals(Object other)
	{
		// Accepts either another object or a bare MofId string; anything else compares against
		// null and yields false.
		String otherMofId = null;
		if (other instanceof RefBaseObject)
			otherMofId = ((RefBaseObject) other).refMofId();
		else if (other instanceof String)
			otherMofId = (String) other;
		
		// Throws NullPointerException if this instance has no MofId yet.
		return ___mofId.equals(otherMofId);
	}
	
	//	 returns a hash code based on the MofId
	public int hashCode()
	{
		return ___mofId.hashCode();
	}
	
	//	 checks, if instance is changed
	public boolean is___Changed()
	{
		return (___state == StateEnum.STATE_CHANGED);
	}
	
	
	
	//	 checks, if instance is new
	public boolean is___New()
	{
		return (___state == StateEnum.STATE_NEW);
	}
	
	//	 gets the State
	public StateEnum get___State()
	{
		return ___state;
	}
	
	//	 sets the State
	public void set___State(StateEnum state)
	{
		// State changes go through StateEnum.changeState so a NEW instance is not simply
		// overwritten by CHANGED.
		___state = StateEnum.changeState(___state, state);
	}
	
	//	 returns the generator version
	public java.lang.String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
	
	//	 sets the time of creating
	public void set___CreatedAt(java.lang.String createdAt)
	{
		this.___createdAt = createdAt;
	}
	
	//	 gets the time of creating
	public java.lang.String get___CreatedAt()
	{
		return ___createdAt;
	}
	
	//	 sets the creator
	public void set___CreatedBy(java.lang.String createdBy)
	{
		this.___createdBy = createdBy;
	}
	
	//	 gets the creator
	public java.lang.String get___CreatedBy()
	{
		return ___createdBy;
	}
	
	//	 sets the time of last change
	public void set___LastChangedAt(java.lang.String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}
	
	//	 gets the time of last change
	public java.lang.String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}
	
	//	 sets the user who changed the instance
	public void set___LastChangedBy(java.lang.String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}
	
	//	 gets the user who changed the instance
	public java.lang.String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}
	
	//	 sets the release id
	public void set___Release(java.lang.String release)
	{
		this.___release = release;
	}
	
	//	 gets the release id
	public java.lang.String get___Release()
	{
		return ___release;
	}
	
	//	 sets deprecated
	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}
	
	//	 gets deprecated
	public int get___Deprecated()
	{
		return ___deprecated;
	}
	
	
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}
	
	//	 copies the internal information and, for a Catalog source,
	//	 the attribute values from the given instance
	public void ___copy(IMMRObject source)
	{
		
		
		// Identity is taken over from the source: after copying, this instance equals the source.
		this.___mofId = source.get___MofId();
		this.___repository = source.get___Repository();
		
		this.___qualifiedName = source.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = source.get___ImmediatePackage();
		// The composite is not carried over; the copy starts without an owner.
		this.___composite = null;
		
		this.___createdAt = source.get___CreatedAt();
		this.___createdBy = source.get___CreatedBy();
		
		this.___lastChangedAt = source.get___LastChangedAt();
		this.___lastChangedBy = source.get___LastChangedBy();
		
		this.___release = source.get___Release();
		
		this.___deprecated = source.get___Deprecated();
		
		// Attribute values are copied only when the source is a Catalog; other sources contribute
		// only the bookkeeping fields.
		if(source instanceof Catalog)
		{
			this.__name = ((Catalog)source).getName();
			this.__visibility = ((Catalog)source).getVisibility();
			this.__defaultCharacterSetName = ((Catalog)source).getDefaultCharacterSetName();
			this.__defaultCollationName = ((Catalog)source).getDefaultCollationName();
		}
		
	}
	
	
	//	 gets the M1 MofId
	public java.lang.String get___MofId()
	{
		return ___mofId;
	}
	
	//	 sets the M1 MofId
	public void set___MofId(java.lang.String mofId)
	{
		this.___mofId = mofId;
	}
	
	//	 gets the qualified name of the class
	public java.lang.String get___QualifiedName()
	{
		return this.___qualifiedName;
	}
	
	// gets the qualified name of the immadiate package
	public java.lang.String get___QualifiedNameImmediatePackage()
	{
		return this.___qualifiedNameImmediatePackage;
	}
	
	// gets the immediate package
	public RefPackage get___ImmediatePackage()
	{
		return this.___immediatePackage;
	}
	
	//	 sets the qualified name of the class
	public void set___QualifiedName(java.lang.String qualifiedName)
	{
		this.___qualifiedName = qualifiedName;
	}
	
	//	 sets the qualified name of the immadiate package
	public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	//	 sets the immediate package; the M1 root package is stored as null
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}
	
	//	 gets the chain of instantiators, outermost first
	public java.util.List get___ListOfInstantiators()
	{
		// Each ancestor is inserted at the front, so the result runs from the farthest
		// instantiator to the direct one. With A instantiating B instantiating this, the list is
		// [A, B].
		java.util.List list  = new ArrayList(1);
		
		IMMRObject parent = get___Instantiator();
		
		while(parent!=null)
		{
			if(list.size() == 0)
				list.add(parent);
			else
				list.add(0,parent);
			
			parent = parent.get___Instantiator();
			
		}
		
		return list;
	}
	
	
	//	 gets the instantiator of the class (in case of the direct type hierarchy)
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	
	//	 sets the instantiator of the class
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}
	
	
	//	 returns true, if the instance has constraints which throw exceptions
	//	 when set an attribute or a link.
	public boolean throwsConstraintViolations()
	{
		return true;
	}
	
	
	//	 sets an attribute.
	public void refSetValue(RefObject feature, Object value)
	{
		// Non-ModelElement and null features are silently ignored instead of raising an error.
		if((feature != null) && (feature instanceof ModelElement))
			refSetValue(((ModelElement)feature).getName(),value);
		
		
	}
	
	//	 sets an attribute by feature name.
	public void refSetValue(java.lang.String featureName, Object value)
	{
		
		
		// Null names fail fast; unknown names fall through to InvalidCallException at the end.
		if(featureName == null)
			
			throw new InvalidNameException(featureName);
		
		
		if (featureName.compareTo("name") == 0
		)
		{
			// The cast throws ClassCastException for a value of the wrong type, before the state
			// changes.
			this.__name = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0
		)
		{
			this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("defaultCharacterSetName") == 0
		)
		{
			this.__defaultCharacterSetName = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("defaultCollationName") == 0
		)
		{
			this.__defaultCollationName = (java.lang.String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		
		// A Collection value is merged into the live link list; any other value is added itself.
		else if (featureName.compareTo("clientDependency") == 0)
			addToLinks(getClientDependency(), value);
		else if (featureName.compareTo("constraint") == 0)
			addToLinks(getConstraint(), value);
		else if (featureName.compareTo("importer") == 0)
			addToLinks(getImporter(), value);
		else if (featureName.compareTo("namespace") == 0)
			setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		else if (featureName.compareTo("ownedElement") == 0)
			addToLinks(getOwnedElement(), value);
		else if (featureName.compareTo("importedElement") == 0)
			addToLinks(getImportedElement(), value);
		else
			throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	
	private static void addToLinks(Collection links, Object value)
	{
		if(value instanceof Collection) links.addAll((Collection)value);
		else links.add(value);
	}
	
	
	//	 gets an attribute value.
	public Object refGetValue(RefObject feature)
	{
		
		// Any feature that is not a ModelElement, including null, yields null.
		if(feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());
		else
			return null;
	}
	
	//	 gets an attribute value by feature name.
	public Object refGetValue(java.lang.String featureName)
	{
		if(featureName == null)
			
			throw new InvalidNameException(featureName);
		
		if (featureName.compareTo("name") == 0
		)
			return this.__name;
		else if (featureName.compareTo("visibility") == 0
		)
			return this.__visibility;
		else if (featureName.compareTo("defaultCharacterSetName") == 0
		)
			return this.__defaultCharacterSetName;
		else if (featureName.compareTo("defaultCollationName") == 0
		)
			return this.__defaultCollationName;
		
		else if (featureName.compareTo("clientDependency") == 0)
			return getClientDependency();
		else if (featureName.compareTo("constraint") == 0)
			return getConstraint();
		else if (featureName.compareTo("importer") == 0)
			return getImporter();
		else if (featureName.compareTo("namespace") == 0)
			return getNamespace();
		else if (featureName.compareTo("ownedElement") == 0)
			return getOwnedElement();
		else if (featureName.compareTo("importedElement") == 0)
			return getImportedElement();
		else
			throw new InvalidCallException(featureName, null, "refGetValue");
	}
	
	//	 no operations are defined; always returns null.
	public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
	throws RefException
	{
		return null;
	}
	
	//	 no operations are defined; always returns null.
	public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
	throws RefException
	{
		return null;
	}
	
	//	 checks, if an instance is type of an MofClass or one of its subtypes
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		MofClass mc = (MofClass) objType;
		// Compares against the encoded form of the metaclass name, so ___qualifiedName must be
		// stored encoded; a null qualified name throws NullPointerException.
		flag = ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()) ) == 0;
		
		if(!flag && considerSubtypes)
		{
			MofClass mo = (MofClass) refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			MofClass mcs;
			while (i.hasNext() && !flag)
			{
				mcs = (MofClass) i.next();
				// Only the supertypes of this object's own metaclass are walked; the loop stops at
				// the first match.
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
				
			}
			
		}
		
		return flag;
	}
	
	//	 returns the MofClass which is represented by this instance.
	public RefClass refClass()
	{
		int n;
		RefPackage p = refImmediatePackage();
		// The class name is the text after the last dot; with no dot, lastIndexOf gives -1 and the
		// whole name is used.
		n = ___qualifiedName.lastIndexOf('.');
		final String name = ___qualifiedName.substring(n + 1);
		// Throws NullPointerException when the immediate package resolves to the root, since
		// refImmediatePackage then returns null.
		return p.refClass(name);
	}
	
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}
	public RefFeatured refOutermostComposite()
	{
		return (RefFeatured) this;
		
	}
	
	// no associations container is kept for this instance
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	
	// deletes an instance
	public void refDelete()
	{
		// first build a list of all objects that will be deleted
		
		___composite = null;
		// Owned elements are collected first so deletions do not disturb the association list
		// being iterated.
		java.util.List list = new java.util.LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		
		
		{
			c = (Collection) refGetValue("ownedElement");
			i = c.iterator();
			while(i.hasNext())
			{
				ro = (RefObject) i.next();
				if (ro == null) continue;
				else list.add(ro);
				
			}
		}
		
		
		
		// This instance goes last so its own links are removed after those of its owned elements.
		list.add((Object)this);
		
		// delete them all
		i = list.iterator();
		while(i.hasNext())
		{
			ro = (RefObject) i.next();
			if(ro == null) continue;
			// Owned elements are deleted recursively; for this instance only the links are removed
			// here.
			if(!ro.equals((RefFeatured)this)) ro.refDelete();
			
			___repository.removeAllLinksM1(ro);
		}
		
		
		// The class is resolved after link removal; the instance is dropped from its class extent
		// as the final step.
		RefClass rcl = this.refClass();
		((IRefClass) rcl).deleteInstance(this);
		
	}
	
	
	
	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	
	
	static Class refBaseObjectClass;
	
	
	
	
	
}

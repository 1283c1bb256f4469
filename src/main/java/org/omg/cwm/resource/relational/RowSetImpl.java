/*
 * Implements a relational row set as a repository-managed model object. Name and visibility live
 * in its own fields, while dependencies, constraints, importers, namespace, owned and imported
 * elements are read from the repository's associations container number 1. Reflective access by
 * feature name in refGetValue and refSetValue dispatches to the same fields and getters, and
 * toString reads through refGetValue. Setting an attribute moves the life-cycle state through
 * StateEnum.changeState, ___copy takes over identity and most bookkeeping from another object,
 * package and composite navigation resolve lazily from stored names and cached references, and
 * refDelete removes owned elements and links before the class proxy drops the instance.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class RowSetImpl
implements Serializable, IMMRObject, RowSet
{
	static final long serialVersionUID = -1402838392;
	
	/**
	 * The logger location is keyed by the RefBaseObject class, looked up once through classForName
	 * and cached in the static refBaseObjectClass field. That field has no initializer, so the
	 * value assigned here during class initialisation is kept.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(RowSetImpl.refBaseObjectClass==null ? RowSetImpl.refBaseObjectClass = RowSetImpl.classForName("javax.jmi.reflect.RefBaseObject") : RowSetImpl.refBaseObjectClass);

	/**
	 * The only input to equals and hashCode, so it must be non-null before either is called and
	 * should not change while the object sits in a hash-based collection.
	 */
	protected String ___mofId;
	
	/**
	 * Transient, and field initializers do not run on deserialization of this class, so a
	 * deserialized instance sees null here until set___State is called.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	protected final String ___generatorVersion = "1.1.1";
	
	/**
	 * Transient: after deserialization it must be set again through set___Repository or ___copy
	 * before association getters, refMetaObject, package resolution or refDelete are used.
	 */
	protected transient IRepository ___repository;
	
	protected transient RefObject ___metaObject;
	
	/**
	 * Set only through set___ImmediateComposite and cleared by ___copy and refDelete;
	 * refOutermostComposite climbs these links.
	 */
	protected transient RefFeatured ___composite = null;
	
	/**
	 * Head of the chain that get___ListOfInstantiators walks upward; ___copy does not copy it.
	 */
	protected transient IMMRObject ___instantiator;
	
	protected String ___createdAt;
	
	protected String ___createdBy;
	
	protected String ___lastChangedAt;
	
	protected String ___lastChangedBy;
	
	protected String ___release;
	
	protected int ___deprecated;
	
	/**
	 * Qualified name of this object's metaclass: refIsInstanceOf compares it with encoded
	 * metaclass names, and refClass takes the text after its last dot as the class proxy name.
	 */
	protected String ___qualifiedName;
	
	/**
	 * Name from which refImmediatePackage resolves ___immediatePackage lazily; the value
	 * MOF_PACKAGE_M1_ROOT stands for the top-level package and is never resolved.
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	/**
	 * Cached result of that resolution; set___ImmediatePackage stores null instead of the root
	 * package.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	private String __name;
	
	private VisibilityKind __visibility;
	
	/**
	 * Leaves mof id and repository null, so both have to be supplied, for example by ___copy,
	 * before equals, hashCode or any association getter is used.
	 */
	public RowSetImpl() 
	{
		super();
	}
	
	/**
	 * 
	 * 
	 * @param repository
	 */
	public RowSetImpl(com.sap.ip.mmr.IRepository repository)
	{
		super();
		___repository = repository;
		// Each object built with a repository gets a fresh mof id from the repository's static
		// factory.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
		
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getName()
	{
		return __name;
	}
	
	/**
	 * 
	 * @param newValue
	 */
	public void setName(java.lang.String newValue)
	{
		__name = newValue;
		// Every call, even with an unchanged value or null, asks set___State for the changed
		// state.
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	
	/**
	 * 
	 * @return org.omg.cwm.objectmodel.core.VisibilityKind
	 */
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
	{
		return __visibility;
	}
	
	/**
	 * 
	 * @param newValue
	 */
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
	{
		__visibility = newValue;
		this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	
	/**
	 * 
	 * @see org.omg.cwm.objectmodel.core.Dependency
	 * @return java.util.Collection
	 */
	public java.util.Collection getClientDependency()
	{
		// This object is matched at the first end of the named association in container 1, and the
		// query result is returned as is.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
	
	/**
	 * 
	 * @see org.omg.cwm.objectmodel.core.Constraint
	 * @return java.util.Collection
	 */
	public java.util.Collection getConstraint()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}
	
	/**
	 * 
	 * @see org.omg.cwm.objectmodel.core.ElementImport
	 * @return java.util.Collection
	 */
	public java.util.Collection getImporter()
	{
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	
	/**
	 * 
	 * @see org.omg.cwm.objectmodel.core.Namespace
	 * @return org.omg.cwm.objectmodel.core.Namespace
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		// The ownership association is read as single-valued from this side: only the first hit is
		// used, and null comes back when the result is null or empty.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		java.lang.Object o = null;
		if(list != null && list.size() > 0)
		{
			o = list.iterator().next();
		}
		return (org.omg.cwm.objectmodel.core.Namespace)o;
	}
	
	/**
	 * 
	 * @param newValue
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	{
		// Only adds a link with this object first and the namespace second; the call removes no
		// earlier ownership link and leaves ___state untouched.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	
	/**
	 * 
	 * @see org.omg.cwm.objectmodel.core.ModelElement
	 * @return java.util.Collection
	 */
	public java.util.Collection getOwnedElement()
	{
		// Uses the same ownership association as getNamespace but queries the opposite end, so the
		// two methods read it in opposite directions.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}
	
	/**
	 * 
	 * @see org.omg.cwm.objectmodel.core.ModelElement
	 * @return java.util.Collection
	 */
	public java.util.Collection getImportedElement()
	{
		// Reads the opposite end of the association that getImporter queries.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	
	/**
	 * 
	 * 
	 * @param repository
	 * @param name
	 * @param visibility
	 */
	public RowSetImpl(com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) 
	{
		// Unlike the setters, these direct assignments leave ___state at new.
		super();
		___repository = repository;
		___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;
		__visibility = visibility;
	}
	
	/**
	 * 
	 * 
	 * @return java.lang.String
	 */
	public String toString()
	{
		// Longer values are cut to their first 20 characters and followed by '...', so a
		// 25-character name prints as 20 characters plus '...'; a null value prints as null.
		final int maxValueLen = 20;
		
		// Output has the form qualifiedName::mofId(name='...',visibility='...',).
		String str  = ___qualifiedName + "::"+___mofId+"(";
		String atrValue;
		Object atrV;
		atrV = refGetValue("name");
		atrValue = atrV == null ? null : atrV.toString();
		if(atrValue!=null)
		{
			if(atrValue.length()>maxValueLen) 
				{
					atrValue = atrValue.substring(0, maxValueLen)+"...";
				}
		}				
		str += "name='"+atrValue+"'";
		str += ',';
		atrV = refGetValue("visibility");
		atrValue = atrV == null ? null : atrV.toString();
		if(atrValue!=null)
		{
			if(atrValue.length()>maxValueLen) 
				{
					atrValue = atrValue.substring(0, maxValueLen)+"...";
				}
		}				
		str += "visibility='"+atrValue+"'";
		str += ',';
		str += ")";
		return str;
	}
	
	/**
	 * 
	 * 
	 * @return javax.jmi.reflect.RefObject
	 */
	public javax.jmi.reflect.RefObject refMetaObject()
	{
		// The metaclass is looked up by its fixed qualified name on every call; nothing is cached.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.RowSet", false);
	}
	
	/**
	 * 
	 * 
	 * @return javax.jmi.reflect.RefPackage
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		// cached package is the top level package?
		if(___immediatePackage!=null)
		{
			// A cached root package is reported as null, so callers see the root as no immediate
			// package.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}				
		} else 
		{
			// resolve the package by name unless it is the top level package
			if(___qualifiedNameImmediatePackage!=null &&  ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
			{
				// The cache is filled only on this path; a null or root package name leaves it
				// null and the method returns null.
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}
	
	/**
	 * 
	 * 
	 * @return javax.jmi.reflect.RefPackage
	 */
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		// With no enclosing package the repository's M1 top-level package is outermost.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		// A null immediate package, whether root or unresolved, maps to the repository's top-level
		// M1 package.
		if(rp==null)
		{		
			return ___repository.getTopLevelPackageM1();
		}

		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{		
			return ___repository.getTopLevelPackageM1();
		}
		// Otherwise the immediate package's own outermost package is used, falling back to the
		// immediate one when that call returns null.
		if(rp != null && !rp.equals(this))
		{
			RefPackage rp_ = rp.refOutermostPackage();
			if(rp_!=null)
			{
				rp = rp_;
			}				
		}			
		return rp;
	}
	
	/**
	 * 
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String refMofId()
	{
		return ___mofId;
	}
	
	/**
	 * 
	 * 
	 * @param deepVerify
	 * @return java.util.Collection
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// Each call creates a new Verifyer and passes it this object with deepVerify unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}
	
	/**
	 * 
	 * @return IRepository
	 */
	public com.sap.ip.mmr.IRepository get___Repository()
	{
		return ___repository;
	}
	
	/**
	 * 
	 * @param repository
	 */
	public void set___Repository(com.sap.ip.mmr.IRepository repository)
	{
		___repository = repository;
	} 
	
	/**
	 * 
	 * @param other
	 * @return boolean
	 */
	public boolean equals(java.lang.Object other)
	{
		// Equal when the other object is a RefBaseObject with the same mof id or a String equal to
		// the mof id; anything else, null included, leaves otherMofId null and compares unequal.
		String otherMofId = null;
		if(  other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if( other instanceof String)
		{
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	/**
	 * 
	 * @return int
	 */
	public int hashCode()
	{
		// Matches equals for RefBaseObject peers because both use only the mof id.
		return ___mofId.hashCode();
	}
	
	/**
	 * 
	 * @return boolean
	 */
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	/**
	 * 
	 * @return boolean
	 */
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}
	
	/**
	 * 
	 * @return com.sap.ip.mmr.StateEnum
	 */
	public com.sap.ip.mmr.StateEnum get___State()
	{
		return ___state;
	}
	
	/**
	 * 
	 * @param state
	 */
	public void set___State( com.sap.ip.mmr.StateEnum state)
	{
		// The requested state is not stored directly: StateEnum.changeState derives the new one
		// from the current and requested states.
		___state = StateEnum.changeState(___state,state);
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
	
	/**
	 * 
	 * @param createdAt
	 */
	public void set___CreatedAt(java.lang.String createdAt)
	{
		___createdAt = createdAt;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String get___CreatedAt()
	{
		return ___createdAt;
	}
	
	/**
	 * 
	 * @param createdBy
	 */
	public void set___CreatedBy(java.lang.String createdBy)
	{
		___createdBy = createdBy;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String get___CreatedBy()
	{
		return ___createdBy;
	}
	
	/**
	 * 
	 * @param lastChangedAt
	 */
	public void set___LastChangedAt(java.lang.String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}
	
	/**
	 * 
	 * @param lastChangedBy
	 */
	public void set___LastChangedBy(java.lang.String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}
	
	/**
	 * 
	 * @param release
	 */
	public void set___Release(java.lang.String release)
	{
		___release = release;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String get___Release()
	{
		return ___release;
	}
	
	/**
	 * 
	 * @param deprecated
	 */
	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}
	
	/**
	 * 
	 * @return int
	 */
	public int get___Deprecated()
	{
		return ___deprecated;
	}
	
	/**
	 * 
	 * @param feature
	 */
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}
	
	/**
	 * Copies the state of the given object into this one; the composite is reset.
	 * 
	 * @param o
	 */
	public void ___copy(IMMRObject o)
	{
		// Identity is taken over too, so afterwards both objects carry the same mof id and this
		// object's hashCode changes with it.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// The same package reference is stored, not resolved again.
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		//attributes
		if(o instanceof RowSet)
		{
			// Attributes are copied only from another RowSet; for any other type, name and
			// visibility keep their values, and ___state and ___instantiator are never copied.
			__name = ((RowSet)o).getName();
			__visibility = ((RowSet)o).getVisibility();
		}
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public String get___MofId()
	{
		return ___mofId;
	}
	
	/**
	 * 
	 * @param mofId
	 */
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	/**
	 * 
	 * @return java.lang.String
	 */
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	/**
	 * 
	 * @return java.lang.String
	 */
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * 
	 * @return javax.jmi.reflect.RefPackage
	 */
	public javax.jmi.reflect.RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	/**
	 * 
	 * @param qualifiedName
	 */
	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	/**
	 * 
	 * @param qualifiedNameImmediatePackage
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * 
	 * @param immediatePackage
	 */
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
	{
		// The argument must implement IMMRObject for this cast; passing the root package stores
		// null, consistent with refImmediatePackage treating the root as no immediate package.
		if(	immediatePackage!=null &&
		   ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		} else 
		{
			___immediatePackage = immediatePackage;
		}
	}
	
	/**
	 * 
	 * The outermost instantiator comes first in the list,
	 * the direct instantiator of this object last.
	 * 
	 * @return List
	 */
	public java.util.List get___ListOfInstantiators()
	{
		// Walks upward from the direct instantiator and inserts each further ancestor at index 0,
		// so the chain this→A→B→C gives [C, B, A]; the chain must end at an object whose
		// instantiator is null.
		java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent!=null)
		{
			if(list.size()==0)
			{
				list.add(parent);
			} else 
			{				
				list.add(0,parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	/**
	 * 
	 * @return IMMRObject
	 */
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	
	/**
	 * 
	 * 
	 * @param instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}				

	/**
	 * 
	 * @return boolean
	 */
	public boolean throwsConstraintViolations()
	{
		return true;
	}
	
	/**
	 * 
	 * 
	 * @param feature
	 * @param value
	 */
	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
	{
		// A null feature or one that is not a ModelElement is ignored without error; otherwise its
		// name selects the target through the String overload.
		if(feature!=null)
		{
			if(feature instanceof ModelElement)
			{
				refSetValue(((ModelElement)feature).getName(), value);
			}
		}
	}
				
	/**
	 * 
	 * 
	 * @param featureName
	 * @param value
	 */
	public void refSetValue(java.lang.String featureName, java.lang.Object value)
	{
		if(featureName==null)
		{
			// A null name throws InvalidNameException carrying null.
			throw new InvalidNameException(featureName);
		}
		if( featureName.compareTo("name")==0)
		{ 
			// A value of the wrong type throws ClassCastException here, before ___state is
			// touched.
			__name = (String)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else  if( featureName.compareTo("visibility")==0)
		{ 
			__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
			this.set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
		} else  if( featureName.compareTo("clientDependency")==0)
		{ 
			// A collection adds each of its members, a single object is added itself; the same
			// happens for the other multi-valued features below.
			addToLinks(this.getClientDependency(), value);
		} else  if( featureName.compareTo("constraint")==0)
		{ 
			addToLinks(this.getConstraint(), value);
		} else  if( featureName.compareTo("importer")==0)
		{ 
			addToLinks(this.getImporter(), value);
		} else  if( featureName.compareTo("namespace")==0)
		{ 
			// Namespace is single-valued, so it goes through setNamespace, which adds an ownership
			// link, instead of addToLinks.
			this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
		} else  if( featureName.compareTo("ownedElement")==0)
		{ 
			addToLinks(this.getOwnedElement(), value);
		} else  if( featureName.compareTo("importedElement")==0)
		{ 
			addToLinks(this.getImportedElement(), value);
		} else 
		{
			// Any other name, including names that differ only in case, raises
			// InvalidCallException.
			throw new InvalidCallException(featureName , null , "refSetValue()");
		}			
	}

	/**
	 * The collection returned by the getter must accept additions: a value list [x, y] adds x and
	 * y, a single x adds x alone, and null is added as an element.
	 */
	private static void addToLinks(java.util.Collection links, java.lang.Object value)
	{
		if(value instanceof java.util.Collection)
			links.addAll((java.util.Collection)value);
		else
			links.add(value);
	}

	/**
	 * 
	 * 
	 * @param feature
	 * @return java.lang.Object
	 */
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature)
	{
		// Null or non-ModelElement features yield null instead of an exception, unlike a null name
		// in the String overload.
		if(feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement)feature).getName());
		} 
		else 
		{
			return null;
		}
	}
				
	/**
	 * 
	 * 
	 * @param featureName
	 * @return java.lang.Object
	 */
	public java.lang.Object refGetValue(java.lang.String featureName)
	{
		if(featureName==null)
		{
			throw new InvalidNameException(featureName);
		}
		// Names match exactly and case-sensitively, with the same set of names refSetValue
		// accepts.
		if( featureName.compareTo("name")==0)
		{ 
			 return __name;
		}				
		else if( featureName.compareTo("visibility")==0)
		{ 
			 return __visibility;
		}				
		else if( featureName.compareTo("clientDependency")==0)
		{ 
			 return this.getClientDependency();
		}				
		else if( featureName.compareTo("constraint")==0)
		{ 
			 return this.getConstraint();
		}				
		else if( featureName.compareTo("importer")==0)
		{ 
			 return this.getImporter();
		}				
		else if( featureName.compareTo("namespace")==0)
		{ 
			 return this.getNamespace();
		}				
		else if( featureName.compareTo("ownedElement")==0)
		{ 
			 return this.getOwnedElement();
		}				
		else if( featureName.compareTo("importedElement")==0)
		{ 
			 return this.getImportedElement();
		}				
		else 
		{
			throw new InvalidCallException(featureName , null , "refGetValue");
		}			
	} 		
	
	/**
	 * 
	 * @param requestedOperation
	 * @param args
	 */
	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
	{
		// Returns null for every operation and ignores both arguments.
		return null;
	}			
	
	/**
	 * 
	 * @param requestedOperation
	 * @param args
	 */
	public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
	{
		return null;
	}			 	
	
	/**
	 * 
	 * 
	 * @param objType
	 * @param considerSubtypes
	 */
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
	{
		java.util.Iterator i;
		boolean flag = false;
		// objType must be a MofClass or this cast throws; this object's qualified name is compared
		// with the encoded form of that metaclass's qualified name.
		MofClass mc = (MofClass)objType;		
		flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0;
		if( !flag && considerSubtypes==true )
		{
			// With considerSubtypes, the supertypes of this object's own metaclass are searched,
			// stopping at the first whose qualified name equals objType's.
			MofClass mo = (MofClass)this.refMetaObject();
			i = mo.allSupertypes().iterator();
			MofClass mc_ = null;
			while(i.hasNext() && flag==false)
			{ 
				mc_ = (MofClass)i.next();
				flag = flag || mc.getQualifiedName().equals(mc_.getQualifiedName());				
			}
		}
		return flag;
	}
	
	/**
	 * 
	 * 
	 * @return javax.jmi.reflect.RefClass
	 */
	public javax.jmi.reflect.RefClass refClass()
	{
		javax.jmi.reflect.RefPackage p = refImmediatePackage();
		// The proxy name is the text after the last dot, so a.b.RowSet gives RowSet; a name
		// without a dot is used whole because lastIndexOf returns -1.
		int n = this.___qualifiedName.lastIndexOf('.');
		String name = this.___qualifiedName.substring(n+1);
		return p.refClass(name);
	}
	
	/**
	 * 
	 * 
	 * @return javax.jmi.reflect.RefFeatured
	 */
	public javax.jmi.reflect.RefFeatured refImmediateComposite()
	{
		return ___composite;
	}
	
	/**
	 * 
	 * 
	 * @return javax.jmi.reflect.RefFeatured
	 */
	public javax.jmi.reflect.RefFeatured refOutermostComposite()
	{
		// Climbs while the current object is a RefObject with a non-null composite; with no
		// composite set, this object itself is returned.
		RefFeatured outer = this;
		while(outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null)
			outer = ((RefObject)outer).refImmediateComposite();
		return outer;
	}
	
	/**
	 * 
	 * @return com.sap.ip.mmr.foundation.AssociationsContainer
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		// Returns null; the association getters go to the repository directly instead.
		return null;
	}
	
	public void refDelete()
	{
		// The composite link is cleared before any deletion starts.
		___composite = null;
		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null;
		RefObject ro = null;
		// Owned elements are first copied into a separate list, so the deletions below do not run
		// while the queried collection is being iterated.
		c = (java.util.Collection)this.refGetValue("ownedElement");
		i = c.iterator();
		while(i.hasNext())
		{
			ro = (RefObject)i.next();
			if(ro!=null)
			{			
				list.add(ro);
			}
		}
		// this must be last
		list.add(this);
		// Each owned element is deleted recursively and then unlinked; this object, recognised
		// through equals, is only unlinked and not deleted again.
		i = list.iterator();
		while(i.hasNext())
		{
			ro = (RefObject)i.next();
			if(ro!=null)
			{
				if(!ro.equals(this))
				{
					ro.refDelete();
				}				
				___repository.removeAllLinksM1(ro);
			}
		}
		// Finally the class proxy, found through the immediate package, drops the instance; the
		// proxy must implement IRefClass for this cast.
		RefClass rcl = refClass();
		((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
	}

	/**
	 * Cache for the RefBaseObject class, filled while ___location is initialised.
	 */
	static Class refBaseObjectClass;
	
	/**
	 * 
	 * @param className
	 * @return Class
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			// A missing class turns into an Error rather than a checked exception, so the static
			// initializer of ___location can raise it.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}

package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBISapHierarchyVariableImpl 
	implements java.io.Serializable, IMMRObject, IBISapHierarchyVariable
{
	/**
	 * Serialization version id.
	 */
	static final long serialVersionUID = -1643131585L;


	
	/**
	 *	Trace/Log
	 */
	protected static final Location ___location =
		com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
		IBISapHierarchyVariableImpl.refBaseObjectClass == null ? (IBISapHierarchyVariableImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBISapHierarchyVariableImpl.refBaseObjectClass);
	
	
	/**
	 *	The meta object id.
	 */
	protected String ___mofId;
	
	/**
	 *	The Repository,
	 *	WARNING NOT SERIALIZABLE
	 */
	protected transient IRepository ___repository;


	/**
	 *	The meta object
	 */
	protected transient javax.jmi.reflect.RefObject ___metaObject;


	/**
	 *	The state of the object
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;


	/**
	 *	Generator Version
	 */
	protected final String ___generatorVersion = "1.1.1";
	
	

	/**
	 *	The immediate composite
	 */
	protected transient RefFeatured ___composite = null;


	
	/**
	 *	The meta data
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int    ___deprecated;

	
    /**
     *  <p>The package that contains this instance; resolved lazily from
     *  the qualified package name if not set.
     */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	/**
	 *	<p>The fully qualified name of the package that contains this instance.
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	/**
	 *	<p>The fully qualified name of this instance.
	 */
	protected String ___qualifiedName;
	


	/**
	 *	the instantiator
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;


//##############################################################################
	
	  private String __name;

	  
	  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

	  
	  private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;

	  
	  private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;

	  
	  private org.omg.cwm.objectmodel.core.Multiplicity __multiplicity = null;

	  
	  private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;

	  
	  private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;

	  
	  private org.omg.cwm.objectmodel.core.Expression __initialValue;

	  
	  private String __id;

	  
	  private String __label;

	  
	  private String __description;

	  
	  private IBISapVariableSelectionType __selectionType;

	  
	  private boolean __initialSupported = false;

	  
	  private boolean __mandatory = false;

	  


	
//##############################################################################

	/**
	*	Create an empty object of this class.
	*/
	public IBISapHierarchyVariableImpl()
	{
	}

	/**
	*	Create an object of this class.
	*	@param  repository  The repository of the object.
	*/
	public IBISapHierarchyVariableImpl(IRepository repository)
	{
		// The repository is not serialised, so a deserialised instance needs it set again.
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}


	  /**
		<p>The simplified name of the ModelElement. The name is the string 
		by which the ModelElement is known with its namespace. It need 
		not be unique within the namespace. The name may be hidden by an 
		alias when imported into another namespace.
		</p>
	 */
	public String getName()
	{
	    return __name;
	}

	  public void setName(String newValue)
	  {
	    __name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>A ModelElement can have a designated visibility kind that 
		determines whether other ModelElements can see it. For Features, 
		visibility is specified with respect to the Classifier of the 
		Feature. For other Elements, visibility is specified with respect 
		to the Namespace of the Element.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
	{
	    return __visibility;
	}

	  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
	  {
	    __visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>Classifier-scoped Features are shared among all instances of 
		the Classifier. Instance-scoped Features have distinct values for 
		each instance of the Classifier.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope()
	{
	    return __ownerScope;
	}

	  public void setOwnerScope(org.omg.cwm.objectmodel.core.ScopeKind newValue)
	  {
	    __ownerScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>Specifies whether or not a Feature may be modified after it 
		has been initialized.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability()
	{
	    return __changeability;
	}

	  public void setChangeability(org.omg.cwm.objectmodel.core.ChangeableKind newValue)
	  {
	    __changeability = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>The multiplicity of the feature.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity()
	{
	    return __multiplicity;
	}

	  public void setMultiplicity(org.omg.cwm.objectmodel.core.Multiplicity newValue)
	  {
	    if(newValue != null)
	    {
	        // Composition rule: a part may belong to only one composite. Reassigning a part
	        // already owned by this object is allowed; a part owned by another composite throws
	        // CompositionViolationException, and the field stays unchanged.
	        if(((RefObject)newValue).refImmediateComposite() != null &&
	             ((RefObject)newValue).refImmediateComposite() != this)
	        {
	            throw new CompositionViolationException(newValue,null);
	        }
	        else
	        {
	            ((IMMRObject)newValue).set___ImmediateComposite(this);
	        }
	    }
	      // A null value clears the field without touching the previous part's composite link, so
	      // the old multiplicity still names this object as its composite.
	      __multiplicity = newValue;
			set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>Specifies if the ordering of values within a set matters.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.OrderingKind getOrdering()
	{
	    return __ordering;
	}

	  public void setOrdering(org.omg.cwm.objectmodel.core.OrderingKind newValue)
	  {
	    __ordering = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>The target scope of the feature.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope()
	{
	    return __targetScope;
	}

	  public void setTargetScope(org.omg.cwm.objectmodel.core.ScopeKind newValue)
	  {
	    __targetScope = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>Specifies the initial value of the variable.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.Expression getInitialValue()
	{
	    return __initialValue;
	}

	  public void setInitialValue(org.omg.cwm.objectmodel.core.Expression newValue)
	  {
	    if(newValue != null)
	    {
	        // Same single-owner rule as setMultiplicity: an expression owned elsewhere is rejected
	        // before the field changes.
	        if(((RefObject)newValue).refImmediateComposite() != null &&
	             ((RefObject)newValue).refImmediateComposite() != this)
	        {
	            throw new CompositionViolationException(newValue,null);
	        }
	        else
	        {
	            ((IMMRObject)newValue).set___ImmediateComposite(this);
	        }
	    }
	      __initialValue = newValue;
			set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>Determines the id of the object.
		</p>
	 */
	public String getId()
	{
	    return __id;
	}

	  public void setId(String newValue)
	  {
	    __id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>The label of the object.
		</p>
	 */
	public String getLabel()
	{
	    return __label;
	}

	  public void setLabel(String newValue)
	  {
	    __label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>A comment about the object.
		</p>
	 */
	public String getDescription()
	{
	    return __description;
	}

	  public void setDescription(String newValue)
	  {
	    __description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	  }

	  /**
		<p>Determines the selection defined for the variable.
		</p>
	 */
	public IBISapVariableSelectionType getSelectionType()
	{
	    return __selectionType;
	}

	  

	  /**
		<p>Flag indicating whether the variable can have an initial value.
		</p>
	 */
	public boolean isInitialSupported()
	{
	    return __initialSupported;
	}

	  

	  /**
		<p>Flag indicating whether the variable must have a value.
		</p>
	 */
	public boolean isMandatory()
	{
	    return __mandatory;
	}

	

	/**
		<p>Defines a dependency relationship between two ModelElements, 
		or two sets of ModelElements. The dependency indicates that one 
		ModelElement or set of ModelElements requires another ModelElement 
		or set of ModelElements for its (full) specification.
		</p>
	 */
	public java.util.Collection getClientDependency()
	{
		// Association reads go to the repository's shared container, not to fields of this object,
		// so the result reflects links that other objects may add or remove.
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core.DependencyClient",
				this);
	    
		return (Collection)(list);	
	}



	/**
		<p>Specifies a constraint, which is a semantic condition or restriction.
		</p>
	 */
	public java.util.Collection getConstraint()
	{
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core.ElementConstraint",
				this);
	    
		return (Collection)(list);	
	}



	/**
		<p>The Namespaces that have imported this Element.
		</p>
	 */
	public java.util.Collection getImporter()
	{
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core.ImportedElements",
				this);
	    
		return (Collection)(list);	
	}



	/**
		<p>The Namespace of which the ModelElement is a member, linked 
		through an Element Ownership link.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core.ElementOwnership",
				this);
	    
		Object end = null;
		// Single-valued ends take the first link found; an empty or null result gives null.
		if(list != null && list.size() > 0)
		{
			end = list.iterator().next();
		}
		
		return (Namespace)end;
	}

	  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	  {
		  // Adds a link; a link set earlier is not removed here, while getNamespace returns only
		  // the first link found.
		  ___repository.getAssociationsContainer(
			  1).
				  refAddLink(
				  "org.omg.cwm.objectmodel.Core.ElementOwnership",
					  this,
					  newValue);
	  }



	/**
		<p>The Classifier that owns a Feature.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.Classifier getOwner()
	{
		List list = ___repository.getAssociationsContainer(
			1).querySecondEnd(
			"org.omg.cwm.objectmodel.Core.ClassifierFeature",
				this);
	    
		Object end = null;
		if(list != null && list.size() > 0)
		{
			end = list.iterator().next();
		}
		
		return (Classifier)end;
	}

	  public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue)
	  {
		  // The owner sits at the first end of this association, so the argument order is reversed
		  // compared with the other link setters.
		  ___repository.getAssociationsContainer(
			  1).
				  refAddLink(
				  "org.omg.cwm.objectmodel.Core.ClassifierFeature",
					  newValue,
					  this);
	  }



	/**
		<p>The Classifier that represents the declared type of a StructuralFeature.
		</p>
	 */
	public org.omg.cwm.objectmodel.core.Classifier getType()
	{
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core.StructuralFeatureType",
				this);
	    
		Object end = null;
		if(list != null && list.size() > 0)
		{
			end = list.iterator().next();
		}
		
		return (Classifier)end;
	}

	  public void setType(org.omg.cwm.objectmodel.core.Classifier newValue)
	  {
		  ___repository.getAssociationsContainer(
			  1).
				  refAddLink(
				  "org.omg.cwm.objectmodel.Core.StructuralFeatureType",
					  this,
					  newValue);
	  }



	/**
		<p>Dimension.
		</p>
	 */
	public org.omg.cwm.analysis.olap.Dimension getDimension()
	{
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDimension",
				this);
	    
		Object end = null;
		if(list != null && list.size() > 0)
		{
			end = list.iterator().next();
		}
		
		return (Dimension)end;
	}

	  public void setDimension(org.omg.cwm.analysis.olap.Dimension newValue)
	  {
		  ___repository.getAssociationsContainer(
			  1).
				  refAddLink(
				  "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDimension",
					  this,
					  newValue);
	  }



	/**
		<p>Default value for the variable.
		</p>
	 */
	public org.omg.cwm.analysis.olap.Hierarchy getDefaultValue()
	{
		List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDefaultValue",
				this);
	    
		Object end = null;
		if(list != null && list.size() > 0)
		{
			end = list.iterator().next();
		}
		
		return (Hierarchy)end;
	}

	  public void setDefaultValue(org.omg.cwm.analysis.olap.Hierarchy newValue)
	  {
		  ___repository.getAssociationsContainer(
			  1).
				  refAddLink(
				  "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDefaultValue",
					  this,
					  newValue);
	  }



	/**
	 * Full-value constructor: it creates a new mofId and assigns every attribute directly,
	 * bypassing the setters.
	 */
	public IBISapHierarchyVariableImpl(	IRepository repository,	
										java.lang.String name,	
										org.omg.cwm.objectmodel.core.VisibilityKind visibility,	
										org.omg.cwm.objectmodel.core.ScopeKind ownerScope,	
										org.omg.cwm.objectmodel.core.ChangeableKind changeability,	
										org.omg.cwm.objectmodel.core.Multiplicity multiplicity,	
										org.omg.cwm.objectmodel.core.OrderingKind ordering,	
										org.omg.cwm.objectmodel.core.ScopeKind targetScope,	
										org.omg.cwm.objectmodel.core.Expression initialValue,	
										java.lang.String id,	
										java.lang.String label,	
										java.lang.String description,	
										com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType selectionType,
										boolean initialSupported,	
										boolean mandatory)	
	{
		this.___repository = repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
		__name = name;	
		__visibility = visibility;	
		__ownerScope = ownerScope;	
		__changeability = changeability;	
		// The constructor assigns multiplicity and initialValue directly, skipping the composition
		// check and set___ImmediateComposite that the setters perform, and leaves the state at
		// STATE_NEW.
		__multiplicity = multiplicity;	
		__ordering = ordering;	
		__targetScope = targetScope;	
		__initialValue = initialValue;	
		__id = id;	
		__label = label;	
		__description = description;	
		__selectionType = selectionType;	
		__initialSupported = initialSupported;	
		__mandatory = mandatory;	
	}


//##############################################################################

	/**
	*	toString method creates a String representation of this object.
	*	@return String representation of this object.
	*/
	public String toString()
	{
		// Each attribute value is cut to 20 characters followed by "..."; for example, a
		// 25-character name shows its first 20 characters then "...". Attributes after label are
		// not listed.
		final int maxValueLen = 20;
		String str =
			___qualifiedName + "::" + this.___mofId + "(";

		String atrValue;
		Object ret;

		// Values are read through refGetValue, so the string follows the same feature names as
		// reflective access.
		ret = this.refGetValue("name");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("visibility");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("ownerScope");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "ownerScope='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("changeability");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "changeability='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("multiplicity");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "multiplicity='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("ordering");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "ordering='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("targetScope");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "targetScope='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("initialValue");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "initialValue='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("id");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "id='" + atrValue + "'";
		str += (',');

		ret = this.refGetValue("label");
		atrValue = ret == null ? null : ret.toString();
		if(atrValue != null && atrValue.length() > maxValueLen)
		{
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "label='" + atrValue + "'";
		str += (',');


		
		str += ")";
		return str;
	}


//##############################################################################
	/**
	*	RefBaseObject
	*/	


  public javax.jmi.reflect.RefObject refMetaObject()   {
	  // The meta object is looked up by name in the M2 layer on every call rather than cached;
	  // this needs the repository to implement IRepositoryM2.
	  return (RefObject)((IRepositoryM2)(this.___repository)).selectM2ByName(
			  "com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable", false);
  }


  public RefPackage refImmediatePackage()    {
      if (this.___immediatePackage != null)  {
		  // A cached package may still be the root (for example one copied in by ___copy, which
		  // bypasses set___ImmediatePackage); the root is reported as null here.
		  if("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)this.___immediatePackage).get___QualifiedName() ) )  {
			  return null;
		  }
      }
      else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )  {
          // Lazy lookup by qualified package name from the M1 top-level package; the result is
          // cached, so later changes to ___qualifiedNameImmediatePackage are ignored once a
          // package is stored.
          this.___immediatePackage = ((IRepositoryM1)(this.___repository)).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
  	return this.___immediatePackage;
      }

    public RefPackage refOutermostPackage()   {
      RefPackage rp = this.refImmediatePackage();
      if(rp == null)   {
        // With no enclosing package, or with the root as the enclosing package, the object answers
        // with itself; the cast throws ClassCastException unless the instance also implements
        // RefPackage.
        return (RefPackage)this;
      }
	  if("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) )  {
		  return (RefPackage)this;
	  }
      // Recurses up through the package chain; the equals check stops a package that is this same
      // object (same mofId) from recursing into itself.
      if( rp != null && !((RefBaseObject)rp).equals(this) )   {
        RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
        if( rp_ != null ) rp = rp_;
      }
      return rp;
    }

    public String refMofId()   {
      return this.___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)   {
		Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

//##############################################################################

	/**
	*	The Repository
	*	@return The Repository
	*/
	public IRepository get___Repository()
	{
		return this.___repository;
	}
	
	/**
	*	The Repository
	*	@param repository The Repository
	*/
	public void set___Repository(IRepository repository)
	{
		this.___repository = repository;
	}
	
	
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if(other instanceof RefBaseObject)
  			{
  			otherMofId = ((RefBaseObject)other).refMofId();
			}
		else if(other instanceof String)
			{
			otherMofId = (String)other;
  			}
		// Equality is by mofId alone, and a plain String mofId also compares equal; this throws
		// NullPointerException when ___mofId is null, as after the no-argument constructor until a
		// mofId is set.
		return this.___mofId.equals(otherMofId);
	}
	
	public int hashCode()
	{
		// Must agree with equals, so the hash comes from the mofId too; this needs a non-null
		// ___mofId.
		return this.___mofId.hashCode();
	}
	
	
	/**
	*	Is the object changed
	*	@return The object is changed or not
	*/
	public boolean is___Changed()
	{
  	  	return (this.___state == StateEnum.STATE_CHANGED); 
	}
	
	/**
	*	Is the object new
	*	@return The object is new or not
	*/
	public boolean is___New()
	{
  	  	return (this.___state == StateEnum.STATE_NEW); 
	}

	/**
	*	Get the state of the object
	*	@return The object is in this state
	*/
	public StateEnum get___State()
	{
  	  	return this.___state;
	}
	
	/**
	*	Set the state of the object
	*	@param state set this state
	*/
	public void set___State(StateEnum state)
	{
  	  	 // The new state is merged through StateEnum.changeState rather than assigned, so the
  	  	 // result depends on the current state as well as the requested one.
  	  	 this.___state = StateEnum.changeState(this.___state, state);
	}
	
	
	/**
	*	Get the Generator Version
	*	@return The Generator Version
	*/
	public String get___GeneratorVersion()
	{
  	  	return ___generatorVersion;
	}
	
    /**
    *  Set the created at
    *  @param createdAt a String
    */
	public void set___CreatedAt(String createdAt)
	{
		this.___createdAt = createdAt;
	}
	public String get___CreatedAt()
	{
		return this.___createdAt;
	}

    /**
    *  Set the created by
    *  @param createdBy a String
    */
	public void set___CreatedBy(String createdBy)
	{
		this.___createdBy = createdBy;
	}
	public String get___CreatedBy()
	{
		return this.___createdBy;
	}

    /**
    *  Set the last changed at
    *  @param lastChangedAt a String
    */
	public void set___LastChangedAt(String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}
	public String get___LastChangedAt()
	{
		return this.___lastChangedAt;
	}

    /**
    *  Set the last changed by
    *  @param lastChangedBy a String
    */
	public void set___LastChangedBy(String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}
	public String get___LastChangedBy()
	{
		return this.___lastChangedBy;
	}

    /**
    *  Set the release
    *  @param release a String
    */
	public void set___Release(String release)
	{
		this.___release = release;
	}
	public String get___Release()
	{
		return this.___release;
	}

    /**
    *  Set the deprecated
    *  @param deprecated an int
    */
	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}
	public int get___Deprecated()
	{
		return this.___deprecated;
	}



    /**
     *  Sets the immediate composite of this object. Used to detect
     *  composition violations.
     *  @param feature the immediate composite
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }
    
		/**
		*	Copies the meta data and attribute values of the given object into this object.
		*	@param  o  The object that is copied
		*/
		public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
		{
			// The mofId is copied, so the copy equals the source and has the same hash.
			this.___mofId = o.get___MofId();
			this.___repository = o.get___Repository();
			this.___qualifiedName = o.get___QualifiedName();
			this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
			this.___immediatePackage = o.get___ImmediatePackage();

			// The composite is not copied; the copy starts without an owner even if the source had
			// one.
			this.___composite = null;

			this.___createdAt = o.get___CreatedAt();
			this.___createdBy = o.get___CreatedBy();
			this.___lastChangedAt = o.get___LastChangedAt();
			this.___lastChangedBy = o.get___LastChangedBy();
			this.___release = o.get___Release();
			this.___deprecated = o.get___Deprecated();

			// Attribute values are copied only from a hierarchy variable; for any other IMMRObject
			// only the meta data above is taken. Referenced objects such as multiplicity are
			// shared, not cloned.
			if(o instanceof com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)
			{

			  	this.__name = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getName();

				  	this.__visibility = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getVisibility();

				  	this.__ownerScope = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getOwnerScope();

				  	this.__changeability = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getChangeability();

				  	this.__multiplicity = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getMultiplicity();

				  	this.__ordering = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getOrdering();

				  	this.__targetScope = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getTargetScope();

				  	this.__initialValue = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getInitialValue();

			  	this.__id = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getId();

			  	this.__label = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getLabel();

			  	this.__description = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getDescription();

				  	this.__selectionType = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).getSelectionType();

			  	this.__initialSupported = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).isInitialSupported();

			  	this.__mandatory = ((com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable)o).isMandatory();

			}
		}

    /**
    *  Get the mofId
    *  @return a String
    */
  	public String get___MofId() {
  	    	return this.___mofId;
  	}
  
    /**
    *  Set the mofId
    *  @param mofId a String
    */
  	public void set___MofId(String mofId) {
  	    	this.___mofId =  mofId;
  	}

    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }


    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The repository's root package is never stored: passing the package named
        // "MOF_PACKAGE_M1_ROOT" clears the field to null, so refImmediatePackage reports "no
        // enclosing package" instead of the root.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))   {
            this.___immediatePackage = null;
        }
        else   {
            this.___immediatePackage = immediatePackage;
        }
    }


    /**
     *  Gets a list containing all the instantiators of this object. The
     *  first element is the outermost instantiator and the last element
     *  is the immediate instantiator of this object.
     *  @return a list  containing the intantiators
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        // Walks from the immediate instantiator outward, inserting each one at the front, so the
        // result runs from outermost to immediate; for example, a chain A instantiates B, and B
        // instantiates this object, gives [A, B].
        for(IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if(list.size() == 0) {
                list.add(parent);
            }
            else if(list.size() > 0) {
                list.add(0,parent);
            }
        }
        return list;
    }

	/**
	*	Get the instantiator of this instance
	*	@return This object is instantiated by this object
	*/
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}

	/**
	*	Set the the instantiator of this instance
	*	@param instantiator This object is instantiated by this object
	*/
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

    /**
    *  Determines in case of verify via setValue if ConstraintViolatioExceptions
    *  or ConstraintReferencesViolationException are thrown.
    *  @return Throws ConstraintViolatioExceptions or ConstraintReferencesViolationException or not
    */
    public boolean throwsConstraintViolations() {
        // Always false, so verification through setValue collects constraint violations instead of
        // throwing them.
        return false;
    }

	/**
	*	Set the value of a RefObject, that is a feature of this object
	*	@param  feature  What feature?
	*	@param  value	 This feature will be assigned this value.
	*/
	public void refSetValue(RefObject feature, Object value)
	{
		// A feature that is not a ModelElement is ignored silently, unlike a null name in the
		// String overload, which throws.
		if(feature == null || !(feature instanceof ModelElement ))
      	{
			return;
		}
		this.refSetValue(((ModelElement)feature).getName(), value);
	}

	/**
	*	Set the value of a feature, that is a feature of this object
	*	@param  featureName  What feature?
	*	@param  value	 This feature will be assigned this value.
	*/
	public void refSetValue(String featureName, Object value)
	{
		if(featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
		

		
		if(featureName.compareTo("name") == 0)
		{
			__name = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("visibility") == 0)
		{
			__visibility = (VisibilityKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("ownerScope") == 0)
		{
			__ownerScope = (ScopeKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("changeability") == 0)
		{
			__changeability = (ChangeableKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("multiplicity") == 0)
		{
			__multiplicity = (Multiplicity)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("ordering") == 0)
		{
			__ordering = (OrderingKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("targetScope") == 0)
		{
			__targetScope = (ScopeKind)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("initialValue") == 0)
		{
			__initialValue = (Expression)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("id") == 0)
		{
			__id = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("label") == 0)
		{
			__label = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		}
		else if(featureName.compareTo("description") == 0)
		{
			__description = (String)value;
			set___State(StateEnum.STATE_CHANGED);
		}

		else if(featureName.compareTo("clientDependency") == 0)
		{
			// The whole value is added as one element of the association collection, not merged
			// element by element; a value that is not a Collection throws ClassCastException.
			this.getClientDependency().add((Collection)value);
		}
		else if(featureName.compareTo("constraint") == 0)
		{
			this.getConstraint().add((Collection)value);
		}
		else if(featureName.compareTo("importer") == 0)
		{
			this.getImporter().add((Collection)value);
		}
		else if(featureName.compareTo("namespace") == 0)
		{
			// Association ends are set through the repository's link store, not through fields,
			// and the object's state is not marked as changed.
			this.setNamespace((Namespace)value);
		}
		else if(featureName.compareTo("owner") == 0)
		{
			this.setOwner((Classifier)value);
		}
		else if(featureName.compareTo("type") == 0)
		{
			this.setType((Classifier)value);
		}
		else if(featureName.compareTo("dimension") == 0)
		{
			this.setDimension((Dimension)value);
		}
		else if(featureName.compareTo("defaultValue") == 0)
		{
			this.setDefaultValue((Hierarchy)value);
		}

		else
		{
			// selectionType, initialSupported and mandatory can be read but not set through
			// reflection; setting them falls through to this exception.
			throw new InvalidCallException(
				featureName,
				null,
				"refSetValue()");
		}
	}


	/**
	*	Get the value of a RefObject, that is a feature of this object
	*	@param  feature  What feature?
	*	@return  The fvalue of this feature.
	*/
	public Object refGetValue(RefObject feature)
	{
		if(feature instanceof ModelElement )
		{
			return this.refGetValue(((ModelElement)feature).getName());
		}
		else
		{
			return null;
		}
	}

	/**
	*	Get the value of a feature, that is a feature of this object
	*	@param  featureName  What feature?
	*	@return  The value of this feature.
	*/
	public Object refGetValue(String featureName)
	{
		if(featureName == null)
		{
			throw new InvalidNameException(featureName);
		}
		

		
		if(featureName.compareTo("name") == 0)
		{
			return __name;
		}
		else if(featureName.compareTo("visibility") == 0)
		{
			return __visibility;
		}
		else if(featureName.compareTo("ownerScope") == 0)
		{
			return __ownerScope;
		}
		else if(featureName.compareTo("changeability") == 0)
		{
			return __changeability;
		}
		else if(featureName.compareTo("multiplicity") == 0)
		{
			return __multiplicity;
		}
		else if(featureName.compareTo("ordering") == 0)
		{
			return __ordering;
		}
		else if(featureName.compareTo("targetScope") == 0)
		{
			return __targetScope;
		}
		else if(featureName.compareTo("initialValue") == 0)
		{
			return __initialValue;
		}
		else if(featureName.compareTo("id") == 0)
		{
			return __id;
		}
		else if(featureName.compareTo("label") == 0)
		{
			return __label;
		}
		else if(featureName.compareTo("description") == 0)
		{
			return __description;
		}
		else if(featureName.compareTo("selectionType") == 0)
		{
			return __selectionType;
		}
		else if(featureName.compareTo("initialSupported") == 0)
		{
			// Primitive flags are boxed, because the reflective interface returns Object.
			return new Boolean(__initialSupported);
		}
		else if(featureName.compareTo("mandatory") == 0)
		{
			return new Boolean(__mandatory);
		}

		else if(featureName.compareTo("clientDependency") == 0)
		{
			return this.getClientDependency();
		}
		else if(featureName.compareTo("constraint") == 0)
		{
			return this.getConstraint();
		}
		else if(featureName.compareTo("importer") == 0)
		{
			return this.getImporter();
		}
		else if(featureName.compareTo("namespace") == 0)
		{
			return this.getNamespace();
		}
		else if(featureName.compareTo("owner") == 0)
		{
			return this.getOwner();
		}
		else if(featureName.compareTo("type") == 0)
		{
			return this.getType();
		}
		else if(featureName.compareTo("dimension") == 0)
		{
			return this.getDimension();
		}
		else if(featureName.compareTo("defaultValue") == 0)
		{
			return this.getDefaultValue();
		}
		else
		{
			throw new InvalidCallException(
				featureName,
				null,
				"refGetValue");
		}
	}


	/**
	*	Invoke a given operation on the object. Not supported; always returns null.
	*	@param  requestedOperation  The operation that will be called
	*	@param  args  The operation arguments
	*	@return  null
	*/
	public Object refInvokeOperation(RefObject requestedOperation, List args)
		throws RefException
	{
		// Operations are not supported; every call returns null without raising an error.
		return null;
	}

	/**
	*	Invoke a given operation on the object. Not supported; always returns null.
	*	@param  requestedOperation  The operation that will be called
	*	@param  args  The operation arguments
	*	@return  null
	*/
	public Object refInvokeOperation(String requestedOperation, List args)
		throws RefException
	{
		return null;
	}


    /**
     * If considerSubtypes is false, then it determines if this object is of
     * the same type as the object passed as parameter. If considerSubtypes
     * is true then the supertypes of this object's meta object are
     * considered as well.
     * @param objType the object type
     * @param considerSubtypes if true then sub type are considered
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
    {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // The meta object's qualified name is encoded before comparing, because ___qualifiedName
        // is stored in encoded form; a null ___qualifiedName throws NullPointerException.
        flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0);
        if (!flag && considerSubtypes == true)
        {
          MofClass mo = (MofClass) this.refMetaObject();
          // The supertype comparison uses raw, unencoded qualified names, and the loop stops at
          // the first match.
          for (Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator(); i.hasNext() && (flag == false); )
          {
            MofClass mcs = (MofClass) (i.next());
            flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
          }
        }
        return flag;
    }


    /**
     *  Determines the RefClass that has instantiated the object.
     *  @return The RefClass that is the class of this object.
     */
	public RefClass refClass()
	{
		RefPackage p = this.refImmediatePackage();
		// Takes the text after the last '.' of the qualified name as the class name; for example,
		// "a.b.HierVar" gives "HierVar". With no '.', lastIndexOf returns -1 and the whole name is
		// used.
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n +1);
		return p.refClass(name);
    }


    /**
     * This method returns the immediate composite ref object with
     * respect to the current object. It is null if the current object
     * does not have any immediate composite ref object.
     * @return the refimmediatecomposite.
     */
    public RefFeatured refImmediateComposite()
    {
        return this.___composite ;
    }

    /**
     * Returns this object as its outermost composite.
     * @return RefFeatured
     */
    public RefFeatured refOutermostComposite()
    {
		// Returns this object even when it has an immediate composite; the composite chain is not
		// followed.
		return this;

    }


	/**
	 *	@return null; no associations container is kept per object.
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
	{
		// Associations are reached through ___repository; no container is kept per object.
		return null;
	}


	/**
	*	Delete this object from the repository
	*/
	public void refDelete()
	{
		// The composite link is cleared first so that this object no longer appears owned while
		// its parts and links are being removed.
		this.___composite = null;

		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;

		RefObject ro = null;
		// Multiplicity and initialValue are the composite-owned parts here (setMultiplicity and
		// setInitialValue claim them as composites), so they are collected for cascading deletion
		// before the fields are cleared.
		ro = (RefObject)this.refGetValue("multiplicity");
		if(ro != null)
		{
			list.add(ro);
		}
		ro = (RefObject)this.refGetValue("initialValue");
		if(ro != null)
		{
			list.add(ro);
		}

		// Clearing the field before the loop means a later read of "multiplicity" returns null
		// rather than an object that is being deleted.
		this.refSetValue("multiplicity", null);
		this.refSetValue("initialValue", null);

		// This object goes last in the list, so its parts are deleted and unlinked before its own
		// links are removed.
		list.add(this);
		
		i = list.iterator();
		while(i.hasNext())
		{
			ro = (RefObject)i.next();
			if(ro != null)
			{
				// Parts are deleted recursively; this object is only unlinked here, and its
				// instance is removed from its class afterwards.
				if(!((RefBaseObject)ro).equals(this))
				{
					ro.refDelete();
				}
				((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
			}
		}
		// refClass needs ___qualifiedName and a non-null immediate package; with either one unset
		// this step throws NullPointerException after the links have already been removed.
		RefClass rcl = this.refClass();
		((IRefClass)rcl).deleteInstance(this);
	}

	static Class classForName(String className) {
		try {
			// Used for the lazy Class lookup behind ___location; a missing class becomes
			// NoClassDefFoundError, which static initialisation cannot catch.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// static field declaration
	static Class refBaseObjectClass;

}

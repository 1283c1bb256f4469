package org.omg.cwm.management.warehouseoperation;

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

public class ChangeRequestImpl
	implements Serializable, IMMRObject, ChangeRequest
{
	
	/**
	 * The stored id must stay unchanged for serialized instances to stay readable.
	 */
	static final long serialVersionUID = -2132373665;
	
	/** Lazily resolved class object used for the logging location. **/
	static Class refBaseObjectClass;
	
	/**
	 * refBaseObjectClass is filled on first use, so the class is loaded once before the logging
	 * location is created.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass);
	/**Holds the MOF id reflecting the meta object identity; is unique to this instance.**/
	protected String ___mofId ;
	/**The state of this instance.**/
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	/** The version of the generator that produced this class**/
	protected final String ___generatorVersion = "1.1.1";
	/** The repository to which the instance belongs.**/
	protected transient IRepository ___repository ;
	/** The meta object that describes the meta information of this instance**/
	protected transient RefObject ___metaObject ;
	/** The composite which the instance belongs to**/
	protected transient RefFeatured ___composite = null;
	/** The next higher level instantiator of this element.**/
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




	private java.lang.String __name;
	private VisibilityKind __visibility;
	private java.lang.String __changeDescription;
	private java.lang.String __changeReason;
	private java.lang.String __status;
	private boolean __completed = false;
	private java.lang.String __requestDate;
	private java.lang.String __completionDate = null;






	/**
	 * Default Constructor
	 **/
	public ChangeRequestImpl()
	{



	}

	/**
	 * Constructor with repository instance; creates the mofId
	 **/
	 public ChangeRequestImpl(IRepository r)
   {

	   // A new MOF id is created for every instance built this way; the default constructor leaves
	   // the id null.
	   ___repository = r;
	   ___mofId = Repository.createMofId();
   }

	public java.lang.String getName()
	{
			return __name;
	}

	public void setName(java.lang.String newValue)
	{
			// Every attribute setter marks the instance as changed through set___State.
			__name = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public VisibilityKind getVisibility()
	{
			return __visibility;
	}

	public void setVisibility(VisibilityKind newValue)
	{
			__visibility = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public java.lang.String getChangeDescription()
	{
			return __changeDescription;
	}

	public void setChangeDescription(java.lang.String newValue)
	{
			__changeDescription = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public java.lang.String getChangeReason()
	{
			return __changeReason;
	}

	public void setChangeReason(java.lang.String newValue)
	{
			__changeReason = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public java.lang.String getStatus()
	{
			return __status;
	}

	public void setStatus(java.lang.String newValue)
	{
			__status = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public boolean isCompleted()
	{
			return __completed;
	}

	public void setCompleted(boolean newValue)
	{
			__completed = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public java.lang.String getRequestDate()
	{
			return __requestDate;
	}

	public void setRequestDate(java.lang.String newValue)
	{
			__requestDate = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}
	public java.lang.String getCompletionDate()
	{
			return __completionDate;
	}

	public void setCompletionDate(java.lang.String newValue)
	{
			__completionDate = newValue;
			set___State(StateEnum.STATE_CHANGED);
	}




	public java.util.Collection getClientDependency()
	{


		java.util.List list  = null;

		{
			// The live list from the associations container is returned.
			list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);

				return list;
		}
	}




	public java.util.Collection getConstraint()
	{


		java.util.List list  = null;

		{
			list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

				return list;
		}
	}




	public java.util.Collection getImporter()
	{


		java.util.List list  = null;

		{
			list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

				return list;
		}
	}




	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{


		java.util.List list  = null;
		Object o [] = null;

		{
			// Only the first end of the ownership link is used; an empty or null result gives a
			// null namespace.
			list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
				if (list != null && list.size() > 0)
				{
					o = list.toArray();
					return (org.omg.cwm.objectmodel.core.Namespace)o [0];
				}
				else
				{
					return null;
				}
		}
	}






	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	{
		{

			// A link is added, not replaced; any earlier ownership link is not removed here.
			___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
		}
	}




	public java.util.Collection getModelElement()
	{


		java.util.List list  = null;

		{
			// This association is queried from its second end, unlike the other associations,
			// which use the first end.
			list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.management.WarehouseOperation.ModelElementChangeRequest", this);

				return list;
		}
	}




	/**
	 * Unlike the setters, this constructor assigns the attributes directly, so the state stays
	 * STATE_NEW.
	 */
	public ChangeRequestImpl(IRepository repository, java.lang.String i_name, VisibilityKind i_visibility, java.lang.String i_changeDescription, java.lang.String i_changeReason, java.lang.String i_status, boolean i_completed, java.lang.String i_requestDate, java.lang.String i_completionDate)
	{

			___repository = repository;
			___mofId = Repository.createMofId();

		this.__name = i_name;
		this.__visibility = i_visibility;
		this.__changeDescription = i_changeDescription;
		this.__changeReason = i_changeReason;
		this.__status = i_status;
		this.__completed = i_completed;
		this.__requestDate = i_requestDate;
		this.__completionDate = i_completionDate;

	}




				public java.lang.String toString()
				{
					// Each attribute value longer than 20 characters is cut to 20 characters
					// followed by "..."; a 25 character name shows as its first 20 characters plus
					// "...".
					final int maxValueLen = 20;

					// The text starts with the qualified name and the MOF id, which read as "null"
					// when unset. A comma also follows the last attribute before the closing
					// bracket.
					java.lang.String str = ___qualifiedName;
					str += "::"+___mofId+"(";
	Object atrV = null;
	String atrValue = null;
					atrV = refGetValue("name");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "name='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("visibility");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "visibility='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("changeDescription");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "changeDescription='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("changeReason");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "changeReason='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("status");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "status='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("completed");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "completed='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("requestDate");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "requestDate='"+atrValue+"'";
					str += ',';
					atrV = refGetValue("completionDate");
					atrValue = (atrV == null ? null : atrV.toString());
					if (atrValue != null && atrValue.length() > maxValueLen)
					{
						atrValue = atrValue.substring(0, maxValueLen) + "...";
					}
					str += "completionDate='"+atrValue+"'";
					str += ',';
					str += ")";
					return str;
				}


	/**
	 * Get the meta object that describes the type of this instance.
	 * @return The meta object that describes the type of this instance.
	 */
	 public RefObject refMetaObject()
  {
	  return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.ChangeRequest", false);
  }

	/**
	 * Get the immediate outer package. If the package does not exist <code>null</code> is returned.
	 * If the immediate package is the M1 root, null will be returned.
	 * @return The immediate outer package.
	 */
	public RefPackage refImmediatePackage()
  {
		// A cached package that is the M1 root is reported as null, so callers never see the root
		// as an outer package.
		if (___immediatePackage != null)
		{

			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}

  	return ___immediatePackage;
  }

	/**
	 * Traverse the hierarchy of outer packages to get the outermost package.
	 * If the package does not exist or is the M1 root, the repository's M1 top-level package is returned.
	 * @return The outer most package of this object.
	 */
 public RefPackage refOutermostPackage()
  {

  	// With no outer package, or with the M1 root as outer package, the repository's M1 top-level
  	// package is returned.
  	RefPackage rp = refImmediatePackage();
	  if (rp == null)
	  {
		  return ___repository.getTopLevelPackageM1();
	  }
		else
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			{
				return ___repository.getTopLevelPackageM1();
			}
			// The outer package is asked for its own outermost package, and its answer is kept
			// only when it is not null.
			if (rp != null && ! rp.equals(this))
			{
		  	RefPackage possibleExtent = rp.refOutermostPackage();
		  	if (possibleExtent != null)
		  	{
		  		rp = possibleExtent;
		  	}
			}
		}
		return rp;
  }

	/**
	 * Get the MOF id of this object.
	 * @return The MOF id of this object.
	 */
 public  String refMofId()
   {
   		return ___mofId;
	}






	
	public java.util.Collection refVerifyConstraints(boolean validateAlsoChildren)
  		{
  			Collection c = null;
  			Verifyer v = Verifyer.createVerifyer();
  			c = v.refVerifyConstraints(this, validateAlsoChildren);
  			return c;
  		}

	public IRepository get___Repository()
	{
		return ___repository;
	}
	
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	
	/**
	 * Two objects are equal if they have the same MOF id; a String is compared as a MOF id.
	 **/
	public boolean equals(java.lang.Object other)
	{
		java.lang.String otherMofId = null; 
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof java.lang.String)
		{
			otherMofId = (String)other;
		}
		return this.___mofId.equals(otherMofId);
		
	}
	
	/**
	 * The hash uses the MOF id, matching equals; the id must not change while the instance is in a
	 * hashed collection.
	 */
	public int hashCode()
	{
		return ___mofId.hashCode();
	}
	
	public boolean is___Changed()
	{
		return (___state == StateEnum.STATE_CHANGED);
	}
	
	public boolean is___New()
	{
		return (___state == StateEnum.STATE_NEW);
	}

	public StateEnum get___State()
	{
			return ___state;
	}
	
	public void set___State(StateEnum state)
	{
			// The new state is not simply assigned; StateEnum.changeState decides the result from
			// the current and the requested state.
			___state = StateEnum.changeState(___state, state);
	}
	
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(java.lang.String createdAt)
	{
		___createdAt = createdAt;
	}
	
	public java.lang.String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(java.lang.String createdBy)
	{
			___createdBy = createdBy;
	}
	
	public java.lang.String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(java.lang.String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}
	
	public java.lang.String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(java.lang.String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}
	
	public java.lang.String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(java.lang.String release)
	{
		___release = release;
	}
	
	public java.lang.String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
			___deprecated = deprecated;
	}
	
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
			___composite = feature;
	}



	/**
	 * Copies the data of the parameter to this instance.
	 * All necessary casts are made.
	 */
	public void ___copy(IMMRObject o)
	{
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The copy never takes over the composite of the source.
		___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		if (o instanceof ChangeRequest)
		{
			this.__name = ((ChangeRequest)o).getName();
			this.__visibility = ((ChangeRequest)o).getVisibility();
			this.__changeDescription = ((ChangeRequest)o).getChangeDescription();
			this.__changeReason = ((ChangeRequest)o).getChangeReason();
			this.__status = ((ChangeRequest)o).getStatus();
			this.__completed = ((ChangeRequest)o).isCompleted();
			this.__requestDate = ((ChangeRequest)o).getRequestDate();
			this.__completionDate = ((ChangeRequest)o).getCompletionDate();

		}
	}

	/**
	 * Retrieves the mofId of this instance.
	 * @return The mofId of this instance.
	 */
	public String get___MofId()
	{
		return ___mofId;
	}

	/**
	 * Sets the mofId of this instance.
	 * @param mofId The value of the MOF id.
	 */
	public void set___MofId(String mofId)
	{
		___mofId = mofId;
	}

	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	public void set___QualifiedName(String qualifiedName)
	{
		___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The M1 root is never stored as the immediate package; it is kept as null, which matches
		// how refImmediatePackage reports it.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = immediatePackage;
		}
	}



	/**
	 * Each outer instantiator is inserted at the front, so the list runs from the outermost
	 * instantiator to the direct one. For a chain this -> A -> B the result is [B, A]. The list is
	 * empty when there is no instantiator.
	 */
	public java.util.List get___ListOfInstantiators()
	{
		IMMRObject i = null;
		ArrayList list = new ArrayList(1);

		for (i = get___Instantiator(); i != null; i = i.get___Instantiator())
		{
			if (list.size() == 0)
			{
				list.add(i);
			}
			else
			{
				list.add(0, i);
			}
		}


		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}



	/**
	 * Always true, so callers treat constraint violations on this type as errors that are thrown.
	 */
	public boolean throwsConstraintViolations()
	{
		return true;
	}
	


	/**
	 * Sets the value of the <code>feature</code> to <code>value</code>.
	 */

  public void refSetValue(RefObject feature, Object value)
  {
	// A feature that is not a ModelElement is ignored without an error.
	if (feature != null && feature instanceof ModelElement)
	{
  		refSetValue(((ModelElement)feature).getName(), value);
	}
	//otherwise nothing is done
  }



	/**
	 * Sets the value of the <code>feature</code> to <code>value</code>.
	 * Name spaces and levels are not resolved for redundand features.
	 * To set such features <code>refSetValue(RefObject feature, Object value)</code> should be used.
	 */

  public void refSetValue(String featureName, Object value)
  {
	// A null feature name is rejected before any comparison, so the compareTo calls below never
	// see null.
	if (featureName == null)
	{
		throw new InvalidNameException(featureName);
	}

		if (featureName.compareTo("name") == 0)
		{
			__name = (java.lang.String)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("visibility") == 0)
		{
			__visibility = (VisibilityKind)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("changeDescription") == 0)
		{
			__changeDescription = (java.lang.String)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("changeReason") == 0)
		{
			__changeReason = (java.lang.String)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("status") == 0)
		{
			__status = (java.lang.String)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("completed") == 0)
		{
			// A null or non-Boolean value fails here with an unboxing or cast exception, and the
			// field keeps its old value.
			__completed = ((Boolean)value).booleanValue();
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("requestDate") == 0)
		{
			__requestDate = (java.lang.String)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}
		else if (featureName.compareTo("completionDate") == 0)
		{
			__completionDate = (java.lang.String)value;
			
			set___State(StateEnum.STATE_CHANGED);
		}

		else if (featureName.compareTo("clientDependency") == 0)
		{			addValues(getClientDependency(), value);
		}
		else if (featureName.compareTo("constraint") == 0)
		{			addValues(getConstraint(), value);
		}
		else if (featureName.compareTo("importer") == 0)
		{			addValues(getImporter(), value);
		}
		else if (featureName.compareTo("namespace") == 0)
		{			setNamespace((Namespace)value);
		}
		else if (featureName.compareTo("modelElement") == 0)
		{			addValues(getModelElement(), value);
		}
		else
		{
			// Unknown feature names are rejected, so attribute names must match the names used in
			// refGetValue.
			throw new InvalidCallException(featureName, null, "refSetValue()");
		}
  }

	/**
	 * Adds each element of a Collection value, or a single value as one element.
	 */
	private static void addValues(Collection target, Object value)
	{
		if (value instanceof Collection)
			target.addAll((Collection)value);
		else
			target.add(value);
	}



	/**
	 * Gets the value of the <code>feature</code>.
	 */
	public Object refGetValue(RefObject feature)
	{
		// A feature that is not a ModelElement gives null rather than an exception.
		if (feature instanceof ModelElement)
		{
  			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}



	/**
	 * Gets the value of the <code>feature</code>.
	* Name spaces and levels are not resolved for redundand features.
	* To get value of such features <code>refGetValue(RefObject feature)</code> should be used.
	 */
	public Object refGetValue(String featureName)
	{
		if (featureName == null)
		{
			throw new InvalidNameException(featureName);
		}


		if (featureName.compareTo("name") == 0)
		{
			return __name;
     	}
		else if (featureName.compareTo("visibility") == 0)
		{
			return __visibility;
     	}
		else if (featureName.compareTo("changeDescription") == 0)
		{
			return __changeDescription;
     	}
		else if (featureName.compareTo("changeReason") == 0)
		{
			return __changeReason;
     	}
		else if (featureName.compareTo("status") == 0)
		{
			return __status;
     	}
		else if (featureName.compareTo("completed") == 0)
		{
			// The primitive flag is boxed because refGetValue returns Object.
			return new Boolean(__completed);
     	}
		else if (featureName.compareTo("requestDate") == 0)
		{
			return __requestDate;

     	}
		else if (featureName.compareTo("completionDate") == 0)
		{
			return __completionDate;

     	}
		else if (featureName.compareTo("clientDependency") == 0)
   		{
			return getClientDependency();
   		}
		else if (featureName.compareTo("constraint") == 0)
   		{
			return getConstraint();
   		}
		else if (featureName.compareTo("importer") == 0)
   		{
			return getImporter();
   		}
		else if (featureName.compareTo("namespace") == 0)
   		{
			return getNamespace();
   		}
		else if (featureName.compareTo("modelElement") == 0)
   		{
			return getModelElement();
   		}
		// Any name not listed above throws, which keeps the set of readable features equal to the
		// set of writable ones.
		throw new InvalidCallException(featureName, null, "refGetValue");
	}


	/**
	 * For internal use only. Invokes the <code>operation</code>.
	 */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
   	{
  	 	// Operations are not dispatched; both overloads always return null.
  	 	return null;
	}



	/**
	 * For internal use only. Invokes the <code>operation</code>.
	 */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException
   	{
  	 	return null;
	}



	/**
	 * For internal use only. Returns true when this object is an instance of the class <code>objType</code>.
	 * If <code>considerSubtypes == true</code> then it checks whether the meta object of this
	 * instance is a child of the class <code>objType</code>.
	 */
	 public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  	{
  		boolean flag = false;

		MofClass mo = null;
  		MofClass mc = (MofClass)objType;
  		// An exact type match compares the stored qualified name with the encoded form of the
  		// requested class name, so both sides must use the same encoding.
  		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
  		if (! flag && considerSubtypes)
  		{
			mo = (MofClass)refMetaObject();

			MofClass mcs = null;
			// Supertypes are compared by their unencoded qualified names, and the loop stops at
			// the first match.
			for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && ! flag; ) {
				mcs = (MofClass)i.next();
		  		flag = flag = (mc.getQualifiedName().equals(mcs.getQualifiedName()));
			}
		}
  		return flag;
  	}


 	/**
	 * For internal use only. Gets the immediate Class that was used to create
	* this instance.
	 * @return Immediate Class that was used to create this instance.
	 */
	public RefClass refClass()
  {
  		RefClass rc = null;
  		RefPackage p = refImmediatePackage();
  		// The class name is the part after the last dot; for "a.b.ChangeRequest", n is 3 and name
  		// is "ChangeRequest". With no dot, n is -1 and the whole name is used.
  		int n = ___qualifiedName.lastIndexOf('.');
  		String name = ___qualifiedName.substring(n + 1);
  		rc = p.refClass(name);
  		return rc;
  }

  /**
   * Get the immediate outer RefFeatured.
   * @return The immediate composite
   */
  public RefFeatured refImmediateComposite()
   {
   		return ___composite;
   }

  /**
   * Get the outer most RefFeatured.
   * @return This instance.
   */
  public RefFeatured refOutermostComposite()
  {
     // The instance reports itself as its outermost composite, even when an immediate composite is
     // set.
     return this;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
  	// This type always answers null here and does not keep its own associations container; links
  	// are looked up in the repository container.
  	return null;
  }



 /**
  * Deletes the instance from the repository. All links from and to this instance are also removed.
	*/
	public void refDelete()
 	{

		// The composite link is dropped before deletion so this instance no longer reports an
		// owner while its links are being removed.
		___composite = null;

		// The work list only ever holds this instance, so the loop never calls refDelete on
		// another object; the equals check skips the recursive call for this instance.
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
  		RefObject ro = null;
  		list.add(this);
  		for (i = list.iterator(); i.hasNext(); )
   		{
   			ro = (RefObject)i.next();
   			if (ro != null)
			{
   				if (! ro.equals(this))
   				{
   					ro.refDelete();
   				};
   				// Every M1 link from and to the instance is removed before the class is asked to
   				// drop it, so no association still points at it afterwards.
   				___repository.removeAllLinksM1(ro);

			}
   		};
   		// refClass needs refImmediatePackage to be non-null; if the package is the M1 root or was
   		// never set, this call fails with a NullPointerException.
   		RefClass rcl = refClass();
   		((IRefClass)rcl).deleteInstance(this);

 	}

	/**
	 * A missing class is turned into NoClassDefFoundError, which stops static initialisation of
	 * this class.
	 */
	static Class classForName(String className){
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}

package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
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

import javax.jmi.model.GeneralizableElement;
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

public class IBIAggregateImpl
implements Serializable, IMMRObject, IBIAggregate 
{
	//BEGIN General Fields
	static final long serialVersionUID = 1599616015L;

	protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
	protected String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured  ___composite = null;
	protected transient IMMRObject ___instantiator;
	//END General Fields

	//BEGIN Audit Fields
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	//END Audit Fields

	//BEGIN Package Fields
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;
	//END Package Fields

	//BEGIN Attributes
	private String __id;
	private String __label;
	private String __description;
	//END Attributes

	//BEGIN Constructors
	/**
	 * Standard constructor which creates an empty instance of this class.
	 */
	public IBIAggregateImpl()
	{
	}

	/**
	 * Constructor that creates IBIAggregate
	 * bound to the given repository with a new MOF id.
	 */
	public IBIAggregateImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	//END Constructors

	//BEGIN Getters/Setters for Attributes
	/**
	 *Returns the value of 'id' attribute.
	 */
	public String getId() 
	{
		return __id;
	}
	/**
	 *Sets the value of 'id' attribute.<br>
	 */
	public void setId( String newValue ) 
	{
		__id = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	/**
	 *Returns the value of 'label' attribute.
	 */
	public String getLabel() 
	{
		return __label;
	}
	/**
	 *Sets the value of 'label' attribute.<br>
	 */
	public void setLabel( String newValue ) 
	{
		__label = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	/**
	 *Returns the value of 'description' attribute.
	 */
	public String getDescription() 
	{
		return __description;
	}
	/**
	 *Sets the value of 'description' attribute.<br>
	 */
	public void setDescription( String newValue ) 
	{
		__description = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}
	//END Getters/Setters for Attributes

	//BEGIN Getters/Setters for References
	public IBISetExpression getSet()
	{
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", (RefObject) this);
		Object element = null;

		if (list != null && list.size() > 0) 
		{
			element = list.iterator().next();
		}

		return (IBISetExpression) element;
	}
	public void setSet( IBISetExpression newValue )
	{
		___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", (RefObject) this, (RefObject)newValue);
	}
	public IBIInputReference getNumericExpression()
	{
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAggregateReferenceInputReference", (RefObject) this);
		Object element = null;

		if (list != null && list.size() > 0) 
		{
			element = list.iterator().next();
		}

		return (IBIInputReference) element;
	}
	public void setNumericExpression( IBIInputReference newValue )
	{
		___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAggregateReferenceInputReference", (RefObject) this, (RefObject)newValue);
	}
	//END Getters/Setters for References

	//BEGIN Constructor with attributes
	public IBIAggregateImpl(IRepository repository, String id, String label, String description)  
	{
		___repository = repository;
		___mofId = Repository.createMofId();
		this.__id = id;
		this.__label = label;
		this.__description = description;
	}
	//END Constructor with attributes

	//BEGIN toString
	public String toString()
	{
		int maxValueLen = 20;
		String result = ___qualifiedName + "::" + ___mofId + "(";		
		Object attrV = refGetValue("id");
		String attrValue = attrV == null ? null : attrV.toString();
		if(attrValue != null && attrValue.length() > maxValueLen)
			attrValue = attrValue.substring(0, maxValueLen) + "...";
		result += "id='" + attrValue + "'";
		result += ',';
		attrV = refGetValue("label");
		attrValue = attrV == null ? null : attrV.toString();
		if(attrValue != null && attrValue.length() > maxValueLen)
			attrValue = attrValue.substring(0, maxValueLen) + "...";
		result += "label='" + attrValue + "'";
		result += ',';
		attrV = refGetValue("description");
		attrValue = attrV == null ? null : attrV.toString();
		if(attrValue != null && attrValue.length() > maxValueLen)
			attrValue = attrValue.substring(0, maxValueLen) + "...";
		result += "description='" + attrValue + "'";
		result += ',';
		result += ")";
		return result; 
	}
	//END toString

	//BEGIN Default RefBaseObject Methods
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	 */
	public RefObject refMetaObject()
	{
		return (RefObject) (((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate", false));
	}

	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	 */
	public RefPackage refImmediatePackage()
	{
		if(___immediatePackage != null)
		{
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else
		{
			if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			{
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		return ___immediatePackage;
	}

	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();
		if(rp == null)
		{
			return null;
		}
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
		{
			return null;
		}
		if(rp != null && ! ((IMMRObject) rp).equals(this))
		{
			RefPackage outer = ((RefBaseObject) rp).refOutermostPackage();
			if(outer != null)
			{
				rp = outer;
			}
		}
		return rp;
	}

	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refMofId()
	 */
	public String refMofId()
	{
		return ___mofId; 
	}

	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer verifyer = Verifyer.createVerifyer();
		return verifyer.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * @return Returns the ___Repository.
	 */
	public IRepository get___Repository()
	{
		return ___repository;
	}

	/**
	 * Sets the repository.
	 * 
	 * @param repository The repository to set.
	 */
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}	  

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String)
		{
			otherMofId = (String) other;
		}
		return this.___mofId.equals(otherMofId);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		return this.___mofId.hashCode();
	}

	/**
	 * Returns whether the object is in the changed state.
	 */
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * Returns whether the object is in the new state.
	 */
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * Returns the current state of the object.
	 */
	public StateEnum get___State()
	{
		return ___state;
	}

	/**
	 * Moves the object from its current state to the given one.
	 */
	public void set___State(StateEnum state)
	{
		this.___state=com.sap.ip.mmr.StateEnum.changeState(this.___state,state);
	}

	/**
	 * Returns the version of the generator that produced this class.
	 */
	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	/**
	 * Sets the __createdAt.
	 * 
	 * @param createdAt The createdAt to set.
	 */
	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
	 */
	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	/**
	 * Sets the __createdBy.
	 * 
	 * @param createdBy The createdBy to set.
	 */
	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
	 */
	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	/**
	 * Sets the __lastChangedAt.
	 * 
	 * @param lastChangedAt The lastChangedAt to set.
	 */
	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
	 */
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	/**
	 * Sets the __lastChangedBy.
	 * @param lastChangedBy The lastChangedBy to set.
	 */
	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
	 */
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	/**
	 * Sets the __release.
	 * @param release The release to set.
	 */
	public void set___Release(String release)
	{
		___release = release;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
	 */
	public String get___Release()
	{
		return ___release;
	}

	/**
	 * Sets the __deprecated.
	 * @param deprecated The deprecated to set.
	 */
	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
	 */
	public int get___Deprecated()
	{
		return ___deprecated;
	}

	/**
	 * Sets the immediate composite.
	 * @param feature The composite to set.
	 */
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}


	/**
	 * Copies the state of the given object into this one.
	 */
	public void ___copy(IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null; // the composite is not copied
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if (o instanceof IBIAggregate)
		{
			this.__id = ((IBIAggregate) o).getId();
			this.__label = ((IBIAggregate) o).getLabel();
			this.__description = ((IBIAggregate) o).getDescription();
		}

	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
	 */
	public String get___MofId()
	{
		return ___mofId;
	}

	/**
	 * Sets the MOF id.
	 * @param mofId The mofId to set.
	 */
	public void set___MofId(String mofId)
	{
		this.___mofId = mofId;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
	 */
	public String get___QualifiedName()
	{
		return ___qualifiedName;
	}
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
	 */
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * Returns the __immediatePackage.
	 * @return RefPackage The immediatePackage 
	 */
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;
	}

	/**
	 * Sets the __qualifiedName.
	 * @param qualifiedName The qualifiedName to set.
	 */
	public void set___QualifiedName(String qualifiedName)
	{
		this.___qualifiedName = qualifiedName;
	}
	/**
	 * Sets the __qualifiedNameImmediatePackage.
	 * @param qualifiedNameImmediatePackage The qualifiedNameImmediatePackage to set.
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * Sets the __immediatePackage.
	 * @param immediatePackage The immediatePackage to set.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		if(immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			this.___immediatePackage = null;
		}
		else
		{
			this.___immediatePackage = immediatePackage;
		}
	}

	/**
	 * Returns the chain of instantiators, outermost first.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) 
		{
			if(list.size()==0)
			{
				list.add(parent);
			}
			else
			{
				list.add(0,parent);
			}
		}
		return list;
	}
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	/**
	 * @param instantiator
	 */
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return false;
	}
	//END Default RefBaseObject Methods

	//BEGIN Reflective Methods
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefFeatured#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
	 */
	public void refSetValue(RefObject feature, Object value)
	{
		if (feature != null && feature instanceof ModelElement) 
		{
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefFeatured#refSetValue(java.lang.String, java.lang.Object)
	 */
	public void refSetValue(String featureName, Object value)
	{
		if (featureName == null) 
		{
			throw new InvalidNameException(featureName);
		}
		//ATTRIBUTES
		if (featureName.compareTo("id")==0)
		{
			this.__id = (String) value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("label")==0)
		{
			this.__label = (String) value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}

		if (featureName.compareTo("description")==0)
		{
			this.__description = (String) value;
			set___State(StateEnum.STATE_CHANGED);
			return;
		}
		//REFERENCE
		if (featureName.compareTo("set")==0)
		{
			setSet((IBISetExpression)value);
			return;
		}

		if (featureName.compareTo("numericExpression")==0)
		{
			setNumericExpression((IBIInputReference)value);
			return;
		}
		throw new InvalidCallException(featureName, null, "refSetValue()");
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefFeatured#refGetValue(javax.jmi.reflect.RefObject)
	 */
	public Object refGetValue(RefObject feature)
	{
		return (feature instanceof ModelElement) ? refGetValue(((ModelElement) feature).getName()) : null;
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefFeatured#refGetValue(java.lang.String)
	 */
	public Object refGetValue(String featureName)
	{
		if (featureName == null) 
		{
			throw new InvalidNameException(featureName); 
		}
		//ATTRIBUTES
		if (featureName.compareTo("id")==0)
		{
			return this.__id;
		}

		if (featureName.compareTo("label")==0)
		{
			return this.__label;
		}

		if (featureName.compareTo("description")==0)
		{
			return this.__description;
		}
		//REFERENCE
		if (featureName.compareTo("set")==0)
		{
			return getSet();
		}

		if (featureName.compareTo("numericExpression")==0)
		{
			return getNumericExpression();
		}

		throw new InvalidCallException(featureName,null,"refGetValue");
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
	{
		return null;
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(java.lang.String, java.util.List)
	 */
	public Object refInvokeOperation(String requestedOperation, List args) throws RefException
	{
		return null;
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefObject#refIsInstanceOf(javax.jmi.reflect.RefObject, boolean)
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		MofClass mc = (MofClass)objType;
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
		if(!flag && considerSubtypes)
		{
			MofClass metaClass = (MofClass) refMetaObject();
			Iterator iterator = ((GeneralizableElement) metaClass).allSupertypes().iterator();
			while(iterator.hasNext() && !flag)
			{
				MofClass supertype = (MofClass)iterator.next(); 
				flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)supertype).getQualifiedName());
			}
		}
		return flag;
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefObject#refClass()
	 */
	public RefClass refClass() 
	{
		RefPackage pkg = refImmediatePackage();
		int dot = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(dot + 1); 
		return pkg.refClass(name);
	}
	//END Reflective Methods

	//BEGIN Default RefFeatured Methods
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefObject#refImmediateComposite()
	 */
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefObject#refOutermostComposite()
	 */
	public RefFeatured refOutermostComposite()
	{
		if (___composite == null)
		{
			return this;
		}
		if (___composite instanceof RefObject)
		{
			return ((RefObject) ___composite).refOutermostComposite();
		}
		return ___composite;
	}

	/**
	 * Returns no associations container for this object.
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	/* (non-Javadoc)
	 * @see javax.jmi.reflect.RefObject#refDelete()
	 */
	public void refDelete()
	{

		___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator iterator = null;

		RefObject object = null;
		list.add(this);
		iterator = list.iterator();
		while (iterator.hasNext()) 
		{
			object = (RefObject) iterator.next();
			if(object != null)
			{
				if(!object.equals(this))
				{
					object.refDelete();
				}
				((IRepositoryM1) ___repository).removeAllLinksM1(object);
			}
		}

		RefClass rcl = refClass();
		((IRefClass) rcl).deleteInstance(this);

	}
	//END Default RefFeatured Methods

}

/*
 * Holds one repository object with five attributes (id, label, description, name, visibility) and
 * reaches its associations through associations container 1 of its repository. Typed setters and
 * the reflective refSetValue both mark the object changed, and toString reads its values back
 * through refGetValue, so all of them share one set of feature names. Identity is the MOF id
 * alone: equals and hashCode use it, so it must be set before either is called. The repository
 * reference and state are transient and must be set again after deserialization before any
 * association accessor or state change is used. refDelete deletes the slots, unlinks everything
 * and finally asks the owning class to drop the instance.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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
import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.GeneralizableElement;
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

public class IBIPreviousMemberImpl
	implements Serializable, IMMRObject, IBIPreviousMember
{
	static final long serialVersionUID = 1416164513L;
	/**
	 * Shared logging location, looked up on RefBaseObject rather than on this class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
	/**
	 * Sole identity of the object; the repository constructors create it, while the no-arg
	 * constructor leaves it null until set___MofId or ___copy sets it.
	 */
	protected String ___mofId;
	/**
	 * Transient, so it is null after deserialization; set___State passes the current value to
	 * StateEnum.changeState.
	 */
	protected transient StateEnum ___state;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient; every association getter and setter dereferences it, so it must be restored with
	 * set___Repository after deserialization.
	 */
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	/**
	 * Cleared by ___copy and by refDelete; refOutermostComposite does not read it.
	 */
	protected transient RefFeatured ___composite=null;
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	/**
	 * Used as the prefix of toString, for the exact-type test in refIsInstanceOf, and by refClass,
	 * which takes the part after the last dot as the class name.
	 */
	protected String ___qualifiedName;
	/**
	 * Package name kept so refImmediatePackage can resolve ___immediatePackage lazily.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cached package; null means either not yet resolved or the root package.
	 */
	protected transient RefPackage ___immediatePackage=null;
	private String __id;
	private String __label;
	private String __description;
	private String __name;
	private VisibilityKind __visibility;

	/**
	 * Leaves the repository and MOF id null; a caller must supply both, for example through
	 * ___copy, before the object is usable.
	 */
	public IBIPreviousMemberImpl()
	{
		___state=StateEnum.STATE_NEW;
	}

	/**
	 * Each object built this way gets a fresh MOF id from Repository.createMofId.
	 */
	public IBIPreviousMemberImpl(IRepository repository)
	{
		___repository=repository;
		___state=StateEnum.STATE_NEW;
		___mofId=Repository.createMofId();
	}

	public java.lang.String getId()
	{
		return __id;
	}

	public void setId(java.lang.String newValue)
	{
		__id=newValue;
		// The new state is merged with the current one by set___State rather than assigned, and
		// the same holds for each setter below.
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getLabel()
	{
		return __label;
	}

	public void setLabel(java.lang.String newValue)
	{
		__label=newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getDescription()
	{
		return __description;
	}

	public void setDescription(java.lang.String newValue)
	{
		__description=newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.lang.String getName()
	{
		return __name;
	}

	public void setName(java.lang.String newValue)
	{
		__name=newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
	{
		return __visibility;
	}

	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
	{
		__visibility=newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	public java.util.Collection getClientDependency()
	{
		java.util.List list;
		// Returns the result of the first-end query without wrapping it; refSetValue adds elements
		// straight into this returned list.
		list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
		return list;
	}

	public java.util.Collection getConstraint()
	{
		java.util.List list;
		list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
		return list;
	}

	public java.util.Collection getImporter()
	{
		java.util.List list;
		list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
		return list;
	}

	public org.omg.cwm.objectmodel.core.Namespace getNamespace()
	{
		java.util.List list;
		list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
		Object o=null;
		// Single-valued end: takes the first element, or null when the query returns null or an
		// empty list.
		if (list!=null && list.size()>0)
		{
			o=list.iterator().next();
		} 
		return (org.omg.cwm.objectmodel.core.Namespace) o;
	}

	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
	{
		// This method only adds a link and removes none.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
	}

	public org.omg.cwm.objectmodel.core.Classifier getClassifier()
	{
		java.util.List list;
		list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this);
		Object o=null;
		if (list!=null && list.size()>0)
		{
			o=list.iterator().next();
		} 
		return (org.omg.cwm.objectmodel.core.Classifier) o;
	}

	public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue)
	{
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this,newValue);
	}

	public java.util.Collection getSlot()
	{
		java.util.List list;
		// Unlike the other getters, this queries the second end of its association.
		list=___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot",this);
		return list;
	}

	public org.omg.cwm.analysis.olap.Dimension getDimension()
	{
		java.util.List list;
		// Read-only here: there is no setter, and refSetValue has no "dimension" branch, so
		// setting it reflectively throws InvalidCallException.
		list=___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension",this);
		Object o=null;
		if (list!=null && list.size()>0)
		{
			o=list.iterator().next();
		} 
		return (org.omg.cwm.analysis.olap.Dimension) o;
	}

	public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember()
	{
		java.util.List list;
		list=___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",this);
		Object o=null;
		if (list!=null && list.size()>0)
		{
			o=list.iterator().next();
		} 
		return (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember) o;
	}

	public void setMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember newValue)
	{
		___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",this,newValue);
	}

	/**
	 * Assigns the attributes directly rather than through the setters, so the state stays
	 * STATE_NEW.
	 */
	public IBIPreviousMemberImpl(
		IRepository repository,
		String id
		,
		String label
		,
		String description
		,
		String name
		,
		VisibilityKind visibility)
	{
		___repository=repository;
		___state=StateEnum.STATE_NEW;
		___mofId=Repository.createMofId();
		__id=id
		;
		__label=label
		;
		__description=description
		;
		__name=name
		;
		__visibility=visibility
		;
	}

	public java.lang.String toString()
	{
		String result;
		// Each value longer than 20 characters is cut to its first 20 plus "..."; a 25-character
		// label prints as 20 characters and "...", and a null prints as 'null'.
		int maxValueLen=20;
		result=___qualifiedName+"::"+___mofId+"(";
		java.lang.String atrValue;
		// Reads through refGetValue so that the same feature names as the reflective API are used.
		java.lang.Object atrV=refGetValue("id");
		if (atrV==null)
		{
			atrValue=null;
		} 
		else
		{
			atrValue=atrV.toString();
		} 
		if (atrValue!=null && atrValue.length()>maxValueLen)
		{
			atrValue=atrValue.substring(0,maxValueLen)+"...";
		} 
		result=result+"id='"+atrValue+"'";
		result=result+',';
		atrV=refGetValue("label");
		if (atrV==null)
		{
			atrValue=null;
		} 
		else
		{
			atrValue=atrV.toString();
		} 
		if (atrValue!=null && atrValue.length()>maxValueLen)
		{
			atrValue=atrValue.substring(0,maxValueLen)+"...";
		} 
		result=result+"label='"+atrValue+"'";
		result=result+',';
		atrV=refGetValue("description");
		if (atrV==null)
		{
			atrValue=null;
		} 
		else
		{
			atrValue=atrV.toString();
		} 
		if (atrValue!=null && atrValue.length()>maxValueLen)
		{
			atrValue=atrValue.substring(0,maxValueLen)+"...";
		} 
		result=result+"description='"+atrValue+"'";
		result=result+',';
		atrV=refGetValue("name");
		if (atrV==null)
		{
			atrValue=null;
		} 
		else
		{
			atrValue=atrV.toString();
		} 
		if (atrValue!=null && atrValue.length()>maxValueLen)
		{
			atrValue=atrValue.substring(0,maxValueLen)+"...";
		} 
		result=result+"name='"+atrValue+"'";
		result=result+',';
		atrV=refGetValue("visibility");
		if (atrV==null)
		{
			atrValue=null;
		} 
		else
		{
			atrValue=atrV.toString();
		} 
		if (atrValue!=null && atrValue.length()>maxValueLen)
		{
			atrValue=atrValue.substring(0,maxValueLen)+"...";
		} 
		result=result+"visibility='"+atrValue+"'";
		result=result+',';
		// The comma after the last attribute is kept, so the text ends in ",)".
		result=result+")";
		return result;
	}

	public RefObject refMetaObject()
	{
		// Looks the metaclass up by name on each call; the repository must implement IRepositoryM2
		// or the cast throws ClassCastException.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember",false);
	}

	public RefPackage refImmediatePackage()
	{
		// A cached root package is reported as null; any other cached package is returned
		// unchanged.
		if (___immediatePackage!=null)
		{
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
			{
				return null;
			}  
		} 
		else
		{
			// Resolves from the stored name only when it is set and is not the root, then caches
			// the result; otherwise the field stays null.
			if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
			{
				___immediatePackage=((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			} 
		} 
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		RefPackage rp=refImmediatePackage();
		// With no immediate package, or with the root as package, there is no outermost package
		// and null is returned.
		if (rp==null)
		{
			return null;
		} 
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
		{
			return null;
		} 
		// Skips recursion when the package equals this object, then asks the package for its own
		// outermost package and keeps the immediate one if that is null.
		if (rp!=null && !((RefBaseObject) rp).equals(this))
		{
			RefPackage outer=((RefBaseObject) rp).refOutermostPackage();
			if (outer!=null)
			{
				rp=outer;
			} 
		} 
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify)
	{
		// A new verifier is created for each call.
		Verifyer v=Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository=repository;
	}

	public boolean equals(Object other)
	{
		String otherMofId=null;
		// Accepts either another repository object or a bare String holding a MOF id, so
		// obj.equals(obj.refMofId()) is true; any other argument leaves otherMofId null and yields
		// false.
		if (other instanceof RefBaseObject)
		{
			otherMofId=((RefBaseObject) other).refMofId();
		} 
		else
		{
			if (other instanceof String)
			{
				otherMofId=(String) other;
			} 
		} 
		return ___mofId.equals(otherMofId);
	}

	public int hashCode()
	{
		// Matches equals by hashing the same MOF id.
		return ___mofId.hashCode();
	}

	public boolean is___Changed()
	{
		return ___state==StateEnum.STATE_CHANGED;
	}

	public boolean is___New()
	{
		return ___state==StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// StateEnum.changeState receives both the current and requested state and decides the
		// result.
		___state=StateEnum.changeState(___state,state);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt=createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy=createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt=lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy=lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String release)
	{
		___release=release;
	}

	public String get___Release()
	{
		return ___release;
	}

	public void set___Deprecated(int deprecated)
	{
		___deprecated=deprecated;
	}

	public int get___Deprecated()
	{
		return ___deprecated;
	}

	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite=feature;
	}

	public void ___copy(IMMRObject o)
	{
		// Copies identity, repository, package data and audit fields; state and instantiator are
		// left as they were, and association links are not touched.
		___mofId=o.get___MofId();
		___repository=o.get___Repository();
		___qualifiedName=o.get___QualifiedName();
		___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
		___immediatePackage=o.get___ImmediatePackage();
		// The composite is reset rather than copied.
		___composite=null;
		___createdAt=o.get___CreatedAt();
		___createdBy=o.get___CreatedBy();
		___lastChangedAt=o.get___LastChangedAt();
		___lastChangedBy=o.get___LastChangedBy();
		___release=o.get___Release();
		___deprecated=o.get___Deprecated();
		// Attribute values are taken only when the source is also an IBIPreviousMember; otherwise
		// they keep their previous values.
		if (o instanceof IBIPreviousMember)
		{
			__id=((IBIPreviousMember) o).getId();
			__label=((IBIPreviousMember) o).getLabel();
			__description=((IBIPreviousMember) o).getDescription();
			__name=((IBIPreviousMember) o).getName();
			__visibility=((IBIPreviousMember) o).getVisibility();
		}
		
	}

	public String get___MofId()
	{
		return ___mofId;
	}

	public void set___MofId(String mofId)
	{
		___mofId=mofId;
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
		___qualifiedName=qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
	{
		___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immediatePackage)
	{
		// The root package is stored as null, matching refImmediatePackage, which treats the root
		// as no package.
		if (immediatePackage!=null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage=null;
		} 
		else
		{
			___immediatePackage=immediatePackage;
		} 
	}

	public java.util.List get___ListOfInstantiators()
	{
		// Walks the instantiator chain upward, inserting each parent at the front, so the list
		// runs outermost first; for this object made by B and B made by C, the result is [C, B].
		java.util.ArrayList list=new java.util.ArrayList(1);
		IMMRObject parent=get___Instantiator();
		while(parent!=null)
		{
			// Adding at index 0 of an empty list has the same effect as add, so both branches
			// insert at the front; the walk stops only at a null instantiator.
			if (list.size()==0)
			{
				list.add(parent);
			} 
			else
			{
				list.add(0,parent);
			} 
			parent=parent.get___Instantiator();
		} 
		return list;
	}

	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator=instantiator;
	}

	public boolean throwsConstraintViolations()
	{
		return false;
	}

	public void refSetValue(RefObject feature,Object value)
	{
		// Resolves the feature by its ModelElement name; anything else, including null, is ignored
		// without error.
		if (feature!=null && feature instanceof ModelElement)
		{
			refSetValue(((ModelElement) feature).getName(),value);
		} 
	}

	public void refSetValue(String featureName,Object value)
	{
		if (featureName==null)
		{
			// A null name is rejected before any comparison.
			throw new InvalidNameException(featureName);
		} 
		if (featureName.compareTo("id")==0)
		{
			// Values are cast to the attribute type, so a value of the wrong type throws
			// ClassCastException before the state is changed.
			__id=(String) value;
			set___State(StateEnum.STATE_CHANGED);
		} 
		else
		{
			if (featureName.compareTo("label")==0)
			{
				__label=(String) value;
				set___State(StateEnum.STATE_CHANGED);
			} 
			else
			{
				if (featureName.compareTo("description")==0)
				{
					__description=(String) value;
					set___State(StateEnum.STATE_CHANGED);
				} 
				else
				{
					if (featureName.compareTo("name")==0)
					{
						__name=(String) value;
						set___State(StateEnum.STATE_CHANGED);
					} 
					else
					{
						if (featureName.compareTo("visibility")==0)
						{
							__visibility=(VisibilityKind) value;
							set___State(StateEnum.STATE_CHANGED);
						} 
						else
						{
							if (featureName.compareTo("clientDependency")==0)
							{
								// The elements of the value are added to the association collection
								// one by one.
								getClientDependency().addAll((java.util.Collection) value);
							} 
							else
							{
								if (featureName.compareTo("constraint")==0)
								{
									// Collection features are added to, not replaced; existing
									// entries stay and the state is not marked changed.
									getConstraint().addAll((java.util.Collection) value);
								} 
								else
								{
									if (featureName.compareTo("importer")==0)
									{
										getImporter().addAll((java.util.Collection) value);
									} 
									else
									{
										if (featureName.compareTo("namespace")==0)
										{
											// Single-valued associations go through their setters,
											// which only add a link.
											setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
										} 
										else
										{
											if (featureName.compareTo("classifier")==0)
											{
												setClassifier((org.omg.cwm.objectmodel.core.Classifier) value);
											} 
											else
											{
												if (featureName.compareTo("slot")==0)
												{
													getSlot().addAll((java.util.Collection) value);
												} 
												else
												{
													if (featureName.compareTo("member")==0)
													{
														setMember((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember) value);
													} 
													else
													{
														// Any other name, including the read-only
														// "dimension", throws InvalidCallException.
														throw new InvalidCallException(featureName,null,"refSetValue()");
													} 
												} 
											} 
										} 
									} 
								} 
							} 
						} 
					} 
				} 
			} 
		} 
	}

	public Object refGetValue(RefObject feature)
	{
		// A feature that is not a ModelElement yields null rather than an exception.
		if (feature instanceof ModelElement)
		{
			return refGetValue(((ModelElement) feature).getName());
		} 
		return null;
	}

	public Object refGetValue(String featureName)
	{
		if (featureName==null)
		{
			throw new InvalidNameException(featureName);
		} 
		// Feature names are matched exactly, case included, in the same set the setter accepts,
		// plus "dimension".
		if (featureName.compareTo("id")==0)
		{
			return __id;
		} 
		if (featureName.compareTo("label")==0)
		{
			return __label;
		} 
		if (featureName.compareTo("description")==0)
		{
			return __description;
		} 
		if (featureName.compareTo("name")==0)
		{
			return __name;
		} 
		if (featureName.compareTo("visibility")==0)
		{
			return __visibility;
		} 
		if (featureName.compareTo("clientDependency")==0)
		{
			return getClientDependency();
		} 
		if (featureName.compareTo("constraint")==0)
		{
			return getConstraint();
		} 
		if (featureName.compareTo("importer")==0)
		{
			return getImporter();
		} 
		if (featureName.compareTo("namespace")==0)
		{
			return getNamespace();
		} 
		if (featureName.compareTo("classifier")==0)
		{
			return getClassifier();
		} 
		if (featureName.compareTo("slot")==0)
		{
			return getSlot();
		} 
		if (featureName.compareTo("dimension")==0)
		{
			return getDimension();
		} 
		if (featureName.compareTo("member")==0)
		{
			return getMember();
		} 
		// An unknown name throws InvalidCallException instead of returning null.
		throw new InvalidCallException(featureName,null,"refGetValue");
	}

	public java.lang.Object refInvokeOperation(final RefObject requestedOperation,final java.util.List args)
		throws javax.jmi.reflect.RefException
	{
		// No operations are supported; both overloads return null for any request.
		return null;
	}

	public Object refInvokeOperation(final String requestedOperation,final java.util.List args)
		throws javax.jmi.reflect.RefException
	{
		return null;
	}

	public boolean refIsInstanceOf(RefObject objType,boolean considerSubtypes)
	{
		boolean flag=false;
		MofClass mc=(MofClass) objType;
		// Exact match compares the encoded qualified name of the given class with this object's
		// stored qualified name.
		flag=___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((ModelElement) mc).getQualifiedName()))==0;
		if (!flag && considerSubtypes)
		{
			MofClass metaClass=(MofClass) refMetaObject();
			// With subtypes allowed, the test succeeds when the given class is any supertype of
			// this object's metaclass, compared by unencoded qualified name, stopping at the first
			// match.
			Iterator supertypes=((GeneralizableElement) metaClass).allSupertypes().iterator();
			while(supertypes.hasNext())
			{
				MofClass supertype=(MofClass) supertypes.next();
				flag=flag | (((ModelElement) mc).getQualifiedName().equals(((ModelElement) supertype).getQualifiedName()));
				if (flag)
				{
					break;
				} 
			} 
		} 
		return flag;
	}

	public RefClass refClass()
	{
		RefPackage pkg=refImmediatePackage();
		// When the name has no dot, lastIndexOf gives -1 and the whole name is used; the immediate
		// package must resolve, or the call on a null package throws NullPointerException.
		int dot=___qualifiedName.lastIndexOf('.');
		String name=___qualifiedName.substring(dot+1);
		return pkg.refClass(name);
	}

	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	public RefFeatured refOutermostComposite()
	{
		// Always this object, whatever ___composite holds.
		return (RefFeatured) this;
	}

	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	public void refDelete()
	{
		___composite=null;
		java.util.List list=new java.util.LinkedList();
		java.util.Collection c=null;
		java.util.Iterator iterator=null;
		RefObject ro=null;
		// Slots are copied into a separate list before anything is deleted, so the unlinking loop
		// below does not iterate a list it may change.
		c=(java.util.Collection) refGetValue("slot");
		iterator=c.iterator();
		while(iterator.hasNext())
		{
			ro=(RefObject) iterator.next();
			if (ro!=null)
			{
				list.add(ro);
			} 
		} 
		// This object goes last so its own links are removed after its slots are deleted.
		list.add(this);
		iterator=list.iterator();
		while(iterator.hasNext())
		{
			ro=(RefObject) iterator.next();
			if (ro!=null)
			{
				// The object itself is skipped to avoid calling refDelete on itself again, but its
				// links are still removed on the next line.
				if (!((RefBaseObject) ro).equals(this))
				{
					ro.refDelete();
				} 
				((IRepositoryM1) ___repository).removeAllLinksM1(ro);
			} 
		} 
		// The class is looked up through the immediate package, so the package must still resolve
		// at this point.
		RefClass rcl=refClass();
		((IRefClass) rcl).deleteInstance(this);
	}

}

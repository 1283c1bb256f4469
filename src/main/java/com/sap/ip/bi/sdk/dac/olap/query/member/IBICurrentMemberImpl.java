/*
 * Represents one current-member element as a reflective JMI repository object. Five plain
 * attributes (id, label, description, name, visibility) live in fields. Every association
 * reference (dependencies, constraints, importers, namespace, classifier, slots, dimension) is
 * looked up again on each call in association container 1 of the repository that was set on the
 * object. The typed setters and the reflective refSetValue both write the same fields and request
 * the changed state, and refGetValue reads through the same fields and accessors. Equality,
 * hashing and refDelete all depend on a mof id and a repository being present, so an object made
 * with the no-argument constructor needs set___Repository and set___MofId (or ___copy) before use.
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

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBICurrentMemberImpl implements Serializable,IMMRObject,IBICurrentMember 
{

	/*
	 * General Section
	 */

			static final long serialVersionUID = -204903997L;
	/**
	 * The class is fetched through loadClass only while refBaseObjectClass is still null; since
	 * that static field has no initializer of its own, the value assigned here during class
	 * initialization is kept.
	 */
	protected static final Location  ___location = Utilities.getUtilities().getLocation((IBICurrentMemberImpl.refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBICurrentMemberImpl.refBaseObjectClass)); 
	/**
	 * The mof id is this object's identity for equals, hashCode and refMofId; it is not transient,
	 * so it survives serialization.
	 */
	protected String  ___mofId;
	/**
	 * Transient fields are not restored by Java deserialization, so after it this state, the
	 * repository and the cached package read as null until they are set again.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
		protected final String ___generatorVersion = "1.1.1";
		protected transient IRepository ___repository;
		protected transient RefObject ___metaObject;
		/**
		 * Only set___ImmediateComposite sets this; ___copy and refDelete clear it, and
		 * refImmediateComposite returns it as stored.
		 */
		protected transient RefFeatured ___composite = null;
		protected transient IMMRObject ___instantiator;
		
		//MofObject properties
		protected String ___createdAt;
		protected String ___createdBy;
		protected String ___lastChangedAt;
		protected String ___lastChangedBy;
		protected String ___release;
		protected int ___deprecated;
		
		//RefNameSpace Section
		protected  String        ___qualifiedName;
		/**
		 * The package name is resolved to a package object lazily in refImmediatePackage; the name
		 * "MOF_PACKAGE_M1_ROOT" stands for the root and never yields a cached package.
		 */
		protected  String        ___qualifiedNameImmediatePackage;
		/**
		 * A cache filled from the package name above, or from set___ImmediatePackage, which stores
		 * null in place of the root package.
		 */
		protected transient RefPackage       ___immediatePackage   = null;

	/*
	 * Attribute Section
	 */
	        /**
   * This field represents the value for attribute id
   */
	private String __id;
        /**
   * This field represents the value for attribute label
   */
	private String __label;
        /**
   * This field represents the value for attribute description
   */
	private String __description;
        /**
   * This field represents the value for attribute name
   */
	private String __name;
        /**
   * This field represents the value for attribute visibility
   */
	private VisibilityKind __visibility;

	public String getId()
	{
		return this.__id;
	}

	/**
	 * Each attribute setter stores the value and then requests STATE_CHANGED; the state actually
	 * reached is whatever StateEnum.changeState returns for the current state.
	 */
	public void setId(String newValue)
	{
		this.__id = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public String getLabel()
	{
		return this.__label;
	}

	public void setLabel(String newValue)
	{
		this.__label = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public String getDescription()
	{
		return this.__description;
	}

	public void setDescription(String newValue)
	{
		this.__description = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public String getName()
	{
		return this.__name;
	}

	public void setName(String newValue)
	{
		this.__name = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	public VisibilityKind getVisibility()
	{
		return this.__visibility;
	}

	public void setVisibility(VisibilityKind newValue)
	{
		this.__visibility = newValue;
		this.set___State(StateEnum.STATE_CHANGED);
	}

	/*
	 * Association section
	 */

	/**
	 * the association 'Dependency' over association end 'client' returns the collection 'clientDependency'
	 * @return the collection of linked objects
	 */
	public Collection getClientDependency() 
	{
		List list = null;
		// The list comes straight from the container on every call; nothing is cached on this
		// object, so links added elsewhere show up at once.
		list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
		return list;
	}      

	/**
	 * the association 'ElementConstraint' returns the collection 'constraint'
	 * @return the collection of linked objects
	 */
	public Collection getConstraint() 
	{
		List list = null;
		list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
		return list;
	}      

	/**
	 * the association 'ImportedElements' returns the collection 'importer'
	 * @return the collection of linked objects
	 */
	public Collection getImporter() 
	{
		List list = null;
		list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
		return list;
	}      

	/**
	 * the association 'ElementOwnership' over association end 'ownedElement' returns the reference 'namespace'
	 * @return the linked object
	 *
	 */
	public Namespace getNamespace() 
	{
		Object ret = null;
		List list = null;
		list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		// A null or empty result gives null, and when several links exist only the first one the
		// container lists is returned.
		if(list != null && list.size() > 0)
		{
			ret = list.iterator().next();
		}
		return (Namespace)ret;
	}

	/**
	 * the association 'ElementOwnership' over association end 'ownedElement' sets the reference 'namespace'
	 * @param newValue, the namespace object that will own this object.
	 */
	public void setNamespace(Namespace newValue) 
	{
		// Adds a link in the ElementOwnership association with this object as one end and the new
		// namespace as the other; refSetValue("namespace", ...) ends up here too.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * the association 'InstanceClassifier' over association end 'instance' returns the reference 'classifier'
	 * @return the linked object
	 *
	 */
	public Classifier getClassifier() 
	{
		Object ret = null;
		List list = null;
		list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
		if(list != null && list.size() > 0)
		{
			ret = list.iterator().next();
		}
		return (Classifier)ret;
	}

	/**
	 * the association 'InstanceClassifier' over association end 'instance' sets the reference 'classifier'
	 * @param newValue, the classifier object who's instance collection will contain this object.
	 */
	public void setClassifier(Classifier newValue) 
	{
		// Same pattern as setNamespace, but in the InstanceClassifier association; reached also
		// through refSetValue("classifier", ...).
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
	}

	/**
	 * the association 'ObjectSlot' over association end 'instance' returns the reference 'slot'
	 * @return the collection of linked objects
	 */
	public Collection getSlot() 
	{
		List list = null;
		// Unlike the other accessors this one calls querySecondEnd, asking from the opposite end
		// of the association.
		list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
		return list;
	}      

	/**
	 * the association 'IBIMemberReferenceDimension' over association end 'member' returns the reference 'dimension'
	 * @return the linked object
	 *
	 */
	public Dimension getDimension() 
	{
		Object ret = null;
		List list = null;
		// The dimension can only be read: there is no setter, and refSetValue throws
		// InvalidCallException for "dimension".
		list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
		if(list != null && list.size() > 0)
		{
			ret = list.iterator().next();
		}
		return (Dimension)ret;
	}

	/**
	 * Default constructor which will construct an empty JMI object of the type IBICurrentMember.
	 */
	public IBICurrentMemberImpl()
	{
	}

	public IBICurrentMemberImpl(IRepository repository)
	{
		
		// Keeping the repository here is what lets the association accessors work; a fresh mof id
		// is drawn for each instance.
		___repository = repository;
		
		___mofId = Repository.createMofId();
	}
/**
   * Open Ctor which returns an instance of IBICurrentMember with attributes
	 *
	 * @param id String
	 * @param label String
	 * @param description String
	 * @param name String
	 * @param visibility org.omg.cwm.objectmodel.core.VisibilityKind
	 */
	public IBICurrentMemberImpl(IRepository repository,String id, String label, String description, String name, VisibilityKind visibility)
	{
		// The attributes are written to the fields directly, without set___State, so a new object
		// keeps STATE_NEW.
		___repository = repository;		
		___mofId = Repository.createMofId();
		
		
	__id = id;
	__label = label;
	__description = description;
	__name = name;
	__visibility = visibility;
	}

    public String toString()
    {
		// Each attribute longer than 20 characters is cut: a 26-letter id
		// "abcdefghijklmnopqrstuvwxyz" prints as id='abcdefghijklmnopqrst...'; a null prints as
		// 'null', and the last attribute is also followed by a comma before ")".
		int maxValueLen = 20;
        String      str = ___qualifiedName + "::" + ___mofId + "(";

		Object atrV ;
		String atrValue;
		
		
		// Values are read through refGetValue, so the same string names used by the reflective API
		// drive this output.
		atrV = refGetValue("id");
		if(atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if(atrValue != null && atrValue.length()>maxValueLen)
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "id='" + atrValue + "'";
		str += ',';
		
		atrV = refGetValue("label");
		if(atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if(atrValue != null && atrValue.length()>maxValueLen)
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "label='" + atrValue + "'";
		str += ',';
		
		atrV = refGetValue("description");
		if(atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if(atrValue != null && atrValue.length()>maxValueLen)
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "description='" + atrValue + "'";
		str += ',';
		
		atrV = refGetValue("name");
		if(atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if(atrValue != null && atrValue.length()>maxValueLen)
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "name='" + atrValue + "'";
		str += ',';
		
		atrV = refGetValue("visibility");
		if(atrV == null)
			atrValue = null;
		else
			atrValue = atrV.toString();
		if(atrValue != null && atrValue.length()>maxValueLen)
			atrValue = atrValue.substring(0,maxValueLen) + "...";
		str += "visibility='" + atrValue + "'";
		str += ',';
		
        str += ")";

        return str;
	}

// RefBaseObject Support	

	public RefObject refMetaObject()
	{
		// The meta object is looked up by name in the M2 layer on every call; the ___metaObject
		// field is not consulted.
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember", false);
	}

	public RefPackage refImmediatePackage()
	{	
		// On first call the package is resolved from its stored name through the top-level M1
		// package and cached; a cached root package is reported as null.
		if(___immediatePackage == null)
		{
			if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			return null;

		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage()
	{
		// Walks upward by recursion: each parent package is asked for its own outermost package,
		// and when that answer is null the parent itself is kept.
		RefPackage rp = refImmediatePackage();

		if(rp == null)
			return (RefPackage)this;

		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return (RefPackage)this;
        
		if(rp != null && !((RefBaseObject)rp).equals(this))
       	{
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if(rp_ != null)
                rp = rp_;
        }
		return rp;
	}

	public String refMofId()
	{
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// Constraint checking is handed to a new Verifyer; with deepVerify the check may cover
		// more than this object, as the verifier decides.
		Verifyer v = Verifyer.createVerifyer();
		Collection c = v.refVerifyConstraints(this, deepVerify);

		return c;
	}

// Object Section

	public IRepository get___Repository()
	{
		return ___repository;
	}

	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}

public boolean equals(Object other)
{
	// A String argument is taken as a mof id, so an object compares equal to its own id string as
	// well as to any repository object with the same id.
	String otherMofId = null;
	if(other instanceof RefBaseObject)
		otherMofId = ((RefBaseObject)other).refMofId();
	else
	if(other instanceof String)
		otherMofId = (String)other;

	return ___mofId.equals(otherMofId);
}


public int hashCode()
{
	// Hash codes follow the mof id so that objects equal by mof id land in the same hash bucket.
	return ___mofId.hashCode();
}

	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State()
	{
		return ___state;
	}

	public void set___State(StateEnum state)
	{
		// The requested state is combined with the current one by StateEnum.changeState instead of
		// being assigned directly.
		___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}

	public String get___CreatedAt()
	{
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}

	public String get___CreatedBy()
	{
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}

	public void set___Release(String release)
	{
		___release = release;
	}

	public String get___Release()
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

	public void ___copy(IMMRObject o)
	{
		// Identity, repository, naming and audit fields are taken from the source, while the
		// composite is cleared and the state and instantiator are left as they were.
		___mofId = o.get___MofId(); 
		___repository = o.get___Repository();
		
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	

	// The five attributes are copied only when the source is itself an IBICurrentMember; otherwise
	// this object's current values stay.
	if(o instanceof IBICurrentMember)
	{
	__id = ((IBICurrentMember)o).getId();
	__label = ((IBICurrentMember)o).getLabel();
	__description = ((IBICurrentMember)o).getDescription();
	__name = ((IBICurrentMember)o).getName();
	__visibility = ((IBICurrentMember)o).getVisibility();
	}
	}

	public String get___MofId()
	{
		return ___mofId;
	}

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
		// The root package is stored as null, which matches how refImmediatePackage reports the
		// root.
		if(immediatePackage != null && 
			((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = immediatePackage;
	}

	public List get___ListOfInstantiators()
	{
		// Follows the instantiator chain and inserts each parent at the front, so the farthest
		// comes first: for this → A → B the result is [B, A]; with no instantiator the list is
		// empty.
		List list = new ArrayList(1);
		for(IMMRObject parent = get___Instantiator(); parent != null ; parent=parent.get___Instantiator())
			if(list.size()==0)
				list.add(parent);
			else
				list.add(0, parent);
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

/*
 * RefFeatured Section
 */
	public boolean throwsConstraintViolations()
	{
           return false;
	}

	public void refSetValue(RefObject feature, Object value)
	{
		// Features that are not ModelElements are ignored without an error; otherwise the
		// feature's name is used for the string-based lookup.
		if(feature != null && feature instanceof ModelElement)
			refSetValue(((ModelElement)feature).getName(), value);
	}

	public void refSetValue(String featureName, Object value)
    {
		// A null name is rejected with InvalidNameException before any comparison can fail.
		if(featureName == null)
			throw new InvalidNameException(featureName);
			

						// Names are matched exactly and case-sensitively; the attribute branches
						// cast the value, so a value of the wrong type throws ClassCastException,
						// and any unknown name, including "dimension", ends in
						// InvalidCallException.
						if(featureName.compareTo("id")==0)
				{
					__id = (String)value ;
					set___State(StateEnum.STATE_CHANGED);
					
				}
				else if(featureName.compareTo("label")==0)
				{
					__label = (String)value ;
					set___State(StateEnum.STATE_CHANGED);
					
				}
				else if(featureName.compareTo("description")==0)
				{
					__description = (String)value ;
					set___State(StateEnum.STATE_CHANGED);
					
				}
				else if(featureName.compareTo("name")==0)
				{
					__name = (String)value ;
					set___State(StateEnum.STATE_CHANGED);
					
				}
				else if(featureName.compareTo("visibility")==0)
				{
					__visibility = (VisibilityKind)value ;
					set___State(StateEnum.STATE_CHANGED);
					
				}
				else if(featureName.compareTo("clientDependency")==0)
				{
					// For the collection features the value is cast to Collection and added as a
					// single element to the list the container returns, rather than having its
					// elements added one by one.
					getClientDependency().add((Collection)value);
				}
				else if(featureName.compareTo("constraint")==0)
				{
					getConstraint().add((Collection)value);
				}
				else if(featureName.compareTo("importer")==0)
				{
					getImporter().add((Collection)value);
				}
				else if(featureName.compareTo("namespace")==0)
				{
					// Single-valued references go through the typed link setters, so they create
					// association links rather than changing fields, and the state is not marked
					// changed.
					setNamespace((Namespace)value);			
				}
				else if(featureName.compareTo("classifier")==0)
				{
					setClassifier((Classifier)value);			
				}
				else if(featureName.compareTo("slot")==0)
				{
					getSlot().add((Collection)value);
				}
				else 
					throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue(RefObject feature)
    {

		// A feature that is not a ModelElement gives null rather than an exception.
		if(feature instanceof ModelElement)
			return refGetValue(((ModelElement)feature).getName());

		return null;
		
	}

	public Object refGetValue(String featureName)
    {
		// The readable names are the settable ones plus "dimension"; a null name throws
		// InvalidNameException and any other unknown name throws InvalidCallException.
		if(featureName == null)
			throw new InvalidNameException(featureName);
		else
		if(featureName.compareTo("id")==0)
		{
			return __id;
		}
		else
		if(featureName.compareTo("label")==0)
		{
			return __label;
		}
		else
		if(featureName.compareTo("description")==0)
		{
			return __description;
		}
		else
		if(featureName.compareTo("name")==0)
		{
			return __name;
		}
		else
		if(featureName.compareTo("visibility")==0)
		{
			return __visibility;
		}
		else
		if(featureName.compareTo("clientDependency")==0)
		{
			return getClientDependency();
		}
		else
		if(featureName.compareTo("constraint")==0)
		{
			return getConstraint();
		}
		else
		if(featureName.compareTo("importer")==0)
		{
			return getImporter();
		}
		else
		if(featureName.compareTo("namespace")==0)
		{
			return getNamespace();
		}
		else
		if(featureName.compareTo("classifier")==0)
		{
			return getClassifier();
		}
		else
		if(featureName.compareTo("slot")==0)
		{
			return getSlot();
		}
		else
		if(featureName.compareTo("dimension")==0)
		{
			return getDimension();
		}
		else
            throw new InvalidCallException(featureName, null, "refGetValue");

	}

	/**
	 * Invoke a CWM operation. 
	 * Not implemented
	 */
	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws RefException
	{
		// Operations are not supported; every request returns null without checking the arguments.
		return null;
	}

	/**
	 * Invoke a CWM operation. 
	 * Not implemented
	 */
	public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws RefException
	{
		return null;
	}


	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
	{
		boolean  flag 	= false;
		// objType must be a MofClass, or this cast throws ClassCastException.
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;

		// The direct check compares this object's stored qualified name with the encoded form of
		// the type's qualified name from the model.
		flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName( ((ModelElement)mc).getQualifiedName() )) == 0;

		if(!flag && considerSubtypes)
		{

			// When subtypes count, the meta class's supertypes are scanned until one matches; this
			// comparison uses the raw qualified names from the model, not the encoded string.
			MofClass mo = (MofClass)this.refMetaObject();

			Iterator		i = ((GeneralizableElement)mo).allSupertypes().iterator();
			MofClass		mcs;

			while(i.hasNext() && !flag)
			{
				mcs = (MofClass)(i.next());
				flag = flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
			}
		}

		return flag;
	}

	public RefClass refClass()
	{
		String name 	= "";

		RefPackage  p = this.refImmediatePackage();

		// The class name is the text after the last dot, so "a.b.IBICurrentMember" gives
		// "IBICurrentMember"; with no dot lastIndexOf returns -1 and the whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');
		name  = ___qualifiedName.substring(n+1);

		 return 	p.refClass(name);
	}

/*
 * RefObject Section
 */

	public javax.jmi.reflect.RefFeatured refImmediateComposite()
    {
		return ___composite;
	}

	public javax.jmi.reflect.RefFeatured refOutermostComposite()
    {
		// The composite field is not followed; this object always reports itself as outermost.
		return this;
	}

/*
 * Helper Section
 */

	public AssociationsContainer get___AssociationsContainer()
	{
		// Associations are reached through the repository's container instead, so this helper has
		// nothing to return.
		return null;
	}

		
	public void refDelete()
	{
		// The composite is dropped first so this object no longer points to its owner while its
		// links are removed.
		this.___composite = null;

		java.util.List list = new LinkedList();
		java.util.Collection c = null;
		java.util.Iterator  i = null;
		javax.jmi.reflect.RefObject ro = null;

		
		
		
				// Slots linked to this object are collected and deleted with it, and null entries
				// are skipped.
				c = (java.util.Collection)refGetValue("slot");
				i = c.iterator();
				while(i.hasNext())
				{
					ro = (RefObject)i.next();		
					if(ro != null)
						list.add(ro);
				}
		
		// This object goes last into the list, so its slots are deleted and unlinked before its
		// own links are removed.
		list.add(this);
		i = list.iterator();
		while(i.hasNext())
		{
			ro = (RefObject)i.next();		
			if(ro != null)
			{
				// The equality check keeps the loop from calling refDelete on this object again,
				// which would recurse without end; this object only has its links removed.
				if(!((RefBaseObject)ro).equals(this))
					ro.refDelete();
				((IRepositoryM1)___repository).removeAllLinksM1(ro);
			}
		}



		// Finally the instance is removed from its class, which refClass finds from the immediate
		// package and the qualified name.
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance(this);
	
	}

	/**
	 * Filled by the ___location initializer so the RefBaseObject class is loaded at most once per
	 * class initialization.
	 */
	static Class refBaseObjectClass; 

	/**
	 * A missing class becomes NoClassDefFoundError, an unchecked Error, so the lookup can run
	 * inside a static field initializer that cannot throw checked exceptions.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}



}

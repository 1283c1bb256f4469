package org.omg.cwm.analysis.businessnomenclature;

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

/**
 * Implementation of org.omg.cwm.analysis.businessnomenclature.BusinessDomain.
 *
 */
public class BusinessDomainImpl implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, BusinessDomain {
	
	static final long serialVersionUID = 1710510340L;
	
	// Cached class object of RefBaseObject, loaded lazily
	static Class refBaseObjectClass;
	
	/**
	 * The conditional fills the cached refBaseObjectClass on first use, so the logging location is
	 * tied to RefBaseObject rather than to this class.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? refBaseObjectClass =
            loadClass("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);
																																			
	
	protected String ___mofId;
	
	/**
	 * Every instance starts as new. The setters push it toward changed only through
	 * StateEnum.changeState, so the resulting state also depends on the current one.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
			
	protected final String ___generatorVersion = "1.1.1";
	
	protected transient IRepository ___repository;
	
	protected transient RefObject ___metaObject;
	
	protected transient RefFeatured ___composite = null;
	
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
	
	// Attributes
			
	private java.lang.String __name;							
	
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;		

	
	/**
	 * Default constructor.
	 *
	 */
	public BusinessDomainImpl() {
	 	super();
	}	
	
	/**
	 * Constructor with repository.
	 *
	 * @param repository 
	 */
	public BusinessDomainImpl(IRepository repository) {
		super();	
		// No MOF id is made by the no-argument constructor; such an instance needs set___MofId or
		// ___copy before equals, hashCode or the navigation methods are used.
		___repository = repository;
	 	___mofId = Repository.createMofId();				
	}	
	
	
	/**
	 * Returns the value of attribute name.
	 * 
	 * @return String.
	 */
	public String getName() {
		return __name;
	}

	/**
	 * Sets the value of attribute name.
	 * 
	 * @param name
	 *            String.
	 */
	public void setName(String newValue) {
    	__name = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * Returns the value of attribute visibility.
	 * 
	 * @return VisibilityKind.
	 */
	public VisibilityKind getVisibility() {
		return __visibility;
	}

	/**
	 * Sets the value of attribute visibility.
	 * 
	 * @param visibility
	 *            VisibilityKind.
	 */
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;
		set___State(StateEnum.STATE_CHANGED);
	}


	
	////////////////////////////////////////////////////////////
	// <navigation methods>
	////////////////////////////////////////////////////////////

	/**
	 * Returns the value of association.
	 *
	 * @return java.util.Collection   .
	 */			
	public java.util.Collection getClientDependency() {
		// Every navigation method reads links from association container 1. For ElementOwnership,
		// the first end gives the owner, the second end gives the owned elements.
		return ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core." +
			"DependencyClient", this);
	}			

	/**
	 * Returns the value of association.
	 *
	 * @return java.util.Collection   .
	 */			
	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core." +
			"ElementConstraint", this);
	}			

	/**
	 * Returns the value of association.
	 *
	 * @return java.util.Collection   .
	 */			
	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core." +
			"ImportedElements", this);
	}			

	/**
	 * Returns the value of association.
	 *
	 * @return Namespace   .
	 */			
	public Namespace getNamespace() {
		java.util.List list = ___repository.getAssociationsContainer(
			1).queryFirstEnd(
			"org.omg.cwm.objectmodel.Core." +
			"ElementOwnership", this);
		Object o = null;
		// An empty or null result yields null. With several owners only the first is returned.
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}			

	/**
	 * Sets the new value of association.
	 *
	 * @param Namespace.   
	 */			
	public void setNamespace(Namespace newValue) {
		// A link is added without removing an existing one, so calling this twice leaves two
		// ElementOwnership links, and getNamespace then returns whichever comes first.
		___repository.getAssociationsContainer(
			1).refAddLink(
            "org.omg.cwm.objectmodel.Core." +
            "ElementOwnership", this, newValue);
		return;
	}			

	/**
	 * Returns the value of association.
	 *
	 * @return java.util.Collection   .
	 */			
	public java.util.Collection getOwnedElement() {
		return ___repository.getAssociationsContainer(
			1).querySecondEnd(
			"org.omg.cwm.objectmodel.Core." +
			"ElementOwnership", this);
	}			

	/**
	 * Returns the value of association.
	 *
	 * @return java.util.Collection   .
	 */			
	public java.util.Collection getImportedElement() {
		return ___repository.getAssociationsContainer(
			1).querySecondEnd(
			"org.omg.cwm.objectmodel.Core." +
			"ImportedElements", this);
	}			

	/**
	 * Returns the value of association.
	 *
	 * @return java.util.Collection   .
	 */			
	public java.util.Collection getTaxonomy() {
		// Taxonomy queries the same association end as getOwnedElement, so both return the same
		// elements.
		return ___repository.getAssociationsContainer(
			1).querySecondEnd(
			"org.omg.cwm.objectmodel.Core." +
			"ElementOwnership", this);
	}			

	
	/**
	 * Constructor with repository and with all attributes
	 *
	 * @param repository 
	 */
	public BusinessDomainImpl(IRepository repository, 
								java.lang.String name, 
								org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
		super();
		___repository = repository;
	 	___mofId = Repository.createMofId();				
		__name = name;
		__visibility = visibility;
	}
	
	
	
	/**
	 * First <qualifiedName>::<mofId>(<attribute_name>=<attribute_value>,
	 * separated with ','), for each attribute of class. String attribute value
	 * cut to length ...
	 * 
	 * @return String
	 */
	public String toString() {
		// Each attribute value is cut at 20 characters plus "...". A 25-character name is shown as
		// its first 20 characters followed by "...". A null value prints as 'null'.
		int maxValueLen = 20;
		String str = ___qualifiedName + "::" + ___mofId + "(";
		Object atrV = refGetValue("name");
		String atrValue;
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		// attribute value string ends with '...' if trimmed to maxValueLen !!!
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "name='" + atrValue + "'"; 
		str += ",";
		atrV = refGetValue("visibility");
		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}
		// attribute value string ends with '...' if trimmed to maxValueLen !!!
		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}
		str += "visibility='" + atrValue + "'"; 
		str += ",";
		str += ")";
		return str;
	}

	/**
	 * Returns the meta object for this object. The meta object is either an
	 * org.omg.cwm.analysis.BusinessNomenclature.BusinessDomain or a
	 * subclass thereof.
	 * 
	 * @return RefObject.
	 * @exception None.
	 * @see None.
	 */
	public RefObject refMetaObject() {
		return ___repository.selectM2ByName(
			"org.omg.cwm.analysis.BusinessNomenclature.BusinessDomain", false);
	}

	/**
	 * Returns the immediate package of the element. This is determined according
	 * to the owning composite as specified by OMG-Interface.
	 * 
	 * @return RefPackage.
	 * @exception None.
	 * @see None.
	 */
	public RefPackage refImmediatePackage() {
		// The M1 root package is never reported as an immediate package; it is treated as having
		// no package, and null is returned. The package is looked up by its qualified name once,
		// on first use, and then cached.
		if(___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}else{
			if((___qualifiedNameImmediatePackage!=null)&& ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	 /**
	 * Returns the outermost package of the element. This is determined according
	 * to the owning composite as specified by OMG-Interface.
	 * 
	 * @return RefPackage.
	 * @exception None.
	 * @see None.
	 */
	public RefPackage refOutermostPackage(){
		// When there is no enclosing package, or the package is the M1 root, the repository's M1
		// top-level package is the outermost package.
		RefPackage rp = refImmediatePackage();
		// Extent is top level package
		if(rp==null)
			return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		if(rp!=null && !rp.equals(this)){
			RefPackage outer = rp.refOutermostPackage();
			if(outer!=null)
				rp = outer;	
		}
		return rp;
	}

	/**
	 * Returns the MOF identifier of the instance.
	 * 
	 * @return String.
	 * @exception None.
	 * @see None.
	 */
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * Validates the state of the instance with respect to all constraints that
	 * are specified for the metatype.
	 * @return Collection of ConstraintViolation objects
	 */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    	
    	Verifyer v = Verifyer.createVerifyer();
    	return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }
	
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Equality rests only on the MOF id. A RefBaseObject is matched by its refMofId, a String is
	 * matched directly, and anything else compares against null and is unequal. ___mofId must not
	 * be null, or this method throws.
	 */
	public boolean equals(Object other) {
		return(___mofId.equals((other instanceof RefBaseObject)? ((RefBaseObject)other).refMofId(): 
								(other instanceof String)? (String)other: null));
	}
	
	/**
	 * This stays consistent with equals because both use only ___mofId. Changing the id through
	 * set___MofId or ___copy while the object sits in a hash set or map makes it unfindable there.
	 */
	public int hashCode() {
		return ___mofId.hashCode(); 
	}

		
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}
    
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
    
	public StateEnum get___State() {
		return ___state;
	}
    
	public void set___State(StateEnum state) {
	  // The new state is combined with the old one by StateEnum.changeState instead of being
	  // assigned directly.
	  ___state = StateEnum.changeState(___state, state);

	}

    public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
    public void set___CreatedAt(String dateTime) {
		___createdAt = dateTime;
	}
  
    public String get___CreatedAt() {
    	return ___createdAt;
	}
  
    public void set___CreatedBy(String user) {
    	___createdBy = user;
	}
  
    public String get___CreatedBy() {
    	return ___createdBy;
	}
  
    public void set___LastChangedAt(String dateTime) {
    	___lastChangedAt = dateTime;
	}
  
    public String get___LastChangedAt() {
    	return ___lastChangedAt;
	}
  
    public void set___LastChangedBy(String user) {
    	___lastChangedBy = user;
	}
  
    public String get___LastChangedBy() {
    	return ___lastChangedBy;
	}
  
    public void set___Release(String release) {
    	___release = release;
	}
  
    public String get___Release() {
    	return ___release;
	}
  
    public void set___Deprecated(int deprecated) {
    	___deprecated = deprecated;
	}
  
    public int get___Deprecated() {
    	return ___deprecated;
	}
  
    public void set___ImmediateComposite(RefFeatured c) {
    	___composite = c;
 	}

	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is cleared instead of copied, so the copy starts with no owner. Only name
		// and visibility are taken over, and only when the source is a BusinessDomain; links stay
		// with the repository.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();		
		if (o instanceof BusinessDomain) {	
			// attribute which are not composite
			__name = ((BusinessDomain)o).getName();
			__visibility = ((BusinessDomain)o).getVisibility();
		}
		return; 
	}
	
    public String get___MofId()	{
    	return ___mofId;
    }
    
	public void set___MofId(String mofId) {
		___mofId = mofId;				
    }
    
    public String get___QualifiedName()	{
    	return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()	{
    	return ___qualifiedNameImmediatePackage;
    }
    
    public javax.jmi.reflect.RefPackage get___ImmediatePackage()	{
    	return ___immediatePackage;
    }
    
    public void set___QualifiedName(String qualifiedName)	{
		___qualifiedName = qualifiedName;
	}

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

    public void set___ImmediatePackage(RefPackage ip){
		// Storing the M1 root is turned into null, in line with refImmediatePackage. A non-null
		// package must also be an IMMRObject with a qualified name, or this throws.
		if((ip!=null) && ((IMMRObject)ip).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
			___immediatePackage = null;
		else
			___immediatePackage = ip;
	}
				
    public List get___ListOfInstantiators()	{
    	
    	// The list is built from the outermost instantiator down. Each ancestor found later is put
    	// at index 0, so the last element is this object's direct instantiator.
    	ArrayList list = new ArrayList(1);
    	IMMRObject parent = get___Instantiator();
     	
    	while(parent!=null){
    		if(list.size()==0)
    			list.add(parent);
    		else
    			list.add(0, parent);
    				
    		parent = parent.get___Instantiator(); 			
     	}
     	
     	return list;
    }
			
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject context) {
		___instantiator = context;
	}

	public boolean throwsConstraintViolations() {
		return true;
	}

	/**
	 * RefBaseObject::refSetValue. This method sets the value of a given
	 * feature in this object.
	 * 
	 * @param feature
	 *            RefObject.
	 * @param value
	 *            Object.
	 * @return void
	 * @exception javax.jmi.reflect.InvalidCallException
	 *                Thrown if feature does not exist for this object.
	 * @see None.
	 */
	public void refSetValue(RefObject feature, Object value) {
		// A feature that is null or not a ModelElement is ignored without raising an error, while
		// the String overload throws for unknown names.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
		return;
	}

	/**
	 * RefBaseObject::refSetValue. This method sets the value of a given
	 * feature in this object.
	 * 
	 * @param feature
	 *            String.
	 * @param value
	 *            Object.
	 * @return void
	 * @exception javax.jmi.reflect.InvalidNameException
	 *                Thrown if feature is null.
	 * @exception javax.jmi.reflect.InvalidCallException
	 *                Thrown if feature does not exist for this instance.
	 * @see None.
	 */
	public void refSetValue(String featureName, Object value) {

		// Attribute writes mark the object changed. Association writes go through the collections
		// returned by the getters; namespace alone uses setNamespace. Unknown names raise
		// InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else {

			// Attributes
	          		
			if (featureName.compareTo("name") == 0) {
				// !!!TODO: Check type if java.lang.String
				__name = (java.lang.String) value;
				set___State(StateEnum.STATE_CHANGED);
			} else if (featureName.compareTo("visibility") == 0) {
				// !!!TODO: Check type if org.omg.cwm.objectmodel.core.VisibilityKind
				__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
				set___State(StateEnum.STATE_CHANGED);
			
            // Associations
					
			} else if (featureName.compareTo("clientDependency") == 0) {
					// !!Check type if java.util.Collection
					getClientDependency().addAll((java.util.Collection)value);				
		
			} else if (featureName.compareTo("constraint") == 0) {
					// !!Check type if java.util.Collection
					getConstraint().addAll((java.util.Collection)value);				
		
			} else if (featureName.compareTo("importer") == 0) {
					// !!Check type if java.util.Collection
					getImporter().addAll((java.util.Collection)value);				
		
			} else if (featureName.compareTo("namespace") == 0) {
					// !!Check type if Namespace
					setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);				
		
			} else if (featureName.compareTo("ownedElement") == 0) {
					// !!Check type if java.util.Collection
					getOwnedElement().addAll((java.util.Collection)value);				
		
			} else if (featureName.compareTo("importedElement") == 0) {
					// !!Check type if java.util.Collection
					getImportedElement().addAll((java.util.Collection)value);				
		
			} else if (featureName.compareTo("taxonomy") == 0) {
					// !!Check type if java.util.Collection
					getTaxonomy().addAll((java.util.Collection)value);				
				}
			else {
				throw new InvalidCallException(featureName, null,
						"refSetValue()");
			}
		}
		return;
	}

	/**
	 * RefBaseObject::refGetValue. This method returns the value of a given
	 * feature.
	 * 
	 * @param feature
	 *            RefObject.
	 * @return Object.
	 * @exception javax.jmi.reflect.InvalidCallException
	 *                Thrown if feature does not exist for this instance.
	 * @see None.
	 */
	public Object refGetValue(RefObject feature) {
		// Feature objects that are not ModelElements give null rather than an exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		} else {
			return null;
		}
	}

	/**
	 * RefBaseObject::refGetValue. This method returns the value of a given
	 * feature.
	 * 
	 * @param feature
	 *            String.
	 * @return Object.
	 * @exception javax.jmi.reflect.InvalidNameException
	 *                Thrown if feature is null.
	 * @exception javax.jmi.reflect.InvalidCallException
	 *                Thrown if feature does not exist for this instance.
	 * @see None.
	 */
	public Object refGetValue(String featureName) {

		if (featureName == null) {
			throw new InvalidNameException(featureName);
		} else {

			// Attributes
				
			if (featureName.compareTo("name") == 0) {
				return __name;
			} else if (featureName.compareTo("visibility") == 0) {
				return __visibility;
								
					// Associations
				
			} else if (featureName.compareTo("clientDependency") == 0) {
				return getClientDependency();
			
			} else if (featureName.compareTo("constraint") == 0) {
				return getConstraint();
			
			} else if (featureName.compareTo("importer") == 0) {
				return getImporter();
			
			} else if (featureName.compareTo("namespace") == 0) {
				return getNamespace();
			
			} else if (featureName.compareTo("ownedElement") == 0) {
				return getOwnedElement();
			
			} else if (featureName.compareTo("importedElement") == 0) {
				return getImportedElement();
			
			} else if (featureName.compareTo("taxonomy") == 0) {
				return getTaxonomy();
			
				}
			else {
				throw new InvalidCallException(featureName, null, "refGetValue");
			}
		}
	}

	/**
	 * RefBaseObject::refInvokeOperation. This method executes an Operation on
	 * this object.
	 * 
	 * @param requestedOperation
	 *            RefObject.
	 * @param args
	 *            List.
	 * @return Object.
	 * @exception javax.jmi.reflect.RefException
	 *                Thrown if any exception occurred in executing the
	 *                operation.
	 * @see None.
	 */
	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException {
		
		return null;
	}

	/**
	 * RefBaseObject::refInvokeOperation. This method executes an Operation on
	 * this object.
	 * 
	 * @param requestedOperation
	 *            String.
	 * @param args
	 *            List.
	 * @return Object
	 * @exception javax.jmi.reflect.RefException
	 *                Thrown if any exception occurred in executing the
	 *                operation.
	 * @see None.
	 */
	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {
		
		return null;
	}

	/**
	 * RefObject::refIsInstanceOf. Checks whether the instance refers to the
	 * same type (t is MofClass) or a subtype (if considerSubtypes is true).
	 * 
	 * @param objType
	 *            RefObject.
	 * @param considerSubtypes
	 *            boolean.
	 * @return boolean.
	 * @exception None.
	 * @see None.
	 */
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;
		MofClass mc = (MofClass)objType;
		// The exact-type check compares the stored qualified name with the encoded form of the
		// given class's name. The supertype loop compares the names without encoding.
		flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);		
		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while (i.hasNext() && !flag) {
				MofClass mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());				
			}
		}
		return flag;
	}

	/**
	 * RefObject::refClass. Gets the Classifier to which this object belongs.
	 * 
	 * @param None.
	 * @return javax.jmi.reflect.RefClass.
	 * @exception None.
	 * @see None.
	 */
	public RefClass refClass() {
		RefPackage p = refImmediatePackage();
		// The class name is the part after the last dot; with no dot, lastIndexOf gives -1 and the
		// whole name is used.
		int n = ___qualifiedName.lastIndexOf('.');    	
    	String name = ___qualifiedName.substring(n+1);
    	return p.refClass(name);
    }


	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	public RefFeatured refOutermostComposite() {
		return (RefFeatured)this;
	}

	public AssociationsContainer get___AssociationsContainer() {
	    return null;
	}
	
	/**
	 * Removes all existing links, deletes this element. *
	 */
	public void refDelete() {
		// TODO optimize
		
  		___composite = null;

  		List list = new LinkedList(); 
  		Collection c = null;
  		Iterator i = null; 
  		RefObject ro = null;

  		// Children reached through ownedElement and taxonomy are collected into a separate list
  		// before any deletion, so removing links while deleting never alters a collection that is
  		// still being iterated.
  		c = (Collection)refGetValue("ownedElement");
  		i = c.iterator();
  		while(i.hasNext()) {
  			ro = (RefObject)i.next();
  			if(ro!=null) list.add(ro);
  		}  				
  		c = (Collection)refGetValue("taxonomy");
  		i = c.iterator();
  		while(i.hasNext()) {
  			ro = (RefObject)i.next();
  			if(ro!=null) list.add(ro);
  		}  				
  		// This object goes last in the list, so its own links are removed only after every owned
  		// child has been deleted and unlinked.
  		list.add(this);
   		
  		i = list.iterator();
  		while(i.hasNext()) {
  			ro = (RefObject)i.next();
  			if(ro!=null) {
  				// The equals check keeps this object from calling refDelete on itself, which would
  				// recurse without end; its links are still removed on the next line.
  				if(!ro.equals(this)) ro.refDelete(); 
  				___repository.removeAllLinksM1(ro);
  			}
  		}
  		
  		// refClass depends on ___qualifiedName and the immediate package, so this step needs both
  		// to be set. An object with no package fails here after its links are already gone.
  		RefClass rcl = refClass();
  		((IRefClass)rcl).deleteInstance(this); 
	}


	/**
	 * Loads the class with according the given Fully Qualified Name
	 *             
	 * @return Java Class
	 * @exception NoClassDefFoundError if class could not be found
	 */
	static Class loadClass(String className){
		try{	
		 	// A missing class becomes NoClassDefFoundError, an Error, so it is raised during
		 	// static initialization of ___location instead of as a checked exception.
		 	return (Class.forName(className));
		}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	 }

	 
}

package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Classifier;

/**
 * Repository-side implementation of the Instance-to-Classifier association, with Instance as the
 * first end and Classifier as the second. Links are held in a shared AssociationsContainer under
 * the association id, and this object only validates end types before delegating.
 */
public class InstanceClassifierImpl implements IMMRObject,IMMRAssociation,InstanceClassifier 
{
	static final long serialVersionUID = -1218978826;

	/** Lazily loaded class references. */
	static Class refBaseObjectClass;
	/**
	 * Cached on first use by the ternary in each type check and filled through loadClass. Two
	 * threads racing may both load the class, which yields the same Class object.
	 */
	static Class instanceClass;
	static Class classifierClass;

	/** MMR trace location. */	
	protected final static Location ___location = Utilities.getUtilities().getLocation(
         refBaseObjectClass==null?refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject"):refBaseObjectClass);

	protected String ___mofId;
	/**
	 * Transient, so a deserialized object gets no state, repository or association container back.
	 * The repository has to set these again before use.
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

	/**
	 * Stays null until setAssociationImpl is called. Every link and query method dereferences it,
	 * so calling them earlier throws NullPointerException.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;
	
    /**
     * Public constructor to create a new instance.
     */
	public InstanceClassifierImpl()
	{
	}
	
	/**
	 * Constructor to create a new instance. Only to be used by the Repository.
	 * 
	 * @param repository the repository.
	 */	
	public InstanceClassifierImpl(IRepository repository)
	{
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/**
	 * Checks if a link exists.
	 *
	 * @param instance the Instance.
	 * @param classifier the Classifier.
	 * @return true if link exists, false otherwise.
	 * @throws JmiException in case of jmi error.
	 */
	public boolean exists(Instance instance,Classifier classifier)
		throws JmiException
	{
		return refLinkExists(instance,classifier);
	}
	
	/**
	 * Gets the Instance linked to a Classifier.
	 *
	 * @param classifier the Classifier.
	 * @return linked Instance.
	 * @throws JmiException in case of jmi error.
	 */
	public Collection getInstance(Classifier classifier)
		throws JmiException
	{	
	    // Returns the container's result as is, with no type check and no null check of the
	    // argument.
	    return ___associationImpl.querySecondEnd(___associationId,classifier);
	}
	

	/**
	 * Gets the linked Classifier.
	 *
	 * @param instance the Instance.
	 * @return linked Classifier.
	 * @throws JmiException in case of jmi error.
	 */
	public Classifier getClassifier(Instance instance)
		throws JmiException
	{	
	    // A classifier end is declared with multiplicity 1..1 in setAssociationImpl, so only the
	    // first element is taken. Any extra links are ignored, and null is returned when none
	    // exist.
	    Collection col = ___associationImpl.queryFirstEnd(___associationId,instance);
	    Classifier o = null;
	    if (col != null && col.size() > 0)  {
	    	Iterator iter = col.iterator();
	    	o = (Classifier)iter.next();
	    }
	    return o;
	}
	
	/**
	 * Adds a link.
	 *
	 * @param instance the Instance.
	 * @param classifier the Classifier.
	 * @return true if link is established, false otherwise.
	 * @throws JmiException in case of jmi error.
	 */
	public boolean add(Instance instance,Classifier classifier)
		throws JmiException
	{
		return refAddLink(instance,classifier);
	}  

	/**
	 * Removes a link.
	 *
	 * @param instance the Instance.
	 * @param classifier the Classifier.
	 * @return true if link is removed, false otherwise.
	 * @throws JmiException in case of jmi error.
	 */
	public boolean remove(Instance instance,Classifier classifier)
		throws JmiException
	{
	    return refRemoveLink(instance,classifier);
	} 

	public String toString()
	{
		// Includes the qualified name so that trace output can tell association objects apart. The
		// name prints as "null" before it is set.
		return ___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
	}
	
	/**
	 * Gets the meta object.
	 *
	 * @return meta association.
	 */
	public RefObject refMetaObject()
	{
		return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.InstanceClassifier",false);
	}
	
	/**
	 * Gets the immediate package.
	 *
	 * @return immediate package,null in case of root package MOF_PACKAGE_M1_ROOT.
	 */
	public RefPackage refImmediatePackage() {
		 // A cached package named MOF_PACKAGE_M1_ROOT is reported as null, because the root counts
		 // as having no enclosing package. Otherwise the package is resolved once from its
		 // qualified name and cached.
		 if (___immediatePackage != null) {
		 	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
		 } else if (___qualifiedNameImmediatePackage !=  null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) {
		 		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);  
		 	}
		return ___immediatePackage;
  	}
	  
	/**
	 * Gets the outermost package in which this association is defined.
	 *
	 * @return outermost package.
	 */
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package, or the M1 root as it, the repository's M1 top-level package is
		// returned.
		if (rp == null) return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		// Climbs one level through the parent's own refOutermostPackage and keeps the parent if
		// that returns null.
		if ( rp != null && !rp.equals(this)) {
	  		RefPackage rp_ = rp.refOutermostPackage();
	  		if (rp_ != null) {
	  			rp = rp_;
			}
	  	}
		return rp;
	}
		
	/**
	 * Gets the MOF id of a RefAssociation.
	 *
	 * @return MOF id.
	 */
	 public String refMofId() {
	 	return ___mofId;
	 }
	
	/**
	 * Verifies OCL constraints of an RefAssociation.
	 *
	 * @param deepVerify flag if deep verification shall be done.
	 * @return exception list with verified constraints if any.
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
	}	
			
	/**
	 * Gets the repository.
	 *
	 * @return repository.
	 */
	public IRepository get___Repository()
	{
		return ___repository;
	}
	
	/**
	 * Sets the repository.
	 *
	 * @param repository.
	 */
	public void set___Repository(IRepository repository)
	{
		___repository = repository;
	}
	
	/**
	 * Compares two objects.
	 *
	 * @param other the object to be compared.
	 * @return true if the mof ids of both objects are equal otherwise false.
	 */
	public boolean equals(java.lang.Object other)
	{	
	   String otherMofId = null;
	   if ( other instanceof RefBaseObject )
	   {
			otherMofId = ((RefBaseObject)other).refMofId();
	   }
	   else if ( other instanceof java.lang.String )
	   { 
			otherMofId = (java.lang.String)other;
       }
	   // Equality is by MOF id alone, and a bare String id also compares equal. This makes equals
	   // asymmetric with String.equals. It throws NullPointerException if this object's id was
	   // never set, for example when the no-arg constructor was used.
	   return ___mofId.equals(otherMofId);	  	
	}
	
	/** 
	 * Calculates the HashCode for an object.
	 *
	 */
	public int hashCode()
	{
		// Kept consistent with equals, so changing the MOF id of an object already in a hash
		// collection loses it there.
		return ___mofId.hashCode();
	}
	
	/**
	 * Checks if object is changed.
	 *
	 * @return <code>true</code> if object is changed,otherwise <code>false</code>.
	 */
	public boolean is___Changed()
	{
		return ___state == StateEnum.STATE_CHANGED;
	}
	
	/**
	 * Checks if object is new.
	 *
	 * @return <code>true</code> if object is new,otherwise <code>false</code>.
	 */
	public boolean is___New()
	{
		return ___state == StateEnum.STATE_NEW;
	}
	
	/**
	 * Gets the state.
	 *
	 * @return state
	 */
	public StateEnum get___State()
	{
		return ___state;
	}
	
	/**
	 * Sets the state.
	 * @param state.
	 */
	public void set___State(StateEnum state)
	{
		// The transition is decided by StateEnum.changeState from the current and requested state,
		// so the stored state may differ from the argument.
		___state = StateEnum.changeState(___state,state);
	}
	
	/**
	 * Gets the generator version.
	 *
	 * @return generator version.
	 */
	public String get___GeneratorVersion() 
	{
		return ___generatorVersion;
	}
	
	/**
	 * Sets the time stamp for created at.
	 *
	 * @param TimeStamp.
	 */	
	public void set___CreatedAt(String createdAt)
	{
		___createdAt = createdAt;
	}	
	
	/**
	 * Gets the time stamp for created at.
	 *
	 * @return TimeStamp.
	 */	
	public String get___CreatedAt()
	{
		return ___createdAt;
	}
	
	/**
	 * Sets the user for created by.
	 *
	 * @param User.
	 */	
	public void set___CreatedBy(String createdBy)
	{
		___createdBy = createdBy;
	}
	
	/**
	 * Gets the user for created by.
	 *
	 * @return User.
	 */	
	public String get___CreatedBy()
	{
		return ___createdBy;
	}
	
	/**
	 * Sets the time stamp for last changed at.
	 *
	 * @param TimeStamp.
	 */	
	public void set___LastChangedAt(String lastChangedAt)
	{
		___lastChangedAt = lastChangedAt;
	}
	
	/**
	 * Gets the time stamp for last changed at.
	 *
	 * @return TimeStamp.
	 */	
	public String get___LastChangedAt()
	{
		return ___lastChangedAt;
	}
	
	/**
	 * Sets the user for last changed by.
	 *
	 * @param User.
	 */	
	public void set___LastChangedBy(String lastChangedBy)
	{
		___lastChangedBy = lastChangedBy;
	}
	
	/**
	 * Gets the user for last changed by.
	 *
	 * @return User.
	 */	
	public String get___LastChangedBy()
	{
		return ___lastChangedBy;
	}
	
	/**
	 * Sets the release.
	 *
	 * @param release.
	 */	
	public void set___Release(String release)
	{
		___release = release;
	}
	
	/**
	 * Gets the release.
	 *
	 * @return release
	 */	
	public String get___Release()
	{
		return ___release;
	}
	
	/**
	 * Sets the deprecated flag.
	 *
	 * @param deprecated.
	 */	
	public void set___Deprecated(int deprecated)
	{
		___deprecated = deprecated;
	}
	
	/**
	 * Gets the deprecated flag.
	 *
	 * @return deprecated.
	 */	
	public int get___Deprecated()
	{
		return ___deprecated;
	}
		
	/**
	 * Sets immediate composite.
	 */	
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}
	
	/**
	 * Copy method.
	 *
	 * @param o the object which is copied to this object.
	 */
	public void ___copy(IMMRObject o)
	{
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is deliberately not copied, so the copy starts detached from any
		// container. The state, instantiator and association fields also stay as they were.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	}

	/**
	 * Gets the mof id.
	 *
	 * @return mof id.
	 */		
	public String get___MofId()
	{
		return ___mofId;	
	}
    
	/**
	 * Sets the mof id.
	 *
	 * @param mof id.
	 */	
	public void set___MofId(String mofId)
    {
    	___mofId = mofId;	
    }
		
	/**
	 * Gets the qualified name.
	 *
	 * @return qualified name.
	 */	
	public String get___QualifiedName()
	{
		return ___qualifiedName;	
	}
    
	/**
	 * Gets the qualified name of the immediate package.
	 *
	 * @return qualified name.
	 */	
	public String get___QualifiedNameImmediatePackage()
	{
		return ___qualifiedNameImmediatePackage;	
	}
    
	/**
	 * Gets the immediate package.
	 *
	 * @return immediate package.
	 */	
	public RefPackage get___ImmediatePackage()
	{
		return ___immediatePackage;	
	}
    
    	
	/**
	 * Sets the qualified name.
	 *
	 * @param qualified name.
	 */	
	public void set___QualifiedName(String qualifiedName)
    {
    	___qualifiedName = qualifiedName;	
    }

	/**
	 * Sets the qualified name of the immediate package.
	 *
	 * @param qualified name.
	 */	
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
    	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;	
    }

	/**
	 * Sets the immediate package.
	 *
	 * @param package.
	 */	
	public void set___ImmediatePackage(RefPackage immediatePackage)
    {
		// The root package is stored as null, which keeps it consistent with refImmediatePackage
		// reporting no parent for the root.
		if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
    
    /**
	 * Gets the list of instantitators.
	 *
	 * @return list of instantitators.
	 */	
	public List get___ListOfInstantiators()
	{
	    ArrayList list = new ArrayList(1);
	    // Walks the instantiator chain up to the top. Each ancestor is inserted at the front, so
	    // the list runs outermost first and ends with the direct instantiator. For a chain A
	    // created B created this object, the result is [A, B]. A cycle in the chain never ends.
	    for (IMMRObject parent = get___Instantiator();parent != null;parent = parent.get___Instantiator()) {
	    	if (list.size() == 0) {
	    		list.add(parent);
	    	} else {
	    		list.add(0,parent);
	    	}
	    }
		return list;
	}

	/**
	 * Gets the instantiator.
	 *
	 * @return instantitator.
	 */	
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	
	/**
	 * Sets the instantiator.
	 *
	 * @param instantitator.
	 */	
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}
	
	/**
	 * Returns true if object support constraint violations, that means repository is able to analyse constraint violations and able to set object in predefined state according
	 * to constraint and also make predefined information available about it.
	 *
	 * @return true if object throw constraint violations
	 */		
	public boolean throwsConstraintViolations() 
	{
		return true;
	}
	
	/**
	 * Sets associationImpl
	 */	
	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		___associationImpl  = associationImpl;
		// The association id is taken from the qualified name, so that name must be set before
		// this call or links register under a null id.
		setAssociationId(___qualifiedName);
		// The first multiplicity is 0..unbounded (-1 means no upper limit), and the second is
		// exactly 1. Under these bounds one Classifier may have many Instances, and each Instance
		// has one Classifier.
		___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0,-1,false,true),new MultiplicityTypeImpl(1,1,false,false),false,false);
	}


	/**
	 * Queries a relationship.
	 *
	 * @param queryEnd one end of the association
	 * @param queryObject the object for which related object shall be determined
	 *
	 * @return list with related object of the second end
	 */	
	public Collection refQuery(RefObject queryEnd,RefObject queryObject)
	{
		// This check runs before the end lookup, and a null queryObject throws
		// NullPointerException here. The ends are loaded before queryEnd is compared with them.
		if (!(queryObject instanceof Instance) && !(queryObject instanceof Classifier)) {
			throw new TypeMismatchException(instanceClass==null?instanceClass=loadClass("org.omg.cwm.objectmodel.instance.Instance"):instanceClass,queryObject,queryObject.refMetaObject());
		}
		setAssociationEnds();
		if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());
		return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
	}
	
	/**
	 * Queries a relationship.
	 *
	 * @param queryObject the object for which related object shall be determined
	 *
	 * @return list list with related objects of the first end
	 */	
	public List queryFirstEnd(RefObject queryObject)
	{
		// The mismatch exception names Instance as the expected type. Only Instances are accepted,
		// because the first-end query is keyed by the Instance side.
		if (!(queryObject instanceof Instance) ) throw new TypeMismatchException(instanceClass==null?instanceClass=loadClass("org.omg.cwm.objectmodel.instance.Instance"):instanceClass,queryObject,queryObject.refMetaObject()); 
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
	}
	
	/**
	 * Queries a relationship.
	 *
	 * @param queryObject the object for which related object shall be determined
	 *
	 * @return list list with related objects of the second end
	 */	
	public List querySecondEnd(RefObject queryObject)
	{
		// Requires a Classifier, and the exception reports Classifier as the expected class.
		if (!(queryObject instanceof Classifier) ) throw new TypeMismatchException(classifierClass==null?classifierClass=loadClass("org.omg.cwm.objectmodel.core.Classifier"):classifierClass,queryObject,queryObject.refMetaObject()); 
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
	}

	/**
	 * Verifies if a link exists.
	 *
	 * @param firstEnd the first end
	 * @param secondEnd the second end
	 * @return true if there is a link between firstEnd and secondEnd
	 */
	public boolean refLinkExists(RefObject firstEnd,RefObject secondEnd) {
		// Null ends skip the type check and go to the container, which may treat them as
		// wildcards.
		if (firstEnd != null) {
			if (!(firstEnd instanceof Instance) ) throw new TypeMismatchException(instanceClass==null?instanceClass=loadClass("org.omg.cwm.objectmodel.instance.Instance"):instanceClass,firstEnd,firstEnd.refMetaObject());
		}
		if (secondEnd != null) {
			if (!(secondEnd instanceof Classifier) ) throw new TypeMismatchException(classifierClass==null?classifierClass=loadClass("org.omg.cwm.objectmodel.core.Classifier"):classifierClass,secondEnd,secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
	}
	
	/**
	 * Adds a relationship.
	 *
	 * @param firstEnd the first end
	 * @param secondEnd the second end
	 * @return true if relationship is added,otherwise false
	 */
	public boolean refAddLink(RefObject firstEnd,RefObject secondEnd) {
		if (firstEnd != null) {
			if (!(firstEnd instanceof Instance) ) throw new TypeMismatchException(instanceClass==null?instanceClass=loadClass("org.omg.cwm.objectmodel.instance.Instance"):instanceClass,firstEnd,firstEnd.refMetaObject());
		}
		if (secondEnd != null) {
			if (!(secondEnd instanceof Classifier) ) throw new TypeMismatchException(classifierClass==null?classifierClass=loadClass("org.omg.cwm.objectmodel.core.Classifier"):classifierClass,secondEnd,secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
	}

	/**
	 * Removes a relationship.
	 *
	 * @param firstEnd the first end
	 * @param secondEnd the second end
	 * @return true if relationship is removed,otherwise false
	 */
	public boolean refRemoveLink(RefObject firstEnd,RefObject secondEnd) {
		if (firstEnd != null) {
			if (!(firstEnd instanceof Instance) ) throw new TypeMismatchException(instanceClass==null?instanceClass=loadClass("org.omg.cwm.objectmodel.instance.Instance"):instanceClass,firstEnd,firstEnd.refMetaObject());
		}
		if (secondEnd != null) {
			if (!(secondEnd instanceof Classifier) ) throw new TypeMismatchException(classifierClass==null?classifierClass=loadClass("org.omg.cwm.objectmodel.core.Classifier"):classifierClass,secondEnd,secondEnd.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
	}

	/**
	 * Sets the association ends.
	 */
	private void setAssociationEnds() {
		// The ends are resolved lazily from the meta association. The first two AssociationEnd
		// entries in content order become first and second, and they are never refreshed
		// afterwards.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				java.lang.Object o = iter.next();
				if (o instanceof AssociationEnd) {
					if (___aeFirst == null) {
						___aeFirst =  (AssociationEnd)o;
					} else if (___aeSecond == null) {
						___aeSecond =  (AssociationEnd)o;
					}
				}
			}
		}
	}
	 
	/**
	 * get id of the association.
	 *
	 * @return id of the association.
	 */
	 
	public String getAssociationId()
	{
		return ___associationId;
	}
 
 	/**
 	* sets id of the association.
 	*
 	* @param id of the association.
    */
	public void setAssociationId(String associationId)
	{
		this.___associationId = associationId;
	}
	
	protected int getMofLayer() {
		return 1;
	}
	
	/**
	 * Returns all existing links of the association.
	 *
	 * @return all existing links of the association
	 */
	public Collection refAllLinks()
	{
		setAssociationEnds();
	    return ___associationImpl.refAllLinks(getAssociationId());
	}
	
	/**
	 * Queries a relationship.
	 *
	 * @param endName name of the end for which related objects shall be determined
	 * @param queryObject object for which related objects shall be determined
	 * @return list of objects for the related end
	 */
	 public Collection refQuery(String endName,RefObject queryObject)
	 {
	 	setAssociationEnds();
	 	Collection c = null;
	 	// The end name is compared exactly. A null endName throws NullPointerException, and an
	 	// unknown name throws InvalidNameException.
	 	if (___aeFirst.getName().compareTo(endName) == 0) {
	 		c = queryFirstEnd(queryObject);
	 	} else if (___aeSecond.getName().compareTo(endName) == 0) {
	 		c = querySecondEnd(queryObject);
	 	} else {
	 		throw new InvalidNameException(endName);
	 	}
	 	return c; 
	}
		
	/**
	 * Queries a relationship.
	 *
	 * @param mofId id of the object for which related object shall be determined
	 *
	 * @return list with related objects of the first end
	 */	
	public List queryFirstEnd(String mofId)
	{
		// The String overload does no type check, since only a MOF id is passed.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
	}
	
	/**
	 * Queries a relationship.
	 *
	 * @param mofId the id of the object for which related object shall be determined
	 *
	 * @return list with related objects of the second end
	 */	
	public List querySecondEnd(String mofId)
	{
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
	}
	
 	/**
 	* gets association implementation.
 	*
 	* @return association implementation.
    */
	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}
	
	/**
	 * Loads the class <code>className</code> via <code>Class.forName</code>.
	 * Throws a NoClassDefFoundError if the class cannot be found.
	 *
	 * @param className name of the class to be loaded.
	 * @return reference to class
	 */
	static Class loadClass(String className) {
		// Turns a missing class into an Error so that it can be thrown from static initializers
		// and expressions without a checked exception.
		try {
	   		return Class.forName(className);
		} catch (ClassNotFoundException e) {
	   		throw new NoClassDefFoundError(e.getMessage());
	   	}
	}
}

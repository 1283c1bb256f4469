/*
 * Holds one query element that restricts a member set by a member and an index. Five plain
 * attributes live in fields, while the member, index, owning member set and owning composite
 * expression are named association links kept in the repository. The typed getters and setters and
 * the name-keyed refGetValue and refSetValue reach the same fields, and each attribute write goes
 * through set___State so the change state advances. Association reads query the repository's
 * associations container on every call, so a repository must be set (by a repository constructor
 * or set___Repository) before any of them runs. Identity rests on the MOF id alone: equals and
 * hashCode compare only it, and ___copy carries it over with the bookkeeping fields.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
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
 * Supports restricting a member set by a member and an index.
 */
public class IBILastPeriodsImpl implements Serializable, IMMRObject,
		IBILastPeriods  {

	/**
	 * Fixed Java serialization id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	static final long serialVersionUID = 985321260L;

    

    /**
     * Logging location shared by all instances, keyed on the RefBaseObject class; the conditional
     * loads that class once through classForName and caches it in refBaseObjectClass before
     * handing it over.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        IBILastPeriodsImpl.refBaseObjectClass != null ? IBILastPeriodsImpl.refBaseObjectClass : (IBILastPeriodsImpl.refBaseObjectClass = IBILastPeriodsImpl.classForName("javax.jmi.reflect.RefBaseObject")));

    /**
     * Repository identity of the object; equals, hashCode and refMofId all use it, and it is
     * serialized, unlike the transient fields below.
     */
    protected String ___mofId;
	
    
	/**
	 * Starts as new and moves only through set___State. Being transient, it comes back null after
	 * deserialization because field initializers do not run then, so both is___New and
	 * is___Changed report false until it is set again.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";

    
    /**
     * Holds this object's association links; transient, so a deserialized instance needs
     * set___Repository before any association getter, setter or refDelete runs.
     */
    protected transient IRepository ___repository;
    
    protected transient RefObject ___metaObject;
    
    /**
     * Set through set___ImmediateComposite and cleared by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;
    
    /**
     * Object that created this one; get___ListOfInstantiators follows this chain upward.
     */
    protected transient IMMRObject ___instantiator;
		
    protected String ___createdAt;
	
    protected String ___createdBy;
	
    protected String ___lastChangedAt;
	
    protected String ___lastChangedBy;
	
    protected String ___release;
	
    protected int ___deprecated;
	
    /**
     * toString prints it, refIsInstanceOf compares against it and refClass takes its last
     * dot-separated part, so the latter two throw a NullPointerException while it is unset.
     */
    protected String ___qualifiedName;
	
    /**
     * Name from which refImmediatePackage resolves the package lazily while ___immediatePackage is
     * still null.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Filled by refImmediatePackage or set___ImmediatePackage; transient, so after deserialization
     * it is resolved again from ___qualifiedNameImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;

    
	
	private String __id;
	
	private String __label;
	
	private String __description;
	
	/**
	 * Defaults to false; refGetValue boxes it and refSetValue unboxes the given Boolean.
	 */
	private boolean __active = false;
	
	private IBIJoinType __joinType;
	
	// lazily loaded class object of RefBaseObject
	static Class refBaseObjectClass;
	

	/**
	 * Leaves repository and MOF id unset; hashCode and equals dereference ___mofId and throw a
	 * NullPointerException until set___MofId or ___copy supplies one.
	 */
	public IBILastPeriodsImpl() 	{
		super();

	}
	
	/**
	 * Binds the object to a repository and gives it a fresh MOF id; attributes keep their defaults
	 * and the state stays new.
	 */
	public IBILastPeriodsImpl(IRepository repository) 	{
		 ___repository = repository;
		 ___mofId = Repository.createMofId();
	}


	

    
	public String getId()  {
		return __id;
	}
	
	/**
	 * Each attribute setter stores the value and then asks set___State for the changed state;
	 * refSetValue does the same when it writes an attribute by name.
	 */
	public void setId(String newValue)  {
		__id = newValue ;
		set___State(StateEnum.STATE_CHANGED);
	}

	
	
    
	public String getLabel()  {
		return __label;
	}
	
	public void setLabel(String newValue)  {
		__label = newValue ;
		set___State(StateEnum.STATE_CHANGED);
	}

	
	
    
	public String getDescription()  {
		return __description;
	}
	
	public void setDescription(String newValue)  {
		__description = newValue ;
		set___State(StateEnum.STATE_CHANGED);
	}

	
	
    
	public boolean isActive()  {
		return __active;
	}
	
	public void setActive(boolean newValue)  {
		__active = newValue ;
		set___State(StateEnum.STATE_CHANGED);
	}

	
	
    
	public IBIJoinType getJoinType()  {
		return __joinType;
	}
	
	public void setJoinType(IBIJoinType newValue)  {
		__joinType = newValue ;
		set___State(StateEnum.STATE_CHANGED);
	}

	
	

		
	/**
	 * Returns the object at the second end of the member-set reference association that links this
	 * object; the list is fetched anew on each call and nothing is cached.
	 */
	public IBIMemberSet getMemberSet()  {
	 

	 	// get the persisted object related to this follow role ---------
		//
		List objects = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
		
		
		
		// try to get an object from m1
		//

		Object persistentObject = null;

		// A null and an empty result both lead to null; with several links, only the first one the
		// iterator yields is returned.
		if ((objects != null) && (objects.size() > 0)) 	{

	  		Iterator iter = objects.iterator();

	  		persistentObject = iter.next();	
		}
		return (IBIMemberSet) persistentObject;

	 }
     
    
 

	
	

		
	/**
	 * Finds the owning composite expression the same way through the ownership association; there
	 * is no setter, so refSetValue rejects this name.
	 */
	public IBICompositeMemberSetExpression getCompositeMemberSetExpression()  {
	 

	 	// get the persisted object related to this follow role ---------
		//
		List objects = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
		
		
		
		// try to get an object from m1
		//

		Object persistentObject = null;

		if ((objects != null) && (objects.size() > 0)) 	{

	  		Iterator iter = objects.iterator();

	  		persistentObject = iter.next();	
		}
		return (IBICompositeMemberSetExpression) persistentObject;

	 }
     
    
 

	
	

		
	/**
	 * Reads the member from the first end of the time-series reference association, whereas the
	 * two getters above read the second end.
	 */
	public IBIMember getMember()  {
	 

	 	// get the persisted object related to this follow role ---------
		//
		List objects = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITimeSeriesReferenceMember", this);
		
		
		
		// try to get an object from m1
		//

		Object persistentObject = null;

		if ((objects != null) && (objects.size() > 0)) 	{

	  		Iterator iter = objects.iterator();

	  		persistentObject = iter.next();	
		}
		return (IBIMember) persistentObject;

	 }
     
    
 

	 /**
	  * Adds a repository link rather than writing a field, so ___state is not changed; whether an
	  * earlier link is replaced is up to the associations container.
	  */
	 public void setMember(IBIMember newValue)  {
	    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITimeSeriesReferenceMember", this, newValue);
	 }

	 


	
	

		
	/**
	 * Reads the input reference from the first end of its association; null when no link exists.
	 */
	public IBIInputReference getIndex()  {
	 

	 	// get the persisted object related to this follow role ---------
		//
		List objects = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILastPeriodsReferenceInputReference", this);
		
		
		
		// try to get an object from m1
		//

		Object persistentObject = null;

		if ((objects != null) && (objects.size() > 0)) 	{

	  		Iterator iter = objects.iterator();

	  		persistentObject = iter.next();	
		}
		return (IBIInputReference) persistentObject;

	 }
     
    
 

	 /**
	  * Links this object to the given input reference through the repository; like setMember it
	  * leaves ___state as it is.
	  */
	 public void setIndex(IBIInputReference newValue)  {
	    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILastPeriodsReferenceInputReference", this, newValue);
	 }

	 


	
	
	
	
/**
 * Fills all five attributes directly instead of through the setters, so a fully built object still
 * reports the new state. It leaves ___qualifiedName unset, which toString, refIsInstanceOf and
 * refClass read.
 */
public IBILastPeriodsImpl(IRepository repository, String id, String label, String description, boolean active, IBIJoinType joinType) 
{
	this.___repository = repository;
	___mofId =  com.sap.ip.mmr.Repository.createMofId();
	__id = id;
	__label = label;
	__description = description;
	__active = active;
	__joinType = joinType;
}
public String toString() {

	// Any attribute text longer than 20 characters is cut to its first 20 and followed by three
	// dots, so a 25-character label prints as 20 characters plus "...".
	int maxValueLen = 20;

	// Output takes the form
	// qualifiedName::mofId(id='x',label='y',description='z',active='false',joinType='j',) with
	// each value fetched through refGetValue; a null value prints as null.
	String result = ___qualifiedName + "::" + ___mofId + "(";

	Object attributeObject = null;
	String attributeValue = null;
	
	
	attributeObject = this.refGetValue("id");
	if (attributeObject == null) attributeValue = null;
	else attributeValue = attributeObject.toString();
	if (attributeValue != null && attributeValue.length() > maxValueLen)
		attributeValue = attributeValue.substring(0, maxValueLen) + "...";
	result += "id='" + attributeValue + "'";
	result += ',';
	
	attributeObject = this.refGetValue("label");
	if (attributeObject == null) attributeValue = null;
	else attributeValue = attributeObject.toString();
	if (attributeValue != null && attributeValue.length() > maxValueLen)
		attributeValue = attributeValue.substring(0, maxValueLen) + "...";
	result += "label='" + attributeValue + "'";
	result += ',';
	
	attributeObject = this.refGetValue("description");
	if (attributeObject == null) attributeValue = null;
	else attributeValue = attributeObject.toString();
	if (attributeValue != null && attributeValue.length() > maxValueLen)
		attributeValue = attributeValue.substring(0, maxValueLen) + "...";
	result += "description='" + attributeValue + "'";
	result += ',';
	
	// active never reads as null here because refGetValue returns it boxed, so it always prints
	// true or false.
	attributeObject = this.refGetValue("active");
	if (attributeObject == null) attributeValue = null;
	else attributeValue = attributeObject.toString();
	if (attributeValue != null && attributeValue.length() > maxValueLen)
		attributeValue = attributeValue.substring(0, maxValueLen) + "...";
	result += "active='" + attributeValue + "'";
	result += ',';
	
	attributeObject = this.refGetValue("joinType");
	if (attributeObject == null) attributeValue = null;
	else attributeValue = attributeObject.toString();
	if (attributeValue != null && attributeValue.length() > maxValueLen)
		attributeValue = attributeValue.substring(0, maxValueLen) + "...";
	result += "joinType='" + attributeValue + "'";
	result += ',';
	
	result += ")";

	return result;
	
}

   

    /**
     * Looks the metaclass up by its qualified name; the repository must also implement
     * IRepositoryM2 or the cast throws ClassCastException.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods", false);
    }

    /**
     * Returns the cached package unless it is the M1 root package, which callers see as null.
     * Otherwise it resolves the package from its stored qualified name through the top-level M1
     * package and caches it; with no name or the root name it returns null and caches nothing.
     */
    public RefPackage refImmediatePackage() {
    

        if (___immediatePackage != null) {

        	        	
        	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())){
        		return null;
        	} else {
            	return ___immediatePackage;
        	}

        } else {

            //
            // The immediate package is resolved lazily from its qualified name.
            //
            if ((___qualifiedNameImmediatePackage != null)
                && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
                return ___immediatePackage;
            } else {
            	return null;
            }
        }

    }


    /**
     * Climbs from the immediate package to the outermost one; when there is no immediate package
     * or it is the root, the object casts itself to RefPackage and returns itself.
     */
    public RefPackage refOutermostPackage() {
    	
        RefPackage refPackage = this.refImmediatePackage();
        if (refPackage == null) return (RefPackage) this;
        if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)refPackage).get___QualifiedName()))) return (RefPackage) this;
        // A package other than this object is asked for its own outermost package, and that answer
        // replaces it only when non-null, so a found package is never lost.
        if (refPackage != null) {
            if (!((RefBaseObject) refPackage).equals((RefBaseObject) this)) {
                RefPackage refPackage2 = ((RefBaseObject) refPackage).refOutermostPackage();
                if (refPackage2 != null) {
                    refPackage = refPackage2;
                }
            }
        }
        return refPackage;

    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * Delegates to a freshly created Verifyer, passing affectedOnes through unchanged.
     */
    public Collection refVerifyConstraints(boolean affectedOnes) {
        Verifyer verifyer = Verifyer.createVerifyer();

        return verifyer.refVerifyConstraints(this, affectedOnes);
    }
   

   // ------------------------
    // implementation of additional IMMRObject Interface
    //

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository ___repository) {
        this.___repository = ___repository;
    }
    // ------------------------
    // implementation of additional interfaces
    //

    public boolean equals(Object obj) {
        // A RefBaseObject is matched by its MOF id and a String is taken as a MOF id itself, so an
        // object equals its own id string. Any other type, or null, leaves the id null and yields
        // false.
        String annotatedMofId = null;
        if (obj instanceof RefBaseObject) {
            annotatedMofId = ((RefBaseObject) obj).refMofId();
        } else {
            if (obj instanceof String) {
                annotatedMofId = (String) obj;
            }
        }
        return ___mofId.equals(annotatedMofId);
    }

    /**
     * Hashes only the MOF id, which keeps it consistent with equals.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }


    // --------------------------------------------------------------
    // The following methods come from com.sap.ip.mmr.m1layer.IMMRObject



    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }



    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }



    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Combines the current and the requested state through StateEnum.changeState instead of
     * assigning the request, so the stored state may differ from the argument.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }



    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }


    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }


    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }


    public void set___LastChangedBy(String LastChangedBy) {
        this.___lastChangedBy = LastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    
    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return ___release;
    }


    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured newFeatured) {
        this.___composite = newFeatured;
    }




	/**
	 * Takes over another object's identity and bookkeeping, MOF id included, so afterwards this
	 * object equals the source. The composite is cleared rather than shared, ___state is left
	 * alone, and association links, which live in the repository, are not copied.
	 */
	public void ___copy(IMMRObject mmrObject) {

   		this.___mofId = mmrObject.get___MofId();

       ___repository = mmrObject.get___Repository();

       ___qualifiedName = mmrObject.get___QualifiedName();
       ___qualifiedNameImmediatePackage = mmrObject.get___QualifiedNameImmediatePackage();
       ___immediatePackage = mmrObject.get___ImmediatePackage();
       ___composite = null;

       ___createdAt = mmrObject.get___CreatedAt();
       ___createdBy = mmrObject.get___CreatedBy();

       ___lastChangedAt = mmrObject.get___LastChangedAt();
       ___lastChangedBy = mmrObject.get___LastChangedBy();

       ___release = mmrObject.get___Release();

       ___deprecated = mmrObject.get___Deprecated();      
	   
	   // The five attributes are copied only from another IBILastPeriods; any other source leaves
	   // them unchanged.
	   if (mmrObject instanceof IBILastPeriods) 	{		
	
 		
		__id  = ((IBILastPeriods)mmrObject).getId();
 		
		__label  = ((IBILastPeriods)mmrObject).getLabel();
 		
		__description  = ((IBILastPeriods)mmrObject).getDescription();
 		
		__active  = ((IBILastPeriods)mmrObject).isActive();
 		
		__joinType  = ((IBILastPeriods)mmrObject).getJoinType();
 		
		}
		
	}

	


	// ------------------------
	// Implementation of additional methods
	//
  
    public String get___MofId() {
        return ___mofId;
    }
    
    public void set___MofId(String mofId) {
    	___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedName) {
        ___qualifiedNameImmediatePackage = qualifiedName;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is stored as null so refImmediatePackage reports no package; a
        // non-null argument must be an IMMRObject with a non-null qualified name, or
        // ClassCastException or NullPointerException follows.
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
        	___immediatePackage = immediatePackage;
        }
    }

    /**
     * Follows the instantiator chain upward and puts each further ancestor at the front, so the
     * list ends with the direct instantiator. With this created by A and A by B, A is added first
     * and then B goes to index 0, giving [B, A]; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {

        IMMRObject instantiator = null;
        List instantiators = new ArrayList(1);
        instantiator = this.get___Instantiator();
        while (instantiator != null) {
            if (instantiators.size() == 0) {
                instantiators.add(instantiator);
            } else {
                instantiators.add(0, instantiator);
            }
            instantiator = instantiator.get___Instantiator();
        }
        return instantiators;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    	public boolean throwsConstraintViolations() {
		return false;
	}
	
	
    /**
     * Only a ModelElement names an attribute; any other RefObject, or null, is ignored without an
     * error.
     */
    public void refSetValue(RefObject attribute, Object value) {
        if ((attribute != null) && (attribute instanceof ModelElement))
            refSetValue(((ModelElement) attribute).getName(), value);
    }

    /**
     * Dispatches on the exact attribute name. The five attributes store the cast value and mark
     * the object changed, member and index go to the link setters, and any other name, memberSet
     * and compositeMemberSetExpression included, throws InvalidCallException. A value of the wrong
     * type throws ClassCastException.
     */
    public void refSetValue(String attributeName, Object value) {

        // A null name throws InvalidNameException before any comparison.
        if (attributeName == null) { throw new InvalidNameException(attributeName); }


        if (attributeName.compareTo("id") == 0) {

 			__id = (java.lang.String) value;
 			 			
			set___State(StateEnum.STATE_CHANGED);
 			return;
 		}
        if (attributeName.compareTo("label") == 0) {

 			__label = (java.lang.String) value;
 			 			
			set___State(StateEnum.STATE_CHANGED);
 			return;
 		}
        if (attributeName.compareTo("description") == 0) {

 			__description = (java.lang.String) value;
 			 			
			set___State(StateEnum.STATE_CHANGED);
 			return;
 		}
        if (attributeName.compareTo("active") == 0) {

 			// Unboxing means a null value for active throws NullPointerException, leaving the
 			// field and state unchanged.
 			__active = (java.lang.Boolean) value;
 			 			
			set___State(StateEnum.STATE_CHANGED);
 			return;
 		}
        if (attributeName.compareTo("joinType") == 0) {

 			__joinType = (com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType) value;
 			 			
			set___State(StateEnum.STATE_CHANGED);
 			return;
 		}
        

			if (attributeName.compareTo("member") == 0 ) {

				this.setMember( (IBIMember) value);
 	
 				return;

			}           







			if (attributeName.compareTo("index") == 0 ) {

				this.setIndex( (IBIInputReference) value);
 	
 				return;

			}
         


        	// throw exception if not found !
        	//

        throw new InvalidCallException(attributeName, null, "refSetValue()");
	
	}




    /**
     * A non-ModelElement attribute yields null rather than an exception.
     */
    public Object refGetValue(RefObject attribute) {
        if (attribute instanceof ModelElement)
            return refGetValue(((ModelElement) attribute).getName());
        else
            return null;
    }

    /**
     * Returns fields for the five attributes and queries the repository live for the four
     * association ends; a null name throws InvalidNameException and an unknown one
     * InvalidCallException.
     */
    public Object refGetValue(String attributeName) {

        if (attributeName == null) { throw new InvalidNameException(attributeName); }


        if (attributeName.compareTo("id") == 0) {

 			return __id;

 		}
        if (attributeName.compareTo("label") == 0) {

 			return __label;

 		}
        if (attributeName.compareTo("description") == 0) {

 			return __description;

 		}
        if (attributeName.compareTo("active") == 0) {

 			// A new Boolean is created on each call.
 			return new Boolean(__active);

 		}
        if (attributeName.compareTo("joinType") == 0) {

 			return __joinType;

 		}
        

        


        		if (attributeName.compareTo("memberSet") == 0 ) {

    			java.lang.Object value = getMemberSet();
    			

    			return value;
    		
    		}



        		if (attributeName.compareTo("compositeMemberSetExpression") == 0 ) {

    			java.lang.Object value = getCompositeMemberSetExpression();
    			

    			return value;
    		
    		}



        		if (attributeName.compareTo("member") == 0 ) {

    			java.lang.Object value = getMember();
    			

    			return value;
    		
    		}



        		if (attributeName.compareTo("index") == 0 ) {

    			java.lang.Object value = getIndex();
    			

    			return value;
    		
    		}
        	



        	// throw exception if not found !
        	//

		throw new InvalidCallException(attributeName, null, "refGetValue");
	
}


    	// --------------------------------------------------------------

   
    
    public Object refInvokeOperation(RefObject operation, List arguments)
			throws RefException {
		// No operations are handled, so both variants return null for any operation and arguments.
		Object result = null;
		
		
		return result;
	}

   
    public Object refInvokeOperation(String operationName, List arguments)
			throws RefException {
		Object result = null;
		
		
		return result;
	}


    /**
     * Compares this object's qualified name with the encoded qualified name of the given type,
     * which must be a MofClass. When that fails and considerSubtypes is set, it scans the
     * supertypes of this object's own metaclass, comparing raw qualified names, and stops at the
     * first match.
     */
    public boolean refIsInstanceOf(RefObject refObjectType, boolean considerSubtypes) {
        boolean found = false;
        MofClass mofClass;
        mofClass = (MofClass) refObjectType;
        found = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mofClass).getQualifiedName())) == 0;
        if ((!found) && (considerSubtypes)) {
            MofClass mofClassSelf = (MofClass) this.refMetaObject();
            Iterator allSuperTypes = mofClassSelf.allSupertypes().iterator();
            while ((allSuperTypes.hasNext()) && (!found)) {
                MofClass supertype = (MofClass) allSuperTypes.next();
                found = found = ((ModelElement) mofClass).getQualifiedName().equals(((ModelElement) supertype).getQualifiedName());
            }
        }
        return found;
    }

    

    /**
     * Takes the text after the last dot of the qualified name and asks the immediate package for
     * that class; for a.b.C the name is C, and a name without a dot is used whole because
     * lastIndexOf returns -1. A null immediate package throws NullPointerException.
     */
    public RefClass refClass() {
        RefPackage immediatePackage = this.refImmediatePackage();
        int dotPosition = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(dotPosition + 1);
        return immediatePackage.refClass(name);

    }



    /**
     * Returns what set___ImmediateComposite stored; null after ___copy or refDelete.
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Treats this object as its own outermost composite, whatever ___composite holds.
     */
    public RefFeatured refOutermostComposite() {
        return (RefFeatured) this;
    }


	/**
	 * Returns null; association reads and writes go through the repository's container instead.
	 */
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}
	
	 /**
	  * Clears the composite, removes every repository link of this object and then asks its class
	  * object to delete the instance. The list holds only this object, so the loop never calls
	  * refDelete and cannot recurse into itself.
	  */
	 public void refDelete() {

        ___composite = null;
        List composeds = new LinkedList();
        Collection query1 = null;
        Iterator iter1 = null;
        RefObject ref1 = null;

        composeds.add(this);

			// there are no components -------------------------------------------
			//


			// find all associations which can link this object ------------------
			//

        iter1 = composeds.iterator();
        while (iter1.hasNext()) {
            ref1 = (RefObject) iter1.next();
            if (ref1 != null) {
                if (!((RefBaseObject) ref1).equals(this))
                    ref1.refDelete();
                ((IRepositoryM1) ___repository).removeAllLinksM1(ref1);
            }
        }

        // refClass must still resolve here, so the qualified name and immediate package must be
        // set, and the class object must implement IRefClass.
        RefClass rcl = this.refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }
	
 
	
	/**
	 * Turns a missing class into NoClassDefFoundError, which is unchecked, so the static
	 * ___location initializer can call it without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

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

/**
 * Implementation class of class <code>com.sap.ip.bi.sdk.dac.olap.query.input.IBISum</code>.
 * 
 * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum
 **/
public class IBISumImpl 
    implements Serializable
    , IMMRObject
    , IBISum {
   
    /**
     * Serial version UID. This number must be changed if something is changed in the interface and it is important that existing
     * serialized instances of this interface are thrown away.
     */
    static final long serialVersionUID = 1983560347L;

    /**
     * Cached class object of <code>javax.jmi.reflect.RefBaseObject</code>, loaded lazily.
     */
    static Class refBaseObjectClass;

    /**
     * SAP MMR LOCATION.
     * A location for logging and tracing.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

    /**
     * SAP MMR MOF ID.
     * An id that uniquly identifies an instance of the class.
     */
    protected String ___mofId;

    /**
     * SAP MMR STATE.
     * The current state of the instance.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * SAP MMR GENERATOR VERSION.
     * This constant defines the SAP MMR Generator version that generated this file.
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * SAP MMR REPOSITORY.
     * Reference to the repository where the instance is stored.
     */
    protected transient IRepository ___repository;

    /**
     * SAP MMR MOF META OBJECT.
     * Reference to the meta object (instance of <code>com.sap.ip.bi.sdk.dac.olap.query.input.IBISum</code>).
     */
    protected transient RefObject ___metaObject;    
        
    /**
     * SAP MMR COMPOSITE.
     * Reference to the composite that holds the instance (e.g. a package, a class, etc.).
     */
    protected transient RefFeatured ___composite = null;

    /**
     * SAP MMR INSTANTIATOR.
     * Reference to the instantiator.
     */
    protected transient IMMRObject ___instantiator;

    /**
     * SAP MMR CREATED_AT
     * Value of meta attribute "created at".
     */
    protected String ___createdAt;
    
    /**
     * SAP MMR CREATED_BY
     * Value of meta attribute "created by".
     */
    protected String ___createdBy;

    /**
     * SAP MMR LAST_CHANGED_AT
     * Value of meta attribute "last changed at".
     */
    protected String ___lastChangedAt;
    
    /**
     * SAP MMR LAST_CHANGED_BY
     * Value of meta attribute "last changed by".
     */
    protected String ___lastChangedBy;
    
    /**
     * SAP MMR RELEASE
     * Value of meta attribute "release".
     */
    protected String ___release;

    /**
     * SAP MMR DEPRECATED
     * Value of meta attribute "deprecated".
     */
    protected int ___deprecated;

    /**
     * SAP MMR QUALIFIED NAME.
     * A name that identifies the metaclass and the immediate package of the metaclass. 
     */
    protected String ___qualifiedName;    

    /**
     * SAP MMR QUALIFIED NAME IMMEDIATE PACKAGE.
     * A name that identifies the immediate package of the metaclass. 
     */
    protected String ___qualifiedNameImmediatePackage;    
    
    /**
     * SAP MMR IMMEDIATE PACKAGE.
     * Reference to the immediate package of the metaclass.
     */
    protected transient RefPackage ___immediatePackage = null;
    
    
    /**
     * This is a default constructor.
     */
    public IBISumImpl() {
    }

    /**
     * This is a constructor that initializes the instance.
     * Note: The new attribute values are set immediately and not via the implemented methods. 
     * Therefore the state of the instance is still set to 'new'.
     *
     * @param repository The reference to the repository of the instance.
     */    
    public IBISumImpl(IRepository repository) {
        ___repository = repository;
        // A fresh MOF id is created here; the no-argument constructor leaves it null, so equals,
        // hashCode and toString depend on set___MofId or ___copy being called first.
        ___mofId = Repository.createMofId();
    }    

    /**
     * Value of attribute 'id'.
     */
    private String __id;

    /**
     * This methods gets the value of attribute 'id'.
     *
     * @return The value of attribute 'id'.
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#getId
     */
    public String getId() {
    	return __id;
    }

    /**
     * This method sets the value of attribute 'id'.
     *
     * @param newValue The new value of attribute 'id'.
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#setId
     */
    public void setId(String newValue) {
    	__id = newValue;
 		// The state goes through StateEnum.changeState rather than being assigned, so the
 		// resulting state depends on the current one as well as on the request.
 		set___State(StateEnum.STATE_CHANGED);
    }    
        
    private String __label;

    /**
     * This methods gets the value of attribute 'label'.
     *
     * @return The value of attribute 'label'.
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#getLabel
     */
    public String getLabel() {
    	return __label;
    }

    /**
     * This method sets the value of attribute 'label'.
     *
     * @param newValue The new value of attribute 'label'.
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#setLabel
     */
    public void setLabel(String newValue) {
    	__label = newValue;
 		set___State(StateEnum.STATE_CHANGED);
    }    
        
    private String __description;

    /**
     * This methods gets the value of attribute 'description'.
     *
     * @return The value of attribute 'description'.
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#getDescription
     */
    public String getDescription() {
    	return __description;
    }

    /**
     * This method sets the value of attribute 'description'.
     *
     * @param newValue The new value of attribute 'description'.
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#setDescription
     */
    public void setDescription(String newValue) {
    	__description = newValue;
 		set___State(StateEnum.STATE_CHANGED);
    }    

    /**
     * This method gets the source of the instance of the IBISum reference
     * 'set'.  
     *
     * @return This method gets the source of the instance of the IBISum reference
     * 'set'.  
     *        
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#getSet
     */
    public IBISetExpression getSet() {
        // The link is read from the association container with key 1 by querying the first end
        // with this instance; an empty or null result gives null, and when several links exist
        // only the first one returned is used.
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this);
        Object first = null;
        if (list != null) {
            if (list.size() > 0)
	            first = list.iterator().next();
        }
        return (IBISetExpression)first;
    }

    /**
     * This method sets the source of the instance of the IBISumReference
     * reference 'set'.
     *
     * @param newValue This method sets the source of the instance of the IBISumReference
     * reference 'set'.
     *        
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#setSet
     */
    public void setSet(IBISetExpression newValue) {
        // A link is only ever added here and no earlier link is removed, so calling this twice can
        // leave several links; getSet() then returns whichever one the container lists first. The
        // state is not set to changed, unlike the attribute setters.
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this, newValue);    
    }
    /**
     * This method gets the instance of the IBISum reference 'numericExpression'.
     *
     * @return The instance of the IBISum reference 'numericExpression'.
     *        
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#getNumericExpression
     */
    public IBIInputReference getNumericExpression() {
        List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISumReferenceInputReference", this);
        Object first = null;
        if (list != null) {
            if (list.size() > 0)
	            first = list.iterator().next();
        }
        return (IBIInputReference)first;
    }

    /**
     * This method sets the instance of the IBISum reference 'numericExpression'.
     *
     * @param newValue The instance of the IBISum reference 'numericExpression'.
     *        
     * @see com.sap.ip.bi.sdk.dac.olap.query.input.IBISum#setNumericExpression
     */
    public void setNumericExpression(IBIInputReference newValue) {
        // As with setSet, this adds a link without removing the old one and leaves the state
        // unchanged.
        ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISumReferenceInputReference", this, newValue);    
    }
    /**
     * This is a constructor that initializes the instance.
     * Note: The new attribute values are set immediately and not via the implemented methods. 
     * Therefore the state of the instance is still set to 'new'.
     *
     * @param repository The reference to the repository of the instance.
     * @param id The value of attribute 'id'.
     * @param label The value of attribute 'label'.
     * @param description The value of attribute 'description'.
     */    
    public IBISumImpl(IRepository repository, String id, String label, String description) {
        // Fields are assigned directly, bypassing the setters, so the state stays STATE_NEW.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        this.__id = id;
        this.__label = label;
        this.__description = description;
    }

    /**
     * This method returns a string representation of this instance. The returned string
     * contains the qualified name, the mofId and the (possibly truncated) values of the
     * attributes 'id', 'label' and 'description'.
     *
     * @return A string representation of this instance.
     */    
    public String toString()
	{
	    // Each value longer than 20 characters is cut to its first 20 characters followed by
	    // "...", so a 25-character id prints as 20 characters plus "...". A null value prints as
	    // 'null'.
	    final int maxValueLen = 20;
	    String result = ___qualifiedName + "::" + ___mofId + "(";
	    Object attrObj = null;
	    String atrValue;
		attrObj = refGetValue("id");
		if(attrObj == null){
		    atrValue = null;
		}else{
		    atrValue = attrObj.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen)
		    atrValue = atrValue.substring(0, maxValueLen) + "...";
		result += "id" + "=" + "'" + atrValue + "'";
	    result += ',';
		attrObj = refGetValue("label");
		if(attrObj == null){
		    atrValue = null;
		}else{
		    atrValue = attrObj.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen)
		    atrValue = atrValue.substring(0, maxValueLen) + "...";
		result += "label" + "=" + "'" + atrValue + "'";
	    result += ',';
		attrObj = refGetValue("description");
		if(attrObj == null){
		    atrValue = null;
		}else{
		    atrValue = attrObj.toString();
		}
		if(atrValue != null && atrValue.length() > maxValueLen)
		    atrValue = atrValue.substring(0, maxValueLen) + "...";
		result += "description" + "=" + "'" + atrValue + "'";
	    // A comma follows every attribute including the last, so the output ends in ",)".
	    result += ',';
	    result += ")";
	    return result;
	}    

    /**
     * This method returns the meta object of the instance. 
     *
     * @return the meta object of the instance.
     * @see javax.jmi.reflect.RefObject#refMetaObject
     */
    public RefObject refMetaObject() {
	   return ((IRepositoryM2)___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.input.IBISum", false );
    }    


    /**
     * This method returns the immediate package of the metaclass.
     *
     * @return The immediate package of the metaclass.
     * @see javax.jmi.reflect.RefObject#refImmediatePackage
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            // A cached package that is the M1 root is still reported as null, keeping this
            // consistent with set___ImmediatePackage.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                // separate M2 instance
                return null;
            }
        } else {
            // With no cached package, the package is resolved by name from the M1 top-level
            // package and cached, so later calls skip the lookup. A null name or the M1 root name
            // yields null and nothing is cached.
            if ((___qualifiedNameImmediatePackage == null) || (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)) {
                // separate M2 instance, don't assign the M1 TopLevelPackageM1
                return null;
            } else {
                // Resolve the immediate package below the M1 top-level package.
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * This method returns the outermost package of this package. This may be this package 
     * itself if the closest package has no composite.
     *
     * @return The outermost package of this package.
     * @see javax.jmi.reflect.RefObject#refOutermostPackage
     */
    public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no immediate package this instance is returned cast to RefPackage; the cast throws
		// ClassCastException because this class does not implement RefPackage.
		if(rp == null)
		  return (RefPackage)this;
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
          return (RefPackage)this;
        }

		// Asking the package for its own outermost package walks up the nesting; if that returns
		// null the immediate package is kept as the answer.
		if(rp != null && !((RefBaseObject)rp).equals(this)) {
		    RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if( rp_ != null ) rp = rp_;
		}
		return rp;
    }


    /**
     * This method returns the MOF id of the instance. 
     *
     * @return the MOF id of the instance.
     * @see javax.jmi.reflect.RefBaseObject#refMofId
     */
    public String refMofId() {
	   return ___mofId;
    }    

    /** 
     * This methods verifies the integrity constraints of an instance in the current state
     * using a <code>Verifyer</code>.
     *  
     * @param deepVerify <code>true</code> for a deep verification.
     * @return The result of the verification.
     * @see javax.jmi.reflect.RefFeatured#refVerifyConstraints
     */        
    public Collection refVerifyConstraints(boolean deepVerify) {
            Verifyer v = Verifyer.createVerifyer();
            return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * This method returns the repository to which the instance is connected (Interface <code>IMMRObject</code>). 
     *
     * @return Repository to which the instance is connected.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository
     */                 
    public IRepository get___Repository() {
	    return ___repository;
    }

    /**
     * This method sets the repository to which the instance shall be connected (Interface <code>IMMRObject</code>). 
     *
     * @param repository Repository to which the instance shall be connected.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository
     */                 
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }    

    /**
     * This method determines whether an object is equal to this instance. The other object
     * is equal if it is a <code>RefBaseObject</code> with the same MofId or a <code>String</code>
     * equal to the MofId of this instance.
     *
     * @param other The other object that is compared to this instance.
     * @return <code>true</code> if this instance equals the other object, <code>false</code> otherwise.
     * @see java.lang.Object#equals
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Equality is by MOF id only: a RefBaseObject with the same id, or a String equal to the
        // id, counts as equal. Any other type compares against null and gives false. This throws
        // NullPointerException if this instance's MOF id is null, as it is after the default
        // constructor.
        return (this.___mofId.equals(otherMofId));
    }    

    /**
     * This method returns the hashcode of the instance. The hashcode is based on the MofId of the instance.
     */
    public int hashCode() {
        // The hash code follows the same MOF id as equals, so it stays consistent with it, but it
        // changes if set___MofId is called while the object sits in a hash-based collection.
        return ___mofId.hashCode();
    }

    /**
     * This method returns the changed state of the instance.
     * 
     * @return <code>true</code> if the instance is in <code>STATE_CHANGED</code>, <code>false</code> otherwise.
     * @see com.sap.ip.mmr.StateEnum#STATE_CHANGED
     */    
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * This method returns the new state of the instance.
     * 
     * @return <code>true</code> if the instance is in <code>STATE_NEW</code>, <code>false</code> otherwise.
     * @see com.sap.ip.mmr.StateEnum#STATE_NEW
     */    
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    
    /**
     * This method returns the state of the instance.
     * 
     * @return the current state of the instance.
     * @see com.sap.ip.mmr.StateEnum
     */
    public StateEnum get___State() {
        return ___state;
    }    
    
    /**
     * This method sets the state of the instance.
     * 
     *
     * @param state the new state of the instance.
     * @see com.sap.ip.mmr.StateEnum
     */
    public void set___State(StateEnum state) {
        // The new state is derived from the current state and the requested one, so calling
        // set___State does not necessarily store the given value.
        ___state = StateEnum.changeState(___state, state);
    }    
    
    /**
     * This method returns the MMR generator version of the instance.
     *
     * @return The version of the MMR generator.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion
     */    
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }    

    /**
     * This method sets the creation date of the instance.
     *
     * @param createdAt The creation date of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt
     */    
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }        

    /**
     * This method returns the creation date of the instance.
     *
     * @return The creation date of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt
     */    
    public String get___CreatedAt() {
        return ___createdAt;
    }    

    /**
     * This method sets the user that has created the instance.
     *
     * @param createdBy The user that has created the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy
     */    
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }        

    /**
     * This method returns the user that has created the instance.
     *
     * @return The user that has created the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
     */    
    public String get___CreatedBy() {
        return ___createdBy;
    }    

    /**
     * This method sets the last changed date of the instance.
     *
     * @param lastChangedAt The last changed date of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt
     */    
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }        

    /**
     * This method returns the last changed date of the instance.
     *
     * @return The last changed date of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt
     */    
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * This method sets the user that has last changed the instance.
     *
     * @param lastChangedBy The user that has changed the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy
     */    
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }        

    /**
     * This method returns the lastChangedBy.
     *
     * @return The user that has last changed the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
     */    
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }    

    /**
     * This method sets the release information of the instance.
     *
     * @param release The release of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release
     */    
    public void set___Release(String release) {
        ___release = release;
    }
    
    /**
     * This method returns the release of the instance.
     *
     * @return The release of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release
     */    
    public String get___Release() {
        return ___release;
    }

    /**
     * This method sets the deprecated information of the instance.
     *
     * @param deprecated The deprecated information of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated
     */    
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }    
    
    /**
     * This method returns the deprecated information of the instance.
     *
     * @return The deprecated information of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated
     */    
    public int get___Deprecated() {
        return ___deprecated;
    }    
    
    /**
     * This method sets the immediateComposite of the instance.
     *
     * @param feature The composite of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediateComposite
     */    
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }    

    /**
     * This method copies all properties of the object <code>com.sap.ip.mmr.m1layer.IMMRObject</code> into this instance. 
     *
     * @param o Instance from which the data will be copied.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy
     */   
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately left unset so that the copy is not held by the source's
        // container. The id, label and description are copied only when the source is an IBISum,
        // and the state is not copied.
        ___composite = null; // don't copy the containing package.
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();                
        if (o instanceof IBISum) {
	        __id = ((IBISum)o).getId();
	        __label = ((IBISum)o).getLabel();
	        __description = ((IBISum)o).getDescription();
        }
    }    

    /**
     * This method returns the mofId of this instance.
     *    
     * @return The internal mofId of this instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId
     */
    public String get___MofId() {
	   return ___mofId;
    }    

    /**
     * This method sets the mofId of the instance.
     *
     * @param mofId the mofId of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___MofId
     */
    public void set___MofId(String mofId) {
	    ___mofId = mofId;
    }

    /**
     * This method returns the qualified name of the immediate package and the metaclass.
     *
     * @return The fully qualified immediate package and metaclass name.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * This method returns the qualified name of immediate package of the metaclass.
     *
     * @return The qualified name of the immediate package of the metaclass.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }    
    
    /**
     * This method returns the immediate package of the metaclass.
     *
     * @return The immediate package of the metaclass.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    /**
     * This method sets the qualified name of the instance (e.g. "foo.bar.Person").
     *
     * @param qualifiedName Qualified name of the instance.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    
    /**
     * This method sets the qualified name of the immediate package of the metaclass.
     *
     * @param qualifiedNameImmediatePackage Qualified name of the immediate package of the metaclass.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage
     */
    public void set___QualifiedNameImmediatePackage(
        String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * This method sets the immediate package of the metaclass.
     *
     * @param immediatePackage Immediate package of the metaclass.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is never stored as the immediate package; it is mapped to null so
        // that refImmediatePackage() later treats the instance as a separate M2 instance. A
        // non-null package must implement IMMRObject or the cast throws ClassCastException.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            // This is an M2 instance.
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    /**
     * This method returns a list of all instantiators.
     *
     * @return A list of all instantiators.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators
     */        
    public List get___ListOfInstantiators() {
        // Each ancestor is inserted at the front, so the list runs from the outermost instantiator
        // down to the direct one. A cycle in the instantiator chain would never end the loop.
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
	            list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }    
    
    /**
     * This method returns the instantiator.
     *
     * @return The instantiator.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator
     */            
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }        
    
    /**
     * This method sets the instantiator.
     *
     * @param instantiator The instantiator.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator
     */                
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    } 
    
    /**
     * This method tells if the class throws constraint violations.
     *
     * @return <code>true</code> if the class throws constraint violations, <code>false</code> otherwise.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations
     */  
    public boolean throwsConstraintViolations() {
        return false;
    }

    /**
     * This method updates the value of an instance attribute (or the value of a link end) whose attribute
     * type or link end type is defined by the RefObject feature. 
     *
     * @param feature Model element that defines the attribute.
     * @param value Updates the attribute 'attr' where 'attr' is defined by 'feature'.
     * @see javax.jmi.reflect.RefObject#refSetValue
     */
    public void refSetValue(RefObject feature, Object value) {
	   if (feature != null) {
	       if (feature instanceof ModelElement) {
	           // A feature that is null or not a ModelElement is silently ignored rather than
	           // rejected.
	           refSetValue(((ModelElement)feature).getName(), value);  
	       }
        }
    }

    /**
     * This method updates the value of an instance attribute (or the value of a link end) whose name is 
     * defined by the String featureName. 
     *
     * @param featureName Name of an attribute or (rarely) a reference (if anonymous).
     * @param value Updates the attribute 'featureName'.
     * @see javax.jmi.reflect.RefObject#refSetValue
     */
    public void refSetValue(String featureName, Object value)
    {
        if(featureName == null) {
            throw new InvalidNameException(featureName);
        }

        if (featureName.compareTo("id")==0) {
           // The value is cast to String, so a value of another type throws ClassCastException
           // before any state change.
           this.__id = (String)value;
		   set___State(StateEnum.STATE_CHANGED);
        }
        else
        if (featureName.compareTo("label")==0) {
           this.__label = (String)value;
		   set___State(StateEnum.STATE_CHANGED);
        }
        else
        if (featureName.compareTo("description")==0) {
           this.__description = (String)value;
		   set___State(StateEnum.STATE_CHANGED);
        }
        else
        if (featureName.compareTo("set")==0) {
           setSet((IBISetExpression)value);
        }
        else        
        if (featureName.compareTo("numericExpression")==0) {
           setNumericExpression((IBIInputReference)value);
        }
        else {
            // Any name other than the five features is rejected with InvalidCallException; names
            // are matched exactly and case-sensitively.
            InvalidCallException e = new InvalidCallException(featureName, null, "refSetValue()");
            throw e;
        }
    }

    /**
     * This method looks for the value of an instance attribute (or the value of a link end) whose attribute
     * type or link end type is defined by the RefObject feature. 
     *
     * @param feature Model element that defines the attribute.
     * @return value Attribute value of the attribute whose type is defined by 'feature', <code>null</code> if it is no model element.
     * @see javax.jmi.reflect.RefObject#refGetValue
     */
    public Object refGetValue(RefObject feature)
    {
    	// A null feature or one that is not a ModelElement returns null rather than throwing,
    	// unlike the String overload, which throws on null.
    	if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());  
    	} else {
    	    return null;
    	}
    }

    /**
     * This method looks for a feature whose attribute or (rarely) link end name is the same as
     * the string featureName. If this is found, then the corresponding attribute value or link
     * instance is returned.
     *
     * @param featureName Name of the feature that is looked up.
     * @return value Either a attribute value or (rarely) link instances assigned to feature 'featureName'.
     * @see javax.jmi.reflect.RefObject#refGetValue
     */    
    public Object refGetValue(String featureName)
    {
        if(featureName == null) { 
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("id")==0) {
            return this.__id;
        }
        else
        if (featureName.compareTo("label")==0) {
            return this.__label;
        }
        else
        if (featureName.compareTo("description")==0) {
            return this.__description;
        }
        else
        if (featureName.compareTo("set")==0) {
            return this.getSet();
        }
        else        
        if (featureName.compareTo("numericExpression")==0) {
            return this.getNumericExpression();
        }
        else {
            InvalidCallException e = new InvalidCallException(featureName, null, "refGetValue");
            throw e;
        }
    }

    /**
     * Operations are not supported; always returns <code>null</code>.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }    

    /**
     * Operations are not supported; always returns <code>null</code>.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }    

    /**
     * The method determines whether the instance belongs to the type represented by the given MofClass.
     * If 'considerSubTypes' is <code>true</code> then also the supertypes of the metaclass of this
     * instance are compared with the given MofClass.
     * 
     * @param objType MOF meta class
     * @param considerSubtypes <code>true</code> consider subtypes.
     * @return <code>true</code> if instance is of given type (subtypes), <code>false</code> otherwise.
     * @see javax.jmi.reflect.RefObject#refIsInstanceOf
     */    
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        // The exact-type check compares the stored qualified name with the encoded qualified name
        // of objType, while the supertype loop below compares unencoded qualified names of the
        // model elements. objType must be a MofClass or the cast throws ClassCastException, and a
        // null ___qualifiedName throws NullPointerException.
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
        if (!flag && considerSubtypes ) {
            // The supertype walk stops at the first match, and the loop is entered only when the
            // exact check failed and considerSubtypes is true.
            MofClass metaClass = (MofClass)refMetaObject();
            Iterator i = ((GeneralizableElement)metaClass).allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass)i.next();
                flag = flag || ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }
        }
        return flag;
    }
    
    /**
     * This method returns a reference to the class proxy of this instance, looked up in the
     * immediate package by the simple name of the metaclass.
     * 
     * @return Class proxy of the instance.
     * @see javax.jmi.reflect.RefObject#refClass
     */    

    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n+1);
        // The metaclass simple name is the text after the last '.' in the qualified name, e.g.
        // "a.b.IBISum" gives "IBISum"; with no '.' lastIndexOf returns -1 and the whole name is
        // used. This throws a NullPointerException when refImmediatePackage() returned null, which
        // happens for instances with no immediate package name or with the M1 root package.
        return p.refClass(name);
    }        

    /**
     * This method returns a reference to the compsite that holds this object.
     * @return reference to the composite that holds this object, <code>null</code> if none.
     * @see javax.jmi.reflect.RefObject#refImmediateComposite
     */
    public RefFeatured refImmediateComposite() {
	   return ___composite;
    }    
    
    /**
     * This method returns a reference to the outermost compsite that holds this object.
     * @return always this object itself.
     * @see javax.jmi.reflect.RefObject#refOutermostComposite
     */
    public RefFeatured refOutermostComposite() {
    	return this;
    } 
  
    /**
     * This method returns a reference to the instance's assocation container.
     * @return always <code>null</code>.
     * @see com.sap.ip.mmr.m1layer.IMMRObject#get___AssociationsContainer
     */
    public AssociationsContainer get___AssociationsContainer() { 
    	return null;
    }    

    /**
     * This method deletes this instance. It removes all links of the instance in the
     * repository and deletes the instance from its class.
     *
     * @see javax.jmi.reflect.RefObject#refDelete
     */     
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void refDelete()
    {
        // The composite is cleared before anything else so that the object no longer reports a
        // container, even if a later step throws.
        ___composite = null;
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;

        list.add(this); // objects to be deleted
        // The list only ever holds this instance, so the loop runs once and only removes this
        // instance's links; the nested refDelete() call is reached only for elements other than
        // this one.
        for (i=list.iterator(); i.hasNext();) {
            ro = (RefObject)i.next();
            if (ro != null) {
              if (!((RefBaseObject)ro).equals(this))
                ro.refDelete();
              ((IRepositoryM1)___repository).removeAllLinksM1(ro);
			}
        }

        // mof_class_instance
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);

    }

	/**
	 * This method loads a class by its qualified name.
	 *
	 * @param	className The qualified class name
	 * @return	The loaded class
	 */
    static Class loadClass(String className)
    {
    	try{
    		return Class.forName(className);
    	}catch (java.lang.ClassNotFoundException e) {
    		// A missing class is rethrown as NoClassDefFoundError; because this runs during static
    		// initialization, the whole class then fails to load.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
		
    }
}

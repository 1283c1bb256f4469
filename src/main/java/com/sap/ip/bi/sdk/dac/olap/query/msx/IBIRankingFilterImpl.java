/*
 * A ranking filter model object kept in a metadata repository. It holds six plain attributes (id,
 * label, description, active flag, join type, rank type) in fields, and it reads and writes its
 * relations as named associations in association container 1 of the repository. Attribute setters
 * and refSetValue record a change through set___State. The reflective refGetValue and refSetValue
 * dispatch on feature names to the same fields and accessors, and toString builds its text through
 * refGetValue. Association access, package lookup and deletion need ___repository to be set first,
 * and equals and hashCode need a non-null ___mofId.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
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

public class IBIRankingFilterImpl
	implements
		Serializable,
		IMMRObject,
		IBIRankingFilter
{
	
    /*
	*  The variables
	*/	
	 static final long serialVersionUID = -1750625762L;
	protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RefBaseObject.class);
	protected String ___mofId;
	/**
	 * New instances start as NEW. This field is transient, so serialization does not write it, and
	 * a deserialized instance holds null here because field initializers are not rerun.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Transient, so it is null after deserialization until set___Repository or ___copy supplies
	 * it. Every association getter and setter dereferences it.
	 */
	protected transient IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Set by set___ImmediateComposite and returned by refImmediateComposite. ___copy and refDelete
	 * reset it to null.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	/**
	 * Head of the parent chain that get___ListOfInstantiators walks through each parent's
	 * get___Instantiator.
	 */
	protected transient IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
    protected java.lang.String ___qualifiedName;

	
    /**
     * Package name that refImmediatePackage resolves lazily into ___immediatePackage when no
     * package object is cached yet.
     */
    protected java.lang.String ___qualifiedNameImmediatePackage;

	/**
	 * Cached package object. set___ImmediatePackage stores null instead of the root package, so a
	 * cached root can only arrive through ___copy.
	 */
	protected transient RefPackage ___immediatePackage = null;

	
	/*
	*  Attributes
	*/
	private String __id;
	private String __label;
	private String __description;
	private boolean __active = false;
	private IBIJoinType __joinType;
	private IBIRankType __rankType;
	 
	/*
	 * Constructor
	 */
	public IBIRankingFilterImpl() {
	}
	/*
	 * Constructor
	 */
	public IBIRankingFilterImpl(IRepository repository) {
		// This constructor and the full one below both draw a fresh MofId from Repository. The
		// no-argument constructor leaves ___mofId null, so set___MofId or ___copy must run before
		// equals or hashCode.
		___repository = repository;
		___mofId = Repository.createMofId();
	}
	 
	/*
	*  Operations
	*  Getter
	*/
	
public String getId(
	)
{
	
	return __id;
}

/*
*  Setter
*/
public void setId(String newValue)
{
	__id = newValue;	
	// The new state comes from StateEnum.changeState applied to the current state and CHANGED; it
	// is not assigned directly. The same holds for the other attribute setters.
	set___State(StateEnum.STATE_CHANGED);	
}

/*
*  Getter
*/
public String getLabel(
	)
{
	
	return __label;
}

/*
*  Setter
*/
public void setLabel(String newValue)
{
	__label = newValue;	
	set___State(StateEnum.STATE_CHANGED);	
}

/*
*  Getter
*/
public String getDescription(
	)
{
	
	return __description;
}

/*
*  Setter
*/
public void setDescription(String newValue)
{
	__description = newValue;	
	set___State(StateEnum.STATE_CHANGED);	
}

/*
*  Getter
*/
public boolean isActive(
	)
{
	
	return __active;
}

/*
*  Setter
*/
public void setActive(boolean newValue)
{
	__active = newValue;	
	set___State(StateEnum.STATE_CHANGED);	
}

/*
*  Getter
*/
public IBIJoinType getJoinType(
	)
{
	
	return __joinType;
}

/*
*  Setter
*/
public void setJoinType(IBIJoinType newValue)
{
	__joinType = newValue;	
	set___State(StateEnum.STATE_CHANGED);	
}

/*
*  Getter
*/
public IBIRankType getRankType(
	)
{
	
	return __rankType;
}

/*
*  Setter
*/
public void setRankType(IBIRankType newValue)
{
	__rankType = newValue;	
	set___State(StateEnum.STATE_CHANGED);	
}

/*
*  Getter
*/
public IBIMemberSet getMemberSet(
	)
{
	// This object is the first end of the association. The getter returns the first element of the
	// second-end query, and returns null when the query yields null or an empty list. An element
	// of another type fails the cast below.
	List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
	Object o = null;
	if ( list != null && list.size() > 0 ) {
		o = list.iterator().next();
	}
	return (IBIMemberSet) o;
}

/*
*  Getter
*/
public IBICompositeMemberSetExpression getCompositeMemberSetExpression(
	)
{
	// Same first-element lookup, here for the composite member set expression that owns this
	// filter.
	List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
	Object o = null;
	if ( list != null && list.size() > 0 ) {
		o = list.iterator().next();
	}
	return (IBICompositeMemberSetExpression) o;
}

/*
*  Getter
*/
public IBITupleSet getTupleSet(
	)
{
	// Same first-element lookup over the tuple set reference association.
	List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetReferenceTupleSetExpression", this);
	Object o = null;
	if ( list != null && list.size() > 0 ) {
		o = list.iterator().next();
	}
	return (IBITupleSet) o;
}

/*
*  Getter
*/
public IBICompositeTupleSetExpression getCompositeTupleSetExpression(
	)
{
	// Same first-element lookup for the composite tuple set expression that owns this filter.
	List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression", this);
	Object o = null;
	if ( list != null && list.size() > 0 ) {
		o = list.iterator().next();
	}
	return (IBICompositeTupleSetExpression) o;
}

/*
*  Getter
*/
public IBILiteralReference getValue(
	)
{
	// Here the filter is the second end, so queryFirstEnd is used. An empty or null result gives
	// null.
	List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceLiteralReference", this);
	Object o = null;
	if ( list != null && list.size() > 0 ) {
		o = list.iterator().next();
	}
	return (IBILiteralReference) o;
}

/*
*  Setter
*/
public void setValue(IBILiteralReference newValue)
{
	// Adds a link and removes none here, while getValue returns only the first query result.
	// Unlike the attribute setters, this does not touch ___state.
	___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceLiteralReference", this, newValue);
}

/*
*  Getter
*/
public IBIInputReference getNumericExpression(
	)
{
	List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceInputReference", this);
	Object o = null;
	if ( list != null && list.size() > 0 ) {
		o = list.iterator().next();
	}
	return (IBIInputReference) o;
}

/*
*  Setter
*/
public void setNumericExpression(IBIInputReference newValue)
{
	// Same link-adding behaviour as setValue, for the input reference association. State is left
	// unchanged.
	___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankingFilterReferenceInputReference", this, newValue);
}


/*
 * Constructor
 */
public IBIRankingFilterImpl (IRepository repository, String id, String label, String description, boolean active, IBIJoinType joinType, IBIRankType rankType){
	// Fills all six attributes without calling set___State, so the object stays NEW rather than
	// CHANGED.
	___repository = repository;
	___mofId = Repository.createMofId();
	__id = id;
	__label = label;
	__description = description;
	__active = active;
	__joinType = joinType;
	__rankType = rankType;
}
	     
	public String toString()
	{
		int maxValueLen = 20;
		// The text has the form qualifiedName::mofId(id='…',label='…',…,rankType='…',). A comma
		// follows every attribute, including the last one, and a null value prints as 'null'
		// because StringBuffer appends it that way.
		String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
		Object atrV;
		String atrValue;
		// Values are read through refGetValue instead of the fields, so active arrives as a
		// Boolean and prints as true or false.
		atrV = refGetValue("id");
		if ( atrV == null ){
			atrValue = null;
		}
		else{
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > 20 )
		{
			// Long values are cut to their first 20 characters plus "...". A 25-character id
			// becomes 23 characters in total.
			atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("id='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("label");
		if ( atrV == null ){
			atrValue = null;
		}
		else{
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > 20 )
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("label='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("description");
		if ( atrV == null ){
			atrValue = null;
		}
		else{
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > 20 )
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("description='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("active");
		if ( atrV == null ){
			atrValue = null;
		}
		else{
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > 20 )
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("active='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("joinType");
		if ( atrV == null ){
			atrValue = null;
		}
		else{
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > 20 )
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("joinType='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		atrV = refGetValue("rankType");
		if ( atrV == null ){
			atrValue = null;
		}
		else{
			atrValue = atrV.toString();
		}
		if ( atrValue != null && atrValue.length() > 20 )
		{
			atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
		}
		str = new StringBuffer().append(str).append("rankType='").append(atrValue).append("'").toString();
		str = new StringBuffer().append(str).append(',').toString();
		str = new StringBuffer().append(str).append(")").toString();
		return str;
		
	}
	
	   /*
	   *  Methods to satisfy the interface RefBaseObject
	   */
      /**
       * Is common to all meta level interfaces. Returns the "abstract syntax representation" of this object.
       */
	public RefObject refMetaObject()
	{
	// Looks up the metaclass by its fixed qualified name in the repository, so the repository must
	// implement IRepositoryM2.
	return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter", false);
	}
	      	/**
	* Is common to all meta level interfaces. Returns the Package object for this instance.
	*/
	public javax.jmi.reflect.RefPackage refImmediatePackage()
	{
		// A cached root package is hidden from callers and reported as null.
		if( ___immediatePackage != null ) {
		   if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName() ) ) {
				   return null;
		   }
		}
		else {
		  // With nothing cached, the package is resolved by name from the top-level M1 package and
		  // cached. A null name or the root name leaves the cache empty, so null is returned.
		  if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) {
		    ___immediatePackage = ((IRepositoryM1)(___repository)).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
		  }
		}
		return ___immediatePackage;

	}
	/**
	* Is common to all meta level interfaces. Returns the outermost Package object for this instance.
	*/
	public javax.jmi.reflect.RefPackage refOutermostPackage()
	{
		// With no package the result is null; the root package is returned as it is.
		RefPackage rp  = refImmediatePackage();
		// A null here means the object has no visible package; the root package is never returned
		// by refImmediatePackage.
		if( rp == null ) {
			return null;
		}
		else if(  "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName() )) {
			return rp;
		}
		else if( rp != null && ! rp.equals( this ) ) {
		   // Climbs by delegating to the package's own refOutermostPackage. If that yields null,
		   // the immediate package itself is the outermost.
		   RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
		   if( rp_ != null ) {
		     rp = rp_;
		  }
		}

		return rp;
	}

	/**
	* Is common to all meta objects. Returns the MofID of this object.
	*/
	public String refMofId()
	{
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deepVerify)
	{
		// Constraint checking is delegated to a new Verifyer, and its collection of results is
		// returned unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	   
       /**
        * Returns the reference to the repository where the instance is located.
        */
      	public IRepository get___Repository() {
      		return ___repository;
      	}
      
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
        /**
         * For further explanation please see the interface definition of RefObject.
         */
public boolean equals(Object other)
{
	// Identity is the MofId alone. Another RefBaseObject matches when its refMofId is equal, and a
	// String matches when it is the MofId itself. Any other argument leaves otherMofId null, and
	// the result is false.
	String otherMofId = null;
	if (other instanceof javax.jmi.reflect.RefBaseObject)
	{	         
          otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();	          
        }	            
	else if (other instanceof String)	  
	{	    
          otherMofId = (String) other;	  
	}	         
	return (___mofId.equals(otherMofId));	   	
}

public int hashCode()
{
	// Hashes the same MofId that equals compares, so equal objects share a hash. Like equals, it
	// needs ___mofId to be non-null.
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
		// The transition is left to StateEnum.changeState, which receives both the old state and
		// the requested one.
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

     
      public void set___ImmediateComposite(RefFeatured feature) {
		  ___composite = feature;
      }      
     
   

   /**
    * Takes over the other object's identity, including its MofId, so this object then equals the
    * source. State and instantiator are not copied.
    */
   public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// Assigns the field directly and skips the root-to-null rule of set___ImmediatePackage.
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is not carried over; the copy starts without an owner.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		
		// The six attributes are copied only from another ranking filter. For other types, they
		// keep their current values.
		if( o instanceof IBIRankingFilter ) {
			__id = ((IBIRankingFilter) o).getId();
		    __label = ((IBIRankingFilter) o).getLabel();
		    __description = ((IBIRankingFilter) o).getDescription();
		    __active = ((IBIRankingFilter) o).isActive();
		    __joinType = ((IBIRankingFilter) o).getJoinType();
		    __rankType = ((IBIRankingFilter) o).getRankType();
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

    public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		 return ___immediatePackage;
	}

    public void set___QualifiedName(java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
	     }

	 public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
	    // A package named MOF_PACKAGE_M1_ROOT is stored as null. Any other package, and null
	    // itself, is stored as given.
	    if ( immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) {
		   ___immediatePackage = null;
		}
		else {
	      ___immediatePackage = immediatePackage;
		}
	}	
	
    public java.util.List get___ListOfInstantiators()
	{
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while ( parent != null ) {
        // Each new parent is placed at the front, so the outermost ancestor comes first. With
        // instantiator A whose instantiator is B, the list goes from [A] to [B, A]. The list is
        // empty when there is no instantiator, and the chain must end in null for the loop to
        // stop.
        if ( list.size() == 0 ) {
          list.add( parent );
        }
        else {
          list.add( 0, parent );
        }
        parent = parent.get___Instantiator();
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
	
	
	public boolean throwsConstraintViolations() {
		// Reports that this object does not throw constraint violations.
		return false;
	}


	public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
		// The feature is resolved to its name and handled by the String overload. A feature that
		// is not a ModelElement is ignored without an error.
		if (feature != null && feature instanceof javax.jmi.model.ModelElement){
			refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}

/**
* For further explanation please see the interface definition of RefObject.
* @throws InvalidCallException is thrown when the feature name is not known.
*/ 
	public void refSetValue(java.lang.String featureName, java.lang.Object value){
		
		 if (featureName == null){
    			// A null name is rejected with InvalidNameException before any comparison is made.
    			throw new InvalidNameException(featureName);
		 }
		
		if (featureName.compareTo( "id" ) == 0){
		__id = (String)value;
		set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo( "label" ) == 0){
		__label = (String)value;
		set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo( "description" ) == 0){
		__description = (String)value;
		set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo( "active" ) == 0){
		// The value must be a Boolean. A null fails when it is unboxed, and any other type fails
		// the cast.
		__active = ( (Boolean)value ).booleanValue();
		set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo( "joinType" ) == 0){
		__joinType = (IBIJoinType)value;
		set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo( "rankType" ) == 0){
		__rankType = (IBIRankType)value;
		set___State(StateEnum.STATE_CHANGED);
		} else
		if (featureName.compareTo( "value" ) == 0){
		// The two association names are routed to the link setters, which add a link and leave
		// ___state unchanged.
		setValue((IBILiteralReference)value);
		} else
		if (featureName.compareTo( "numericExpression" ) == 0){
		setNumericExpression((IBIInputReference)value);
		}
		else {
			// Any other name throws, including the association-backed names that refGetValue can
			// read, such as memberSet or tupleSet.
			throw new InvalidCallException(featureName,null,"refSetValue()");
		}			

	}
/**
* Is common to all features populated by refSetValue. For further explanation please see the interface definition of RefObject.
*/
	public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
      		// With a non-ModelElement feature, the result is null rather than an exception, unlike
      		// the String overload.
      		if (feature instanceof javax.jmi.model.ModelElement){
			return refGetValue( ((javax.jmi.model.ModelElement) feature).getName());    
		}
      		return null;	
	}
/**
* For further explanation please see the interface definition of RefObject.
* @throws InvalidCallException is thrown in case the feature name is not known.
*/ 
	public java.lang.Object refGetValue(String featureName)
	{


	   if (featureName == null){
	   		throw new InvalidNameException(featureName);
	   }
		if (featureName.compareTo( "id" ) == 0){
		return __id;
		}
		if (featureName.compareTo( "label" ) == 0){
		return __label;
		}
		if (featureName.compareTo( "description" ) == 0){
		return __description;
		}
		if (featureName.compareTo( "active" ) == 0){
		// The primitive flag is boxed, so callers receive a Boolean object.
		return new Boolean(__active);
		}
		if (featureName.compareTo( "joinType" ) == 0){
		return __joinType;
		}
		if (featureName.compareTo( "rankType" ) == 0){
		return __rankType;
		}
		// The last six names are not fields; each one is answered by a live association query on
		// the repository.
		if (featureName.compareTo( "memberSet" ) == 0){
		return getMemberSet();
		}
		if (featureName.compareTo( "compositeMemberSetExpression" ) == 0){
		return getCompositeMemberSetExpression();
		}
		if (featureName.compareTo( "tupleSet" ) == 0){
		return getTupleSet();
		}
		if (featureName.compareTo( "compositeTupleSetExpression" ) == 0){
		return getCompositeTupleSetExpression();
		}
		if (featureName.compareTo( "value" ) == 0){
		return getValue();
		}
		if (featureName.compareTo( "numericExpression" ) == 0){
		return getNumericExpression();
		}
		else {
		// The else belongs only to the last test, but every earlier branch returns, so only
		// unknown names reach this throw.
		throw new InvalidCallException(featureName,null,"refGetValue");}	
		}
/**
* For further explanation please see the interface definition of RefObject.
*/ 

	public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws RefException{
            // No operations are implemented; both overloads return null for every request.
            return null; 
        }
	public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException{
            return null; 
        }

	/**
	* Is common to all meta level interfaces. Operation to check conformance to a metaclass.
	*/
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
	{
		boolean b = false;
		MofClass mc = (MofClass)objType;
                 
		// An exact match compares this object's stored qualified name with the encoded qualified
		// name of objType, which must be a MofClass.
		b =((___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName()))) == 0);
				
		if ((!b) && considerSubtypes)
		{
			// With subtypes allowed, the supertypes of this object's own metaclass are checked.
			// The loop stops at the first supertype whose raw qualified name equals that of
			// objType.
			MofClass mo = (MofClass)refMetaObject();			
			Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();			
			MofClass mcs;			
			while (i.hasNext() && !b)
			{			
			mcs = (MofClass)i.next();				
	     			b =((((ModelElement)mc).getQualifiedName()).equals(((ModelElement) (mcs)).getQualifiedName()));			
	
			}
		}
		return b;
	}
	/**
	* Is common to all meta level interfaces. Returns the Class object for this instance.
	*/
	public RefClass refClass() {
            RefPackage p = refImmediatePackage();
		// extracting the MOFClassName from the QualifiedName
		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n+1);
		// Requires refImmediatePackage to return a package; a root or unresolved package gives
		// null here.
		return p.refClass(name);
	}	
     		/**
	* Common to all user-defined refCompositeObject this method returns the object that composes this object. 
	*/
	public RefFeatured refImmediateComposite()
	{
			return ___composite;	
	}
	/**
	* Returns this object as the outermost composite.
	*/
	public RefFeatured refOutermostComposite()
	{
		// Does not follow ___composite upward; this object is always reported as its own outermost
		// composite.
		return this;
	}
	
  public AssociationsContainer get___AssociationsContainer(){
     // Returns null for every call; associations are reached through the repository instead.
     return null;
  }

    	/**
	* Removes this object and all its links from the repository.
	*/
	public void refDelete() {
  		// The owner reference is dropped before any links are removed.
  		___composite = null;
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		// The work list only ever holds this object, so the equals check skips the recursive
		// refDelete. The loop removes every M1 link of this object from the repository.
		list.add(this);
		i = list.iterator();
		while (i.hasNext())	{
			ro = (RefObject)i.next();
			if(ro != null) {
				if (!((RefBaseObject)ro).equals(this))
				{ 				
				ro.refDelete();
				}
			  ((IRepositoryM1)(___repository)).removeAllLinksM1(ro);
			}			
		}		
		// After its links are gone, the instance is deleted through its class object, which must
		// implement IRefClass and be resolvable through refClass.
		RefClass rcl =  refClass();
		((IRefClass)rcl).deleteInstance(this);
		
	}
	
     	



};

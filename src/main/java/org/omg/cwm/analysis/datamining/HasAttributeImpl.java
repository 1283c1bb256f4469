package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * 
 * HasAttributeImpl.java
 * 
 * Implementation of the association between MiningDataSpecification and MiningAttribute.

*/

public class HasAttributeImpl  implements com.sap.ip.mmr.m1layer.IMMRObject
    , com.sap.ip.mmr.m1layer.IMMRAssociation
    , org.omg.cwm.analysis.datamining.HasAttribute
{
	
	/**
	 * A fixed serial id keeps serialized forms compatible. The transient fields are not restored
	 * after deserialization and must be set again.
	 */
	static final long serialVersionUID = -855228798L;
	
	/**
	 *  Location this Impl class belongs to
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(org.omg.cwm.analysis.datamining.HasAttributeImpl.refBaseObjectClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.refBaseObjectClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("javax.jmi.reflect.RefBaseObject")  : org.omg.cwm.analysis.datamining.HasAttributeImpl.refBaseObjectClass);
	
/**
 * Unique object identifier
 */
protected String ___mofId;
/**
 * State of the object
 */
protected transient StateEnum ___state = StateEnum.STATE_NEW;
/**
 * Version number of the generator
 */
protected final String ___generatorVersion = "1.1.1";
/**
 * MOF repository containing this instance
 */
protected transient IRepository ___repository;
/**
 * Reference to the metaobject of this instance
 */
protected transient RefObject ___metaObject;
/**
 * Composite object in a containment association
 */
protected transient RefFeatured ___composite = null;
/**
 * Instantiator object of this instance
 */
protected transient IMMRObject ___instantiator;

/**
 * Attribute value of attribute ___createdAt
 */
protected String ___createdAt;
/**
 * Attribute value of attribute ___createdBy
 */
protected String ___createdBy;
/**
 * Attribute value of attribute ___lastChangedAt
 */
protected String ___lastChangedAt;
/**
 * Attribute value of attribute ___lastChangedBy
 */
protected String ___lastChangedBy;
/**
 * Attribute value of attribute ___release
 */
protected String ___release;
/**
 * Attribute value of attribute ___deprecated
 */
protected int ___deprecated;
/**
 *  Qualified name of an MOF object
 */
protected String ___qualifiedName;
/**
 * Qualified name of the object's package
 */
protected String ___qualifiedNameImmediatePackage;
/**
 * Reference to the package this object is in
 */
protected transient RefPackage ___immediatePackage = null;
/**
 * Container holding the links of this association
 */
protected transient AssociationsContainer ___associationImpl;
/**
 * Fully qualified name of the association
 */
protected transient String ___associationId;
/**
 * Reference to the first association end object
 */
protected transient AssociationEnd ___aeFirst;
/**
 * Reference to the second association end object
 */
protected transient AssociationEnd ___aeSecond;


/**
 * Default constructor
 */
public HasAttributeImpl() {
}


/**
 * Creates an instance in the given repository with a new MOF id.
 * 
 */
public HasAttributeImpl(com.sap.ip.mmr.IRepository repository) {
	super();

	___repository = repository;
	// Every instance created through this constructor gets a fresh mofId. The no-argument
	// constructor leaves both the id and the repository null until they are set.
	___mofId = com.sap.ip.mmr.Repository.createMofId();
}


/**
 * Check if there is already a link between the two ends.
 * This operation checks whether a link (tuple) involving the two
     * instances exists.
 */
public boolean exists(org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification
    , org.omg.cwm.analysis.datamining.MiningAttribute Attribute)
	throws javax.jmi.reflect.JmiException
{
    
    // The link check goes through refLinkExists, so it gets the same type checks and lazy end
    // resolution.
    return this.refLinkExists(DataSpecification, Attribute);
    
}

/**
 * Determines the DataSpecification for a given Attribute.
 * Returns the first instance belonging to the collection of data specification instances, given a MiningAttribute instance.
 */
public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification(org.omg.cwm.analysis.datamining.MiningAttribute Attribute)
	throws javax.jmi.reflect.JmiException
{
    // An attribute is linked to at most one data specification, so the query uses the attribute as
    // the key and keeps only the first result. It returns null when the container gives back null
    // or an empty collection.
    java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, Attribute);

    org.omg.cwm.analysis.datamining.MiningDataSpecification o = null;
    if (col != null && col.size() > 0)
    {
        java.util.Iterator iter = col.iterator();
        o = (org.omg.cwm.analysis.datamining.MiningDataSpecification) iter.next();
    }

    return o;
    
  
}

/**
 * Get all attributes of a data specification.
 * Returns all instances of MiningAttribute that are linked to a MiningDataSpecification.
 */
public java.util.Collection getAttribute(org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification)
	throws javax.jmi.reflect.JmiException
{
    
    // The data specification is the key here, and every linked MiningAttribute comes back without
    // any filtering.
    return ___associationImpl.queryFirstEnd(___associationId, DataSpecification);
    
}

/**
 * Create a link between the two ends.
 */
public boolean add(org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification
    , org.omg.cwm.analysis.datamining.MiningAttribute Attribute)
	throws javax.jmi.reflect.JmiException
{
    
    // Adding goes through refAddLink, so the package closure check applies to typed calls as well
    // as reflective ones.
    return this.refAddLink(DataSpecification, Attribute);
    
}

/**
 * Remove a link between the two ends.
 */
public boolean remove(org.omg.cwm.analysis.datamining.MiningDataSpecification DataSpecification
    , org.omg.cwm.analysis.datamining.MiningAttribute Attribute)
	throws javax.jmi.reflect.JmiException
{
    
    // Removal goes through refRemoveLink, which performs type checks but no closure check.
    return this.refRemoveLink(DataSpecification, Attribute);
    
}

/**
 * Cast the object to human readable string
 */
public String toString() {
  // The output shows the qualified name and mofId, followed by Object's default representation for
  // identity.
  return new StringBuffer() 
    .append(___qualifiedName)
    .append("::")
    .append(___mofId)
    .append(" (")
    .append(super.toString())
    .append(") ")
    .toString();
}

/**
 * Return the <code>RefObject</code> representing type of this object
 * @return <code>RefObject</code> representing type of this object
 */
public RefObject refMetaObject() {
    // The metaobject is looked up by its qualified name on every call, not taken from
    // ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.HasAttribute", false);
}

/**
 * Gets a <code>RefPackage</code> which immediately contains this object in its extent.
 * @return  The parent <code>RefPackage</code> of this object
 */
public RefPackage refImmediatePackage() {

    // A cached package that is the M1 root is reported as null, so callers never see the root as a
    // parent.
    if(___immediatePackage != null) {
        if("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)___immediatePackage).get___QualifiedName()))) {
            return null;
        }
    }
    else if ( 
      ___qualifiedNameImmediatePackage != null
      &&
      ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0
    ) {
        // The package is resolved lazily from its qualified name through the repository's
        // top-level M1 package, and cached for later calls. A null name or the root name leaves
        // the package null.
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
}

/** 
 * Returns the top-level package.
 * @return  the Outermost <code>RefPackage</code> of this object (e.g.
 * the <code>RefPackage</code> that represents the Repository)
 * Returns the repository's M1 top-level package if it has no immediate package or its immediate
 * package is the M1 root package
 */
public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if(rp == null) {
        // Object is Repository
        return ___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)rp).get___QualifiedName()))) {
        // Object is Outermost package
        return ___repository.getTopLevelPackageM1();
    }
    
    // The search climbs through the parent's own refOutermostPackage. If that returns null, the
    // parent itself is kept as the answer.
    if (rp != null && !rp.equals(this))
    {
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null)
        {
            rp = rp_;
        }
    }
    
    return rp;
}

/**
 * Returns unique ID of this object. 
 * @return the <code>mofid</code> of this object
 */
public String refMofId() {
    return ___mofId;
}

/**
 * Verifies the constraints of this object using a <code>Verifyer</code>
 */
public Collection refVerifyConstraints(boolean deepVerify) {
    // A new verifier is created for each call, so no verification state carries over between
    // calls.
    Verifyer v = Verifyer.createVerifyer();
    
    
    return v.refVerifyConstraints(this, deepVerify);
    
}

/**
 * Get the repository object
* @return the IRepository object
 */
public IRepository get___Repository() {
    return ___repository;
}

/**
 * Set the repository object for the current metaobject
* @param repository <code>IRepository</code> to set as property
 */
public void set___Repository(IRepository repository) {
    ___repository = repository;
}

/**
 *  Check for equality considering the mofid of both objects.
 * 
 * The other object either RefBaseObject or String (though RefObject should not be String)
 * 
* 
* @param other The reference object with which to compare.
* @return        <code>true</code> if this object is the same as the obj
*               argument; <code>false</code> otherwise.
*/
public boolean equals(Object other) {
  
  String otherMofId = null;
  
  // A bare String is accepted and treated as a mofId, so a comparison with an id string can return
  // true. This relation is not symmetric, because String.equals never matches this object.
  if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject) other).refMofId();
  } else if(other instanceof String) {
        otherMofId = (String)other;
  }
  
  // Equality depends only on the mofId. If this object was built with the default constructor and
  // no id has been set, this call fails.
  return ___mofId.equals(otherMofId);
}

/**
 * @see java.lang.Object#hashCode()
* @return a hash code value for this object.
 */
public int hashCode() {
  // The hash code is kept consistent with equals by hashing the same mofId.
  return ___mofId.hashCode();
}

/**
 * Check the state of the object
* @return <code>true</code> if the object is changed; <code>false</code> otherwise
 */
public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
}

/**
 * Check the state of the object
* @return <code>true</code> if the object is new; <code>false</code> otherwise
 */
public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
}

/**
 * Returns state of the object
* @return state of the object
 */
public StateEnum get___State() {
    return ___state;
}

/**
 * Set the state of the object
* @param state the state of the object
 */
public void set___State(StateEnum state) {
    // StateEnum decides the resulting state from the current state and the requested one, so the
    // stored state may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
}

/**
 * Return the generator version
* @return the generator version
 */
public String get___GeneratorVersion() {
    // This returns the literal value rather than reading the field, and both hold the same value.
    return "1.1.1";
}

/**
 * Set the timestamp of the creation
* @param createdAt Timestamp of the creation
 */
public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
}

/**
 * Get the timestamp of the creation
* @return Timestamp of the creation
 */
public String get___CreatedAt() {
    return ___createdAt;
}

/**
 * Set the user which originally creates the instance
* @param createdBy User which originally creates the instance
 */
public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
}

/**
 * Get the user which originally creates the instance
* @return User which originally creates the instance
 */
public String get___CreatedBy() {
    return ___createdBy;
}

/**
 * Set the Timestamp of last change
* @param lastChangedAt Timestamp of last change
 */
public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
}

/**
 * Get the Timestamp of last change
* @return Timestamp of last change
 */
public String get___LastChangedAt() {
    return ___lastChangedAt;
}

/**
 * Set the User which changed the instance last
* @param lastChangedBy User which changed the instance last
 */
public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
}

/**
 * Get the User which changed the instance last
* @return User which changed the instance last
 */
public String get___LastChangedBy() {
    return ___lastChangedBy;
}

/**
 * Set the Release when the instance was created
* @param release Release when the instance was created
 */
public void set___Release(String release) {
    ___release = release;
}

/**
 * Get the Release when the instance was created
* @return Release when the instance was created
 */
public String get___Release() {
    return ___release;
}

/**
 * Set the Flag for marking instncaes which are deprecated
* @param deprecated Flag for marking instncaes which are deprecated
 */
public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
}

/**
 * Get the Flag for marking instncaes which are deprecated
* @return Flag for marking instncaes which are deprecated
 */
public int get___Deprecated() {
    return ___deprecated;
}

/**
 * Set the feature when a (Containment) Composite (Object) contains multiple (Parts)
* @param feature <code>RefFeatured</code> as Composite (Object)
 */
public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
}

/**
 * Generic copy operation for all attributes of metaobject instances
* @param o Instance to take the attribute values from
 */
public void ___copy(IMMRObject o) {
    // The mofId is copied too, so afterwards this object equals o under equals and hashCode. The
    // state and instantiator are left unchanged.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset rather than copied, so the copy never inherits containment from o.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
} // ___copy

/**
 * Gets unique object identifier
* @return        unique object identifier
 */
public String get___MofId() {
    return ___mofId;
}

/**
 * Sets unique object identifier
* @param mofId   unique object identifier
 */
public void set___MofId(String mofId) {
    ___mofId = mofId;
}

/**
 * Returns String containing Qualified-name of the Object
* @return        qualified name of the Object
 */
public String get___QualifiedName() {
    return ___qualifiedName;
}

/**
 * Returns the qualified name of the package object
* @return        qualified name of the package object
 */
public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
}

/**
 * Returns the reference to the package object
* @return reference to the package object
 */
public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
}

/**
 * Set the qualified name of the metaobject
* @param qualifiedName Qualified name to set as property
 */
public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
}

/**
 * Set the qualified name of the immediate package of this metaobject
* @param qualifiedNameImmediatePackage Qualified name of the immediate package of this metaobject
 */
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

/**
 * Set the immediate package of the metaobject
* @param immediatePackage Immeditate package to set as property
 */
public void set___ImmediatePackage(RefPackage immediatePackage) {
    
    if(immediatePackage != null) {
        // Setting the M1 root is stored as null, which keeps this method consistent with
        // refImmediatePackage.
        if(((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" )) {
            ___immediatePackage = null;
            return;
        }
    }
    ___immediatePackage = immediatePackage;
}

/**
 * Return ordered list of all parent objects starting with parent repository object
* @return ordered list of all parent objects starting with parent repository object
 */
public java.util.List get___ListOfInstantiators() {
    IMMRObject parent = null;
    java.util.ArrayList list = new java.util.ArrayList(1);

    parent = get___Instantiator();
    // Each parent is inserted at the front, so the list runs from the outermost instantiator down
    // to the direct one. For example, with A instantiating B and B instantiating this object, the
    // list is [A, B]. With no instantiator, the list is empty.
    while(parent != null) {
        if(list.size() == 0) {
            list.add(parent);
        }
        else {
            list.add(0,parent);
        }
        parent = parent.get___Instantiator();
    }

    return list;
}

/**
 * Get the instantiator object
* @return Instantiator object for this instance
 */
public IMMRObject get___Instantiator() {
    return ___instantiator;
}

/**
 * Set the instantiator object
* @param instantiator Instantiator object of this instance
 */
public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
}

/**
 * Switch on/off the throwing of constraint violations on adding links of containment associations.
* @return <code>true</code> if the object throws constraint violations 
 */
public boolean throwsConstraintViolations() {
    // This always returns true, so on its own side this association never suppresses closure
    // violations in refAddLink.
    return true;
}

/**
 * Initialize association 
 */
public void setAssociationImpl(AssociationsContainer associationImpl) {

    ___associationImpl = associationImpl;
    // The association id must be set before registering the end info, because the registration and
    // every later container call key on this same qualified name. If ___qualifiedName is not yet
    // set, the id is null.
    setAssociationId(___qualifiedName);
    
    // The first end has multiplicity exactly one, given as lower 1 and upper 1. The second end has
    // lower 1 and upper -1, where -1 is the JMI marker for an unbounded upper limit, and it is
    // flagged unique.
    ___associationImpl.addAssociationEndInfo(
        ___qualifiedName
        , new MultiplicityTypeImpl(1,1,false,false)
        , new MultiplicityTypeImpl(1,-1,false,true)
        , true
        , false);
    
}

/**
 * Queries the association for the objects linked to queryObject
    at the given association end. 
 */
    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd
        , javax.jmi.reflect.RefObject queryObject)
        {
    // Only the query object's type is checked here. Either end type passes, and the end name then
    // decides which query runs. The thrown exception always names MiningDataSpecification as the
    // expected type, even when a MiningAttribute would also have been accepted.
    if(!(queryObject instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification) && !(queryObject instanceof org.omg.cwm.analysis.datamining.MiningAttribute)) {
        throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningDataSpecification") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass, queryObject, queryObject.refMetaObject());
    }

    // The ends are resolved first, because this compares against the cached ends. Only the two
    // ends of this association are accepted.
    setAssociationEnds();
    if (! (___aeFirst.equals(queryEnd)) && ! (___aeSecond.equals(queryEnd)))
    {
        throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }

    // This dispatches by end name to the String overload, which picks queryFirstEnd or
    // querySecondEnd and repeats the type check for that specific end.
    return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);

    }


    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
    {
        // Only a MiningDataSpecification may query from the first end.
        if(!(queryObject instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification)) {
            throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningDataSpecification") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
    {
        // Only a MiningAttribute may query from the second end.
        if(!(queryObject instanceof org.omg.cwm.analysis.datamining.MiningAttribute)) {
            throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningAttribute") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass, queryObject, queryObject.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }


  /**
   * Tests whether a link (tuple) involving the two
    instances exists.
   * @param firstEnd instance either of classifier <code>org.omg.cwm.analysis.datamining.MiningDataSpecification</code> or any subtype
   * @param secondEnd instance either of classifier <code>org.omg.cwm.analysis.datamining.MiningAttribute</code> or any subtype
   * @return boolean <code>true</code> if a link between the two
   *              ends exists; <code>false</code> otherwise
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // Null ends pass the type checks and are handed on to the container as they are.
    if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification)) {
        throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningDataSpecification") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass, firstEnd, firstEnd.refMetaObject());
    }
    if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute)) {
        throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningAttribute") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Adds a link between the two ends.
   * @param firstEnd instance either of classifier <code>org.omg.cwm.analysis.datamining.MiningDataSpecification</code> or any subtype
   * @param secondEnd instance either of classifier <code>org.omg.cwm.analysis.datamining.MiningAttribute</code> or any subtype
   * @return boolean <code>true</code> if successful; <code>false</code> otherwise
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

// A null end passes this check, but it then reaches refOutermostPackage below.
if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification)) {
    throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningDataSpecification") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass, firstEnd, firstEnd.refMetaObject());
}
if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute)) {
    throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningAttribute") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass, secondEnd, secondEnd.refMetaObject());
}
/* closure constraint: both ends must share the outermost package */
if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
    if( !(firstEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject) || !(secondEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject)) {
        throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
    }
    if(((com.sap.ip.mmr.m1layer.IMMRObject)firstEnd).throwsConstraintViolations() && ((com.sap.ip.mmr.m1layer.IMMRObject)secondEnd).throwsConstraintViolations())
        throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
}

    // The ends are resolved before the container is touched, so that refQuery and other end-based
    // calls can rely on them later.
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Removes a link between the two ends.
   * @param firstEnd instance either of classifier <code>org.omg.cwm.analysis.datamining.MiningDataSpecification</code> or any subtype
   * @param secondEnd instance either of classifier <code>org.omg.cwm.analysis.datamining.MiningAttribute</code> or any subtype
   * @return boolean <code>true</code> if successful; <code>false</code> otherwise
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if(firstEnd != null && !(firstEnd instanceof org.omg.cwm.analysis.datamining.MiningDataSpecification)) {
        throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningDataSpecification") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningDataSpecificationClass, firstEnd, firstEnd.refMetaObject());
    }
    if(secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute)) {
        throw new javax.jmi.reflect.TypeMismatchException(org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass == null ? org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass = org.omg.cwm.analysis.datamining.HasAttributeImpl.classForName("org.omg.cwm.analysis.datamining.MiningAttribute") : org.omg.cwm.analysis.datamining.HasAttributeImpl.miningAttributeClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

    /**
     * Lazily resolves the two association ends from the metaobject's contents.
     */
    private void setAssociationEnds()
    {
        // The ends are resolved once and then cached. After both are set, later calls do nothing,
        // even if the metaobject changes.
        if( null == ___aeFirst || null == ___aeSecond ) {
            Association assocMeta = (Association)refMetaObject();

            Iterator iter = assocMeta.getContents().iterator();
            // The first AssociationEnd in the metaobject's contents becomes the first end, and the
            // next one becomes the second end. The order of the contents therefore decides which
            // end is which. Contents that are not ends are skipped.
            while( iter.hasNext() && (null == ___aeFirst || null == ___aeSecond))
            {
                Object o = iter.next();
                if(o instanceof AssociationEnd) {
                    if( ___aeFirst == null) {
                         ___aeFirst = (AssociationEnd)o;
                    }
                    else if(___aeSecond == null) {
                        ___aeSecond = (AssociationEnd)o;
                    }
                }
            }
        }
    }

    /**
     * Gets the association Id of this association.
     */
    
    public String getAssociationId() {
        return ___associationId;
    }

    /**
     * Sets the association Id of this association.
     */

    public void setAssociationId(String associationId) {
        ___associationId =  associationId;
    }

    /**
     * This class always reports itself as an M1-layer object.
     */
    protected int getMofLayer() { 
        return 1; 
    }

    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }


    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        
        Collection c = null;
        
        // End names are matched exactly and case-sensitively. Any other name throws
        // InvalidNameException rather than returning an empty result.
        if(___aeFirst.getName().compareTo(endName) == 0 ) { 
            c = queryFirstEnd(queryObject);
        }
        else if(___aeSecond.getName().compareTo(endName) == 0 ) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }

        return c;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

/**
 * Returns the Class object associated with the class or
 * interface with the given string name. Converts a
 * ClassNotFoundException into a NoClassDefFoundError.
 */
static Class classForName(String className) {
	try {
		// A missing class becomes an Error rather than a checked exception, which lets the static
		// initializers and inline lookups call this without a try block.
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

/**
 *  Cached Class objects, resolved on first use.
 */
static Class refBaseObjectClass;

/**
 * These fields are filled on first use by the conditional expressions in the type checks, and are
 * shared across instances.
 */
static Class miningDataSpecificationClass;

static Class miningAttributeClass;

}

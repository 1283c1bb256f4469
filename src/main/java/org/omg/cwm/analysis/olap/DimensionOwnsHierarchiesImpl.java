package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.m1layer.Verifyer;

import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefObject;

/** 
 * Implementation of Association class DimensionOwnsHierarchies.
 * For detailed interface information refer to Reflective interface DimensionOwnsHierarchies
 * 
 */
public class DimensionOwnsHierarchiesImpl implements com.sap.ip.mmr.m1layer.IMMRObject, 
									com.sap.ip.mmr.m1layer.IMMRAssociation,
									DimensionOwnsHierarchies {
	
	static final long serialVersionUID=-1711964736L; 

	// Needed SAP logging functionality
	protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((DimensionOwnsHierarchiesImpl.refBaseObjectClass==null)?(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):DimensionOwnsHierarchiesImpl.refBaseObjectClass);

	protected String ___mofId;
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;	
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;	
	protected String ___qualifiedNameImmediatePackage;
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient javax.jmi.model.AssociationEnd ___aeFirst, ___aeSecond ;


	// Needed class objects for type safe Methods
	static Class refBaseObjectClass; 
	static Class dimensionClass;
	static Class hierarchyClass;


	/** Public Constructors Default Constructor */
	public  DimensionOwnsHierarchiesImpl(){ }

	/** Public Constructors Public Constructor */
	public DimensionOwnsHierarchiesImpl(com.sap.ip.mmr.IRepository repository) {
		this.___repository = repository;
		// Only this constructor assigns a MOF id; the default one leaves it null until ___copy or
		// set___MofId sets it.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}

	/** 
	* Checks whether a link exists between the given objects
	*  @param Dimension defines the object on the first end
	* @param Hierarchy defines the object on the second end
	*/
	public boolean exists(Dimension Dimension, Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException{
		return refLinkExists((javax.jmi.reflect.RefObject)Dimension,(javax.jmi.reflect.RefObject)Hierarchy);
	}

	/** 
	* Returns the Dimension linked to the given Hierarchy
	*  @param Hierarchy defines the object on the second end
	*/
	public Dimension getDimension(Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException{
		// querySecondEnd returns the Dimensions linked to this Hierarchy; with multiplicity 1 on
		// that end, at most one is expected, and any beyond the first are ignored.
		java.util.Collection col = ___associationImpl.querySecondEnd(___associationId,Hierarchy);
		Dimension o = null;
		// Returns null when the Hierarchy has no owning Dimension or the container returns null.
		if(col != null && col.size() > 0){
                        java.util.Iterator iter = col.iterator();
			o = (Dimension)iter.next();
		}
		return o;
	}


	/** 
	* Returns the Hierarchies linked to the given Dimension
	*  @param Dimension defines the object on the first end
	*/
	public java.util.Collection getHierarchy(Dimension Dimension) throws javax.jmi.reflect.JmiException{
		return ___associationImpl.queryFirstEnd(___associationId,Dimension);
	}

	/** 
	* Method for adding links to this Association
	*  @param Dimension defines the object on the first end
	* @param Hierarchy defines the object on the second end
	*/
	public boolean add(Dimension Dimension, Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException{
		return refAddLink((javax.jmi.reflect.RefObject)Dimension,(javax.jmi.reflect.RefObject)Hierarchy);
	}


	/** 
	* Method for removing links from this Association
	*  @param Dimension defines the object on the first end
	* @param Hierarchy defines the object on the second end
	*/
	public boolean remove(Dimension Dimension, Hierarchy Hierarchy) throws javax.jmi.reflect.JmiException{
		return refRemoveLink((javax.jmi.reflect.RefObject)Dimension,(javax.jmi.reflect.RefObject)Hierarchy);
	}


	/**  
	* Compose a string identifying this object 
	*/
	public String toString() {
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}

	/** 
	* Get meta object from this instance
	*/
	public javax.jmi.reflect.RefObject refMetaObject () { 
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionOwnsHierarchies", false);
	}

	/**
	* returns the package of the current association
	* model object, i.e. the immediate package in which
	* the current object was defined in
	*/
	public javax.jmi.reflect.RefPackage refImmediatePackage () {
		// $JL-NULL$ Ignore null - return value under certain conditions
		if ( ___immediatePackage != null) {
			// A package named MOF_PACKAGE_M1_ROOT counts as no package, so callers see null rather
			// than the root.
			if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;			
		}else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	
	/** 
	* returns the outermost package in which the current object
	* is being defined in
	*/
	public javax.jmi.reflect.RefPackage refOutermostPackage() {
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		// $JL-NULL$ Ignore null - return value under certain conditions
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// Recursion into the parent package stops at the root; a null result from the parent keeps
		// the immediate package.
		if (rp != null && !rp.equals(this)) {
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null)
				rp = rp_;
		}
		return rp;
	}


	/** 
	* Returns the unique identifier for this object
	*/
	public java.lang.String refMofId () {
		return this.___mofId ;
	}
	
	/**
	*	Verifies if the constraints defined for an object
	*	class are satisfied in a present slot configuration. 
	*	Method returns a collection of Throwables. Here the 
	*	collection contains ConstraintViolationExceptions
	*  If deepVerify is true following will be verified for
	*  each object from the extent:
	* getMofLayer() of an object (M0 or M1)
    * the current object class constraints
    * all the super classes with their constraints
	*/
	public java.util.Collection refVerifyConstraints( boolean deepVerify ) {
		Verifyer v;
		v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}


	/** 
	* returns the current repository
	*/
	public com.sap.ip.mmr.IRepository get___Repository(){
		return this.___repository;
	}


	/** 
	* sets the current repository
	*/
	public void set___Repository(com.sap.ip.mmr.IRepository r){
		this.___repository = r;
	}

	
	/**
	* indicates that this instance and the instance specified are equal.
	*/
	public boolean equals (java.lang.Object object) {
		String otherMofId = null;
		if (object instanceof javax.jmi.reflect.RefBaseObject) {
			otherMofId = ((javax.jmi.reflect.RefBaseObject)object).refMofId();
		} else if (object instanceof String) {
			otherMofId = (String)object;
		}
		// Equality rests only on the MOF id, and a plain String holding the id also compares
		// equal, so equals is not symmetric with String.equals. It throws when ___mofId is null,
		// as after the default constructor.
		return ___mofId.equals(otherMofId);
	}


	/**
	*  returns a hash code for this object
	*/
	public int hashCode() {
		// Stays consistent with equals because both use only ___mofId; changing the id through
		// set___MofId or ___copy while the object sits in a hash set breaks lookup.
		return ___mofId.hashCode();
	}


	public boolean is___Changed() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
	}


	public boolean is___New() {
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
	}
	

	public com.sap.ip.mmr.StateEnum get___State() {
		return this.___state;
	}


	public void set___State ( com.sap.ip.mmr.StateEnum state ) {
		// The state is not simply overwritten; StateEnum.changeState combines the current and
		// requested states.
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
	}


	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}


	public void set___CreatedAt( String createdAt ) {
		this.___createdAt = createdAt;
	}


	public String get___CreatedAt() {
		return this.___createdAt;
	}


	public void set___CreatedBy( String createdBy ) {
		this.___createdBy = createdBy;
	}


	public String get___CreatedBy() {
		return this.___createdBy;
	}


	public void set___LastChangedAt( String lastChangedAt ) {
		this.___lastChangedAt = lastChangedAt;
	}


	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}


	public void set___LastChangedBy( String lastChangedBy ) {
		this.___lastChangedBy = lastChangedBy;
	}


	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}


	public void set___Release( String release ) {
		this.___release = release;
	}


	public String get___Release() {
		return this.___release;
	}


	public void set___Deprecated( int deprecated ) {
		this.___deprecated = deprecated;
	}
	

	public int get___Deprecated() {
		return this.___deprecated;
	}
	
	/** Set composite cmfObject, use for non-composite feature */
	public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ) { 
		this.___composite = feature;
	}
    
	/** copies the attributes of the given object into this object; the composite is reset */
	public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject mmrObject) {
		this.___mofId = mmrObject.get___MofId();
		this.___repository = mmrObject.get___Repository();
		this.___qualifiedName = mmrObject.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = mmrObject.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = mmrObject.get___ImmediatePackage();
		// The composite is not taken from the source object but reset; the instantiator, state,
		// association container and cached association ends are not copied either.
		this.___composite = null;
		this.___createdAt = mmrObject.get___CreatedAt();
		this.___createdBy = mmrObject.get___CreatedBy();
		this.___lastChangedAt = mmrObject.get___LastChangedAt();
		this.___lastChangedBy = mmrObject.get___LastChangedBy();
		this.___release = mmrObject.get___Release();
		this.___deprecated = mmrObject.get___Deprecated();
	}


	/** 
	* Returns the unique identifier for this object
	*/
	public String get___MofId() { 
		return this.___mofId;
	} 
	public void set___MofId(String mofId) { 
		this.___mofId = mofId; 
	}


	/** 
	* Returns the name of this element in qualified notation
	*/
	public String get___QualifiedName() {
		return ___qualifiedName;
	}


	/** 
	* Returns the name of this elements immediate package in qualified notation
	*/
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}


	/** 
	* Returns the immediate package of this element
	*/
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


	/** 
	* Sets the name of this element in qualified notation
	*/
	public void set___QualifiedName(String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}


	/** 
	* Sets the name of this elements immediate package in qualified notation
	*/
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}


	/** 
	* Sets the immediate package of this element
	*/
	public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
		// The M1 root package is stored as null, matching refImmediatePackage, which never returns
		// the root.
		if((immediatePackage != null) && (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}


	/**
	* Returns the chain of instantiators of this object, the outermost
	* instantiator first and the immediate instantiator last.
	* The list is empty if this object has no instantiator.
	*/
	public java.util.List get___ListOfInstantiators() {
		// Each instantiator further out is inserted at index 0, so the list ends up outermost
		// first and immediate last; a cycle of instantiators would never end the loop.
		java.util.List list = new java.util.ArrayList(1);
		com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator();
		while (parent != null){
			if(list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}
	

	/**
	* Returns the instantiator of this element
	*/
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	

	/**
	* Sets the instantiator of this element
	*/
	public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
		this.___instantiator = instantiator;
	}


	/** 
	* Checks if this object throw constraint violation exceptions. 
	*/
	public boolean throwsConstraintViolations(){  
		// Always true, so a link from this association's ends never gets the cross-package
		// exemption in refAddLink.
		return true;
	}


	public void setAssociationImpl (com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
		// The association id is taken from the qualified name, so set___QualifiedName must be
		// called before this method, or every query runs against a null id.
		setAssociationId(___qualifiedName);
		// The first end (Dimension) is registered with multiplicity exactly 1 and the second end
		// (Hierarchy) with 0 to unbounded (-1), so each Hierarchy has one owning Dimension while a
		// Dimension may own any number of Hierarchies.
		this.___associationImpl.addAssociationEndInfo(___qualifiedName,new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1,1,false,false),
											new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,false,true),
											true,false);

	}


	/**
	* Implementation of JMI method refQuery(RefObject queryEnd, RefObject queryObject):
	* returns the objects linked to queryObject, using the given association end
	* @param queryEnd one of the association ends of this association
	* @param queryObject the object to query links for
	* @return the linked objects
	*/
	public java.util.Collection refQuery( javax.jmi.reflect.RefObject queryEnd,  javax.jmi.reflect.RefObject queryObject ) {
		// The type check accepts either end type, yet the exception always names Dimension as the
		// expected type; the stricter per-end check happens again in queryFirstEnd or
		// querySecondEnd.
		if(!(queryObject instanceof Dimension) && !(queryObject instanceof Hierarchy))
			throw new javax.jmi.reflect.TypeMismatchException((dimensionClass==null)?(dimensionClass=classForName("org.omg.cwm.analysis.olap.Dimension")):dimensionClass,queryObject,queryObject.refMetaObject());
		setAssociationEnds();
		// queryEnd must equal one of the two cached ends, and the query is then dispatched by that
		// end's name.
		if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
			throw new javax.jmi.reflect.InvalidCallException(queryEnd,queryEnd.refMetaObject());
		return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
	}

	/** 
	* Query for links with the given Dimension on the first end
	* @param  queryObject
	* @return the linked objects
	*/
	public java.util.List queryFirstEnd( javax.jmi.reflect.RefObject queryObject ){
		if(!(queryObject instanceof Dimension))
			throw new javax.jmi.reflect.TypeMismatchException((dimensionClass==null)?(dimensionClass=classForName("org.omg.cwm.analysis.olap.Dimension")):dimensionClass,queryObject,queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
	}


	/** 
	* Query for links with the given Hierarchy on the second end
	* @param	queryObject
	* @return   	the linked objects
	*/
	public java.util.List querySecondEnd (  javax.jmi.reflect.RefObject queryObject ) {
		if(!(queryObject instanceof Hierarchy))
			throw new javax.jmi.reflect.TypeMismatchException((hierarchyClass==null)?(hierarchyClass=classForName("org.omg.cwm.analysis.olap.Hierarchy")):hierarchyClass,queryObject,queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);		
	}


	/**
	* Implementation of JMI method refLinkExists(RefObject firstEnd, RefObject secondEnd)
	* @param  firstEnd
	* @param  secondEnd
	* @return true if such a relation exists according to given parameters
	*/
	public boolean refLinkExists ( javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd ) {
		if(firstEnd != null && !(firstEnd instanceof Dimension))
			throw new javax.jmi.reflect.TypeMismatchException((dimensionClass==null)?(dimensionClass=classForName("org.omg.cwm.analysis.olap.Dimension")):dimensionClass,firstEnd,firstEnd.refMetaObject());
		if(secondEnd != null && !(secondEnd instanceof Hierarchy))
			throw new javax.jmi.reflect.TypeMismatchException((hierarchyClass==null)?(hierarchyClass=classForName("org.omg.cwm.analysis.olap.Hierarchy")):hierarchyClass,secondEnd,secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
	}


	/**
	* Adds a link between the two objects and returns whether
	* the operation could be successfully performed.
	* Implementation of JMI method refAddLink(RefObject firstEnd, RefObject secondEnd)
	*/
	public boolean refAddLink ( javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd ) { 
		// A null end passes the type checks, but the package comparison that follows dereferences
		// both ends, so null is rejected here with a NullPointerException, while refLinkExists and
		// refRemoveLink pass null on to the container.
		if(firstEnd != null && !(firstEnd instanceof Dimension))
			throw new javax.jmi.reflect.TypeMismatchException((dimensionClass==null)?(dimensionClass=classForName("org.omg.cwm.analysis.olap.Dimension")):dimensionClass,firstEnd,firstEnd.refMetaObject());
		if(secondEnd != null && !(secondEnd instanceof Hierarchy))
			throw new javax.jmi.reflect.TypeMismatchException((hierarchyClass==null)?(hierarchyClass=classForName("org.omg.cwm.analysis.olap.Hierarchy")):hierarchyClass,secondEnd,secondEnd.refMetaObject());
		// Both ends must lie in the same outermost package; otherwise the link is refused when
		// either end is not an IMMRObject, or when both ends report that they throw constraint
		// violations.
		if(firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
			if (!(firstEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject) ||
                !(secondEnd instanceof com.sap.ip.mmr.m1layer.IMMRObject))
                throw new javax.jmi.reflect.ClosureViolationException(firstEnd,secondEnd);
            // A cross-package link is let through only when at least one end returns false from
            // throwsConstraintViolations; this class itself always returns true.
            if (((com.sap.ip.mmr.m1layer.IMMRObject)firstEnd).throwsConstraintViolations() &&
                ((com.sap.ip.mmr.m1layer.IMMRObject)secondEnd).throwsConstraintViolations()) {
			    throw new javax.jmi.reflect.ClosureViolationException(firstEnd,secondEnd);
            }
		} 
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
	}


	/**
	* Removes the link between the two objects and returns whether
	* the operation could be successfully performed.
	* Implementation of JMI method refRemoveLink(RefObject firstEnd, RefObject secondEnd)
	*/
	public boolean refRemoveLink ( javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd ) { 
		if(firstEnd != null && !(firstEnd instanceof Dimension))
			throw new javax.jmi.reflect.TypeMismatchException((dimensionClass==null)?(dimensionClass=classForName("org.omg.cwm.analysis.olap.Dimension")):dimensionClass,firstEnd,firstEnd.refMetaObject());
		if(secondEnd != null && !(secondEnd instanceof Hierarchy))
			throw new javax.jmi.reflect.TypeMismatchException((hierarchyClass==null)?(hierarchyClass=classForName("org.omg.cwm.analysis.olap.Hierarchy")):hierarchyClass,secondEnd,secondEnd.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
	}


	private void setAssociationEnds() { 

		// The ends are resolved once and cached in transient fields, so a deserialized instance
		// looks them up again on first use.
		if(___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)this.refMetaObject();
	
            // Scanning stops as soon as both ends are set; the first AssociationEnd in the meta
            // object's contents becomes the first end and the next one the second end, so the
            // order of getContents decides which end is which.
            for (java.util.Iterator iter = assocMeta.getContents().iterator(); iter.hasNext() && (___aeFirst == null || ___aeSecond == null);) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if(___aeFirst == null) {
						___aeFirst = (javax.jmi.model.AssociationEnd)o; 
					} else if (___aeSecond == null) {
						___aeSecond = (javax.jmi.model.AssociationEnd)o; 
					}
				}
			}
		}

	}


	public java.lang.String getAssociationId() {
		return ___associationId;
	}


	public void setAssociationId( java.lang.String associationId) {
		___associationId = associationId;
	}


	protected int getMofLayer() {
		return 1;
	}


	/**
	* Returns all links associated with this association
	*/
	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}


	/**
	* Returns all objects being at the other than the given end of the relation
	*/
	public java.util.Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		// The end name is matched against the first end before the second, so if both ends had the
		// same name, the first end would always be chosen.
		if(___aeFirst.getName().compareTo(endName) == 0){
			c = queryFirstEnd(queryObject);
		} else if(___aeSecond.getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		} else {  // End name is invalid.
			throw new InvalidNameException(endName);
		} 
		return c;
	}


	/** 
	* Query for links with the first end passed by mofId
	* @param  mofId
	* @return The list of linked objects
	*/
	public java.util.List queryFirstEnd( java.lang.String mofId ){
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
	}


	/** 
	*  Query for links with the second end passed by mofId
	* @param	mofId
	* @return The list of linked objects
	*/
	public java.util.List querySecondEnd ( java.lang.String mofId ) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
	}


	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
	
	/**
	 * A missing class is turned into an Error, so callers of the lazy class lookups need no
	 * checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}		
	}
}

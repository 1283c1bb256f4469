package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.analysis.olap.Dimension;

/******************************************************************************
* Association class IBIAxisDimensionReferenceDimension 
* 
******************************************************************************/
public class IBIAxisDimensionReferenceDimensionImpl implements IMMRObject,IMMRAssociation,IBIAxisDimensionReferenceDimension{
	static final long serialVersionUID = -1982360624L;

	// a unique mofid for this object
	protected String ___mofId;
	// the repository that contains this object
	protected transient IRepository ___repository;
	// a Location Object 
	protected static final Location ___location;
	// the metaobject for this instance as RefObject
	protected transient RefObject ___metaObject; 
	// the composite object that references this object
	protected transient RefFeatured ___composite=null;
	// the instantiator of IBIAxisDimensionReferenceDimension

	protected transient IMMRObject ___instantiator;

	// if it is not set the value of get___CreatedAt() is null
	protected String ___createdAt;

	// if it is not set the value of get___CreatedBy() is null
	protected String ___createdBy;

	// if it is not set the value of get___LastChangedAt() is null
	protected String ___lastChangedAt;

	// if it is not set the value of get___LastChangedBy() is null
	protected String ___lastChangedBy;

	// if it is not set the value of get___Release() is null
	protected String ___release;

	// the deprecation flag of this object
	protected int ___deprecated;

	// this member stores the qualified name of this object
	protected String ___qualifiedName;

	// this member stores the qualified name of the immediate package.
	// in case that this element is located directly in the outermost package the value is the constant String MOF_PACKAGE_M1_ROOT.
	protected String ___qualifiedNameImmediatePackage;

	// The immediate package of this object, resolved lazily from its qualified name.
	protected transient RefPackage ___immediatePackage=null;
	
	// the implementation of the associated object of this class
	protected transient AssociationsContainer ___associationImpl;
	
	protected transient String ___associationId;
	
	//the AssociationEnd of left aggregateEnd
	protected transient AssociationEnd ___aeFirst;
	
	//the AssociationEnd of right aggregateEnd
	protected transient AssociationEnd ___aeSecond;
	
	/***********************
	* constructor and data members
	***********************/

	// static initializer block need for binding the object to the tracer
	static {
		// The RefBaseObject class is loaded through the shared cache and used to bind ___location
		// for tracing.
		___location = Utilities.getUtilities().getLocation(IBIAxisDimensionReferenceDimensionImpl.___refBaseObjectClass == null
                                                                ? (IBIAxisDimensionReferenceDimensionImpl.___refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
                                                                : IBIAxisDimensionReferenceDimensionImpl.___refBaseObjectClass);
	}

	
	// version of the GENERATOR
	protected final String ___generatorVersion = "1.1.1";
	
	// current state of the repository element
	protected transient StateEnum	___state = StateEnum.STATE_NEW;
		
	// default constructor
	public IBIAxisDimensionReferenceDimensionImpl()
	{
	}

	public IBIAxisDimensionReferenceDimensionImpl(IRepository repository)
	{
		this.___repository = repository;
		// A fresh mofId is created here. With the default constructor, ___mofId stays null until
		// set___MofId or ___copy assigns it.
		this.___mofId = Repository.createMofId();
	}

	// (non-Javadoc)
	// @see com.sap.ip.bi.sdk.dac.olap.query.assoc.exists(IBIAxisDimension element, Dimension element)
	public boolean exists(IBIAxisDimension AxisDimension, Dimension Dimension) throws JmiException {
					         return refLinkExists(AxisDimension,Dimension);
	            	}

	// (non-Javadoc)
	// @see com.sap.ip.bi.sdk.dac.olap.query.assoc.getAxisDimension(Dimension element)
	public Collection getAxisDimension(Dimension Dimension) throws JmiException {
					         // The lookup is keyed by a Dimension, so this returns every
					         // IBIAxisDimension linked to it. It uses ___associationImpl directly,
					         // so setAssociationImpl must already have run.
					         return ___associationImpl.querySecondEnd(___associationId,Dimension);
	            	}

	// (non-Javadoc)
	// @see com.sap.ip.bi.sdk.dac.olap.query.assoc.getDimension(IBIAxisDimension element)
	public Dimension getDimension(IBIAxisDimension AxisDimension) throws JmiException {

					         // This queries with an IBIAxisDimension and returns the Dimensions
					         // linked to it. The second end allows at most one link, so only the
					         // first element is read. If there is no link, or the container
					         // returns null, the result is null.
					         Collection col = ___associationImpl.queryFirstEnd(___associationId,AxisDimension);
	                 Dimension o = null;
	                 if(col != null && col.size() > 0) {
	                     Iterator iter = col.iterator();
	                     o = (Dimension)iter.next();
	                }
	                return o;
	            	}

	// (non-Javadoc)
	// @see com.sap.ip.bi.sdk.dac.olap.query.assoc.add(IBIAxisDimension element, Dimension element)
	public boolean add(IBIAxisDimension AxisDimension, Dimension Dimension) throws JmiException {
					         return refAddLink(AxisDimension,Dimension);
	            	}

	// (non-Javadoc)
	// @see com.sap.ip.bi.sdk.dac.olap.query.assoc.remove(IBIAxisDimension element, Dimension element)
	public boolean remove(IBIAxisDimension AxisDimension, Dimension Dimension) throws JmiException {
					         return refRemoveLink(AxisDimension,Dimension);
	            	}

	public String toString() {
		// The text has the form qualifiedName::mofId (identity) and may contain "null" for unset
		// fields.
		StringBuffer ret = new StringBuffer().append(this.___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
		return ret.toString();
	}
	/**************************
	* Methods and member variables from RefBase
	**************************/
	
	// (non-Javadoc)
	// @see javax.jmi.reflect.RefBaseObject#refMetaObject()
	public RefObject refMetaObject() { 
		// The metaobject is looked up by the association's fully qualified name on every call.
		// ___repository must be an IRepositoryM2 for the cast to succeed.
		return ((IRepositoryM2)___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionReferenceDimension", false);
	}

	// (non-Javadoc)
	// @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
	public RefPackage refImmediatePackage() { 
		if(this.___immediatePackage != null){
			// An already resolved root package is reported as null, matching how
			// set___ImmediatePackage stores it.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())){
				return null;
			}
		} else {
			// The package is resolved only when a name is present and is not the root marker. A
			// null or root name leaves ___immediatePackage null, and null is returned.
			if(this.___qualifiedNameImmediatePackage != null && ( this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)){
				// The repository must be an IRepositoryM1. The package is looked up from the
				// top-level M1 package by its qualified name.
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
			}
		}
		return this.___immediatePackage;
	}

	// (non-Javadoc)
	// @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
	public RefPackage refOutermostPackage() { 
		RefPackage rp = this.refImmediatePackage();
		if(rp == null){
			return null;
		} 
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){
			return null;
		} 
		// Walks upward through the immediate package's own refOutermostPackage. If that call
		// returns null, the immediate package itself is returned.
		if(rp != null && ( ! ((RefBaseObject) rp).equals(this))){
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if(rp_ != null){
				rp = rp_;
			}
		}
		return rp;
	}

	// (non-Javadoc)
	// @see javax.jmi.reflect.RefBaseObject#refMofId()
	public String refMofId(){ 
		return this.___mofId;
	}
	
	// (non-Javadoc)
	// @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints()
	public Collection refVerifyConstraints(boolean deepVerify){
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}

	// returns the ___repository in which this object is or will be stored
	public IRepository get___Repository() {
		return this.___repository;
	}

	// the ___repository in which this object is or will be stored
	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	// implementation of equals with uses the mofId as criteria
	public boolean equals(Object other) {
		String otherMofId = null;
		if ( other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if ( other instanceof String) {
			otherMofId = (String)other;
		}
		// Equality uses only the mofId. It matches another RefBaseObject with the same id, or a
		// String equal to that id. Any other argument gives a null id, so the result is false.
		// hashCode uses the same id, so it stays consistent with equals.
		return this.___mofId.equals(otherMofId);
	}

	// calculates the hashcode for this instance
	public int hashCode() {
		return this.___mofId.hashCode();
	}

	// true if the underlying model element is changed
	public boolean is___Changed() {
		return (this.___state == StateEnum.STATE_CHANGED);
	}
  
	// true if the underlying element is newly created
	public boolean is___New() {
		return (this.___state == StateEnum.STATE_NEW);
	}
  
	// returns the state of the element
	public StateEnum get___State() {
		return this.___state;
	}
  
	// set the new state of the Element
	public void set___State(StateEnum state) {
		// The new state is whatever StateEnum.changeState returns for the old and requested
		// states. This may differ from the state argument.
		this.___state = StateEnum.changeState(this.___state,state); 
	}
  
	/**************************
	* getter and setter methods
	***************************/

	// returns the version of the used generator
	public String get___GeneratorVersion() {
		return this.___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return this.___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return this.___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return this.___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return this.___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return this.___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return this.___deprecated;
	}
  
	// sets the composite object that references this object
	public void set___ImmediateComposite(RefFeatured feature) {
		this.___composite = feature;
	}	

	// this member copies the attributes of o, the composite is reset
	public void ___copy(IMMRObject o){
		// Every attribute is copied from o, including the mofId. The copy is therefore equal to o
		// under equals. The composite is cleared and not shared.
		this.___mofId = o.get___MofId();

		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	// returns the mof id for this object
	public String get___MofId(){
		return this.___mofId;
	}

	// set the mof id of that object
	public void set___MofId(String mofId){
		this.___mofId=mofId;
	}

	// returns the qualified name for this object
	public String get___QualifiedName(){
		return this.___qualifiedName;
	}

	// returns the qualified name of the immediate package where this object is (should) be  
	// stored in the repository.  
	public String get___QualifiedNameImmediatePackage(){
		return this.___qualifiedNameImmediatePackage;
	}

	// the immediate package of this object
	public RefPackage get___ImmediatePackage(){
		return this.___immediatePackage;
	}

	// set the qualified name for this olap element
	public void set___QualifiedName(String qualifiedName){
		this.___qualifiedName=qualifiedName;
	}

	// set the qualified of for the immmediate package
	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	// set the immediate package of this object; the root package is stored as null
	public void set___ImmediatePackage(RefPackage immediatePackage){
		// The root marker package is kept as null, so refImmediatePackage reports that no
		// enclosing package exists.
		if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
			this.___immediatePackage = null;
		} else {
			this.___immediatePackage = immediatePackage;
		}
	}

	// returns a list of objects in which order they have to be resolved to create one object.
	// the outermost instantiator comes first
	// if no instantiator exists an empty list will be returned 
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		// The walk ends at the first object whose instantiator is null. With no instantiator the
		// list is empty.
		while(parent != null) {
			if(list.size() == 0){
				list.add(parent);
			} else {
				// Each ancestor is inserted at the front, so the outermost instantiator ends up
				// first. For example, if this object was instantiated by A and A by B, the list is
				// [B, A].
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
		return list;
	}

	// returns the instantiator of the reference element or null if it is not set
	public IMMRObject get___Instantiator(){
		return this.___instantiator;
	}

	//  instantiator of the reference element or null if it is not set
	public void set___Instantiator(IMMRObject instantiator){
		this.___instantiator=instantiator;
	}

	// returns true if the object throws constraint violations else false
	public boolean throwsConstraintViolations(){
		// This association never throws constraint violations.
		return false;
	}

	// set the Association Implementation and register the multiplicities of both ends
	public void setAssociationImpl(final AssociationsContainer associationImpl){
		this.___associationImpl = associationImpl;

		// The association id is taken from ___qualifiedName when this call runs. The qualified
		// name must therefore be set before setAssociationImpl. Otherwise every container call
		// uses a null or stale id.
		setAssociationId(this.___qualifiedName);
		// Registers the end multiplicities under the qualified name. The first end is 0..-1 and
		// the second end is 0..1. This 0..1 bound is why getDimension returns a single Dimension,
		// not a collection.
		this.___associationImpl.addAssociationEndInfo(this.___qualifiedName,  
                     new MultiplicityTypeImpl( 0,  -1, false,  true),
                     new MultiplicityTypeImpl( 0,  1, false,  false), false, false);
	}	            	 

	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		// Either end type is accepted here, because the end is not known until queryEnd is
		// checked. The delegated refQuery(String, RefObject) then checks the type again against
		// the chosen end.
		if ( ! ((queryObject instanceof IBIAxisDimension)  
                 || (queryObject instanceof Dimension)  
                ) ) {
			// The reported expected type is always IBIAxisDimension, even though Dimension is also
			// accepted here.
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass == null
                                             ?(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension"))
                                             : IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
		
		setAssociationEnds();
		// queryEnd must equal one of the two cached ends. Equality goes through the end's own
		// equals, which for MOF objects compares mofIds.
		if (!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd)) {
			throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
		}
		
		// The end is resolved by its name. A query on the first end expects an IBIAxisDimension,
		// and a query on the second end expects a Dimension.
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
	}
	
	public List queryFirstEnd(RefObject queryObject) {
		if ( ! ((queryObject instanceof IBIAxisDimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass == null
                                             ?(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension"))
                                             : IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		// Only an IBIAxisDimension is allowed as the key for the first end. Anything else throws
		// TypeMismatchException before the container is called.
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		if ( ! ((queryObject instanceof Dimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass == null
                                             ?(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension"))
                                             : IBIAxisDimensionReferenceDimensionImpl.___dimensionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
		}
		setAssociationEnds();
		// Only a Dimension is allowed as the key for the second end.
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}
	
	/**
	 	Query whether a link exists between two particular objects.
	 	
	 	@param firstEnd The first object or null.
	 	@param secondEnd The second object or null.
	 	@return Returns true if a link exists.
		@exception TypeMismatchException If firstEnd type is not correct
		@exception TypeMismatchException If secondEnd type is not correct
		*/
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
		// A null end skips the type check and is passed on to the container as it is. The same
		// holds in refAddLink and refRemoveLink.
		if (((firstEnd != null) && !(firstEnd instanceof IBIAxisDimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass == null
                 ?(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension"))
                 : IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if (((secondEnd != null) && !(secondEnd instanceof Dimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass == null
                 ?(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension"))
                 : IBIAxisDimensionReferenceDimensionImpl.___dimensionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
	}
	
	/**
	 	Add a link between the two objects.
	 	
	 	@param firstEnd The first object.
	 	@param secondEnd The second object.
	 	@return Returns the result of the associations container.
		@exception TypeMismatchException If firstEnd type is not correct
		@exception TypeMismatchException If secondEnd type is not correct
		*/
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
		if (((firstEnd != null) && !(firstEnd instanceof IBIAxisDimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass == null
                 ?(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension"))
                 : IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if (((secondEnd != null) && !(secondEnd instanceof Dimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass == null
                 ?(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension"))
                 : IBIAxisDimensionReferenceDimensionImpl.___dimensionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
	}
	
	/**
	 	Remove the link between the two objects.
	 	
	 	@param firstEnd The first object.
	 	@param secondEnd The second object.
	 	@return Returns the result of the associations container.
		@exception TypeMismatchException If firstEnd type is not correct
		@exception TypeMismatchException If secondEnd type is not correct
		*/
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
		if (((firstEnd != null) && !(firstEnd instanceof IBIAxisDimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass == null
                 ?(IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension"))
                 : IBIAxisDimensionReferenceDimensionImpl.___axisDimensionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
		}
		if (((secondEnd != null) && !(secondEnd instanceof Dimension) ) ) {
			throw new TypeMismatchException(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass == null
                 ?(IBIAxisDimensionReferenceDimensionImpl.___dimensionClass = loadClass("org.omg.cwm.analysis.olap.Dimension"))
                 : IBIAxisDimensionReferenceDimensionImpl.___dimensionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
	}
	
	/**
	 * Set the AssociationEnds from the meta model
	 */
	private void setAssociationEnds(){
		// The two ends are found once and cached. The first AssociationEnd in the metamodel's
		// contents becomes ___aeFirst and the next becomes ___aeSecond. Every end-name lookup in
		// refQuery depends on that order. The loop stops as soon as both ends are set, so any
		// further contents are never read.
		if (___aeFirst == null || ___aeSecond == null) {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = ((Namespace)assocMeta).getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)){
				Object o = iter.next();
				if (o instanceof AssociationEnd){
					if (___aeFirst == null){
						___aeFirst = (AssociationEnd)o;
					} else if (___aeSecond == null){
						___aeSecond = (AssociationEnd)o;
					}
				}
				
			}
		}

	}
	
	/**
	 * Get the AssociationId
	 * @return returns the associationId
	 */
	public String getAssociationId(){
		return ___associationId;
	}
	
	/**
	 * Set the associationId
	 * @param assocId
	 */
	public void setAssociationId(String assocId){
		___associationId = assocId;
	} 
	 
	//defines in which layer this object lives
	protected int getMofLayer(){
		// Association instances live in MOF layer 1, the model instance layer.
		return 1;
	}
	
	/**
	 * Returns all links of this association.
	 * @return a collection of all links of this association
	 */
	public Collection refAllLinks(){
		setAssociationEnds();
		// Returns every link stored under this association id in the container.
		return ___associationImpl.refAllLinks(getAssociationId());
	}
	
	/**
	 * Queries the objects linked to the queryObject, depending on the given association end name.
	 * @param endName role name of the association end to query
	 * @param queryObject the object to query for
	 * @return a Collection of the linked objects.
	 * @exception InvalidNameException If endName names neither association end
	 */
	public Collection refQuery(String endName, RefObject queryObject){
		setAssociationEnds();
		Collection c = null;
		// An endName matching the first end calls queryFirstEnd, and one matching the second end
		// calls querySecondEnd. Any other name, including a name of the wrong case, throws
		// InvalidNameException.
		if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0){
			c = queryFirstEnd(queryObject);
		} else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0){
			c = querySecondEnd(queryObject);
		} else {
			// name not found in associationEnds
			throw new InvalidNameException(endName);
		}
		return c;
	}

	/**
	 	Query the first end of the association by mofId.
	 	@param mofId The mofId of the element to query for.
	 	@return The list of linked elements.
		*/
	public List queryFirstEnd(String mofId){
		setAssociationEnds();
		// This query is keyed by mofId, so no type check is possible. The ends are still cached
		// first, as in the other container calls.
		return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
	}

	/**
	 	Query the second end of the association by mofId.
	 	@param mofId The mofId of the element to query for.
	 	@return The list of linked elements.
		*/
	public List querySecondEnd(String mofId){
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
	}
	
	/**
	 * Get the AssociationsContainer associated to the generic Java implementation
	 * @return the AssociationsContainer
	 */
	public AssociationsContainer get___AssociationsContainer(){
		return ___associationImpl;
	}
	

	/**
	 * These class references are filled lazily by the ternaries that call loadClass, and are
	 * reused on later calls.
	 */
	static Class ___refBaseObjectClass;
	static Class ___axisDimensionClass;
	static Class ___dimensionClass;

	static Class loadClass(String className) {
		try {
		// A missing class is rethrown as NoClassDefFoundError, so callers do not have to handle a
		// checked exception.
		return Class.forName(className);
		} catch (ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}

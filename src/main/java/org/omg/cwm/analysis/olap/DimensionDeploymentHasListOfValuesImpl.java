/*
 * Implements the JMI association object that links a StructureMap, on the first end, to a
 * DimensionDeployment, on the second end. Its typed methods call the reflective ref* methods,
 * which check argument types, resolve the two AssociationEnd metaobjects lazily and then hand the
 * request to a shared AssociationsContainer keyed by the association id. setAssociationImpl must
 * run before any query or link change, because it sets both the container and the id, and the id
 * is copied from the qualified name at that moment. The rest of the class keeps repository
 * bookkeeping: MOF id, lifecycle state, audit fields, package placement and the instantiator
 * chain, with equality based on the MOF id.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
* A DimensionDeployment may optionally have one ListOfValues associated with it.
*/
public  class DimensionDeploymentHasListOfValuesImpl implements IMMRObject, IMMRAssociation,DimensionDeploymentHasListOfValues 
{
	
	static final long serialVersionUID = -595133594L;
	/**
	 * The RefBaseObject class is loaded by name and cached in refBaseObjectClass. That field has
	 * no initializer, so declaring it further down does not reset the value stored here.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation(
								(DimensionDeploymentHasListOfValuesImpl.refBaseObjectClass == null) ? (DimensionDeploymentHasListOfValuesImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DimensionDeploymentHasListOfValuesImpl.refBaseObjectClass
						);
	// State Handling Fields
	protected String ___mofId;

	/**
	 * Every instance starts as new; set___State later moves it through StateEnum.changeState
	 * rather than overwriting it.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;
	/**
	 * Each object points to the one that instantiated it, forming the chain that
	 * get___ListOfInstantiators walks.
	 */
	protected transient IMMRObject ___instantiator; // link to instantiator
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	// Persistence Attributes
	protected String ___qualifiedName;
	/**
	 * The package name is kept so refImmediatePackage can resolve and cache the package object on
	 * first use.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * The M1 root package is never stored here; set___ImmediatePackage turns it into null.
	 */
	protected transient RefPackage ___immediatePackage = null;
	
	// Association Fields
	protected transient AssociationsContainer ___associationImpl;
	/**
	 * Copied from the qualified name in setAssociationImpl; every container call uses it to select
	 * this association's links.
	 */
	protected transient String ___associationId;
	/**
	 * Both ends stay null until setAssociationEnds reads them from the metaobject.
	 */
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;


	// constructor
	public DimensionDeploymentHasListOfValuesImpl() {
	}
	
	// constructor
	public DimensionDeploymentHasListOfValuesImpl(IRepository repository) 
	{
		___repository = repository;
		// A repository-created instance gets a fresh MOF id at once, so equals and hashCode can be
		// used straight away.
		___mofId = Repository.createMofId();

	}

	
    /**
     * The arguments are passed to refLinkExists in first-end, second-end order, so the
     * StructureMap is type-checked as the first end.
     */
    public boolean exists(StructureMap ListOfValues, DimensionDeployment DimensionDeploymentLv) throws JmiException
	{
		return refLinkExists(ListOfValues, DimensionDeploymentLv);
	}
    public StructureMap getListOfValues(DimensionDeployment DimensionDeploymentLv) throws JmiException
	{
		// Querying with the DimensionDeployment returns the StructureMaps linked to it. This goes
		// straight to the container, with no type check or end resolution.
		Collection col = ___associationImpl.querySecondEnd(this.___associationId, DimensionDeploymentLv);
		StructureMap o = null;
		// The ends are declared 0..1, so only the first element is taken; a null or empty result
		// gives null.
		if (col !=null && col.size() > 0) 
		{
			Iterator iter = col.iterator();
			o = (StructureMap) iter.next();
		}
		return o;
	}
    public DimensionDeployment getDimensionDeploymentLv(StructureMap ListOfValues) throws JmiException
	{
		// This is the mirror of getListOfValues: the StructureMap is looked up and the first
		// linked DimensionDeployment is returned, or null if none is linked.
		Collection col = ___associationImpl.queryFirstEnd(this.___associationId, ListOfValues);
		DimensionDeployment o = null;
		if (col !=null && col.size() > 0) 
		{
			Iterator iter = col.iterator();
			o = (DimensionDeployment) iter.next();
		}
		return o;
	}

    /**
     * The same type checks as refAddLink apply; the returned flag is whatever the container
     * reports.
     */
    public boolean add(StructureMap ListOfValues, DimensionDeployment DimensionDeploymentLv) throws JmiException
	{
		return refAddLink(ListOfValues, DimensionDeploymentLv);
	}


    public boolean remove(StructureMap ListOfValues, DimensionDeployment DimensionDeploymentLv) throws JmiException
	{
		return refRemoveLink(ListOfValues, DimensionDeploymentLv);
	}


	// For debugging
	public String toString() {
		
		// Builds the qualified name, then the MOF id, then the default Object string; a null name
		// prints as "null".
		return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString(); 
	}

	//
	// Implementation of Standard JMI Interfaces
	//

	// From RefBaseObject
	public RefObject refMetaObject() {
		// The metaobject is looked up by its fixed M2 name on every call and is not cached.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionDeploymentHasListOfValues",false);
	}

	/**
	 * A cached root package is reported as null. With no cache, a non-root package name is
	 * resolved through the M1 top-level package and cached. Otherwise the cached value, possibly
	 * null, is returned.
	 */
	public RefPackage refImmediatePackage() {
		if(___immediatePackage != null) {
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			
		return ___immediatePackage;
	}
	
	/**
	 * Climbs through the package chain; with no parent, or with the root as parent, the
	 * repository's M1 top-level package is the outermost package.
	 */
	public RefPackage refOutermostPackage() {
		// This walks upward through refOutermostPackage of the immediate package and keeps the
		// immediate package when that call returns null.
		RefPackage rp;
		rp = refImmediatePackage();
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
				return ___repository.getTopLevelPackageM1();
		if (rp != null) {
			if (!rp.equals(this)) {
				RefPackage rp_ = rp.refOutermostPackage();
				if (rp_ != null)
					rp = rp_;
			}
		}
		return rp;

	}

	public String refMofId() {
		return ___mofId;
	}

	// From RefBaseObject
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		// A new verifier is created for each call, and it checks this object as a RefBaseObject.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints((RefBaseObject) this, deepVerify);

	}
	
	 

	// From IMMRObject
	public IRepository get___Repository() {
		return ___repository;
	}
	
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
	
	// Equality is based on the MOF id
	public boolean equals(Object other) {
		// Another RefBaseObject is compared by its refMofId, and a String is compared directly, so
		// an object with MOF id "abc" equals "abc". Any other type leaves otherMofId null, which
		// gives false. ___mofId itself must be non-null.
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Hashing the MOF id matches equals, so two instances with the same id fall into the same
		// hash bucket.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return (___state == StateEnum.STATE_CHANGED);
	}
	
	public boolean is___New() {
		return (___state == StateEnum.STATE_NEW);
	}
	public StateEnum get___State() {
		return ___state;
	}
	public void set___State(StateEnum state) {
		// The new state comes from StateEnum.changeState applied to the current state and the
		// requested one, not from the argument alone.
		___state=StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	// Create, Change
  	public void set___CreatedAt(String createdAt) {
		___createdAt=createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		___createdBy=createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt=lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy=lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}


	public void set___Release(String release) {
		___release=release;
	}

	public String get___Release() {
		return ___release;
	}
	
	public void set___Deprecated(int deprecated) {
		___deprecated=deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

		
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}


	/**
	 * Copies identity, repository, naming, package and audit fields from o. The composite is
	 * cleared, while state, instantiator and association wiring keep their current values.
	 */
	public void ___copy(IMMRObject o)  {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;

		// System Attr.
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		return;
	}

	
	//	Persistence Handling
	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(String mofId) {
		___mofId=mofId;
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

	public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;;
	} 
	
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null)
			if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
				___immediatePackage = null; 
			else
				___immediatePackage = immediatePackage; 
		else
			___immediatePackage = immediatePackage; 
	} 
	 
	/**
	 * Builds the chain with the outermost instantiator first. If this object was instantiated by A
	 * and A by B, the result is [B, A]; with no instantiator it is empty.
	 */
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		
		while(parent != null)  {
			
			// On an empty list, add and add(0, …) have the same effect; each later parent is
			// inserted at the front.
			if(list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
			
			parent = parent.get___Instantiator();
		}
		
		return list;
	
	}

	public IMMRObject get___Instantiator(){
		return ___instantiator;
	}
	
	
	public void set___Instantiator(IMMRObject instantiator){
		___instantiator = instantiator;
	}
	
	/**
	 * Always true, so this association reports that it throws constraint violations.
	 */
	public boolean throwsConstraintViolations() {
		return true;
	}


	/**
	 * ___qualifiedName must already be set, because it becomes both the association id and the key
	 * under which end information is registered.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		this.___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// Both ends are registered with multiplicity 0..1, matching the single-result getters
		// above.
		associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false),false,false);
	}


	/**
	 * queryObject may belong to either end type. queryEnd must equal one of the two resolved
	 * AssociationEnds, or an InvalidCallException is thrown.
	 */
	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		Collection x;
		if (!(queryObject instanceof StructureMap) && 
			!(queryObject instanceof DimensionDeployment) ) 
			throw new TypeMismatchException((structureMapClass == null) ? (structureMapClass = loadClass("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass, queryObject, queryObject.refMetaObject());
		// The end fields are resolved here before they are compared with the given end.
		setAssociationEnds();
		if (!this.___aeFirst.equals(queryEnd) &&
			!this.___aeSecond.equals(queryEnd)) 
				throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

		// Dispatches by end name; the query method for that end then checks the object type more
		// strictly for its own side.
		x = refQuery((((AssociationEnd)queryEnd).getName()), queryObject);
			return x;

	}



	/**
	 * Only a StructureMap is accepted; the container returns the links found for it on the first
	 * end.
	 */
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject ) {
		if (!(queryObject instanceof StructureMap) )
			throw new TypeMismatchException((structureMapClass == null) ? (structureMapClass = loadClass("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
	}

	/**
	 * Only a DimensionDeployment is accepted; the result comes from the container's second-end
	 * query.
	 */
	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject ) {
		// The exception names the DimensionDeployment class, which is what this end expects.
		if (!(queryObject instanceof DimensionDeployment) )
			throw new TypeMismatchException((dimensionDeploymentClass == null) ? (dimensionDeploymentClass = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass, queryObject, queryObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
	}

	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEndObject, javax.jmi.reflect.RefObject secondEndObject ) {

		// A null end passes both type checks and is handed on to the container, which decides its
		// meaning.
		if ((firstEndObject != null) && !(firstEndObject instanceof StructureMap) )
			throw new TypeMismatchException((structureMapClass == null) ? (structureMapClass = loadClass("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass, firstEndObject, firstEndObject.refMetaObject());
		if ((secondEndObject != null) && !(secondEndObject instanceof DimensionDeployment) )
			throw new TypeMismatchException((dimensionDeploymentClass == null) ? (dimensionDeploymentClass = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass, secondEndObject, secondEndObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refLinkExists(this.getAssociationId(), firstEndObject, secondEndObject);
	}

	/**
	 * Adding uses the same type checks as refLinkExists; the container both stores the link and
	 * supplies the returned flag.
	 */
	public boolean refAddLink(javax.jmi.reflect.RefObject firstEndObject, javax.jmi.reflect.RefObject secondEndObject ) {

		if ((firstEndObject != null) && !(firstEndObject instanceof StructureMap) )
			throw new TypeMismatchException((structureMapClass == null) ? (structureMapClass = loadClass("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass, firstEndObject, firstEndObject.refMetaObject());
		if ((secondEndObject != null) && !(secondEndObject instanceof DimensionDeployment) )
			throw new TypeMismatchException((dimensionDeploymentClass == null) ? (dimensionDeploymentClass = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass, secondEndObject, secondEndObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refAddLink(this.getAssociationId(), firstEndObject, secondEndObject);
	}

	/**
	 * Removal follows the same checks; the result reports whatever the container returns for the
	 * removal.
	 */
	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEndObject, javax.jmi.reflect.RefObject secondEndObject ) {

		if ((firstEndObject != null) && !(firstEndObject instanceof StructureMap) )
			throw new TypeMismatchException((structureMapClass == null) ? (structureMapClass = loadClass("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass, firstEndObject, firstEndObject.refMetaObject());
		if ((secondEndObject != null) && !(secondEndObject instanceof DimensionDeployment) )
			throw new TypeMismatchException((dimensionDeploymentClass == null) ? (dimensionDeploymentClass = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass, secondEndObject, secondEndObject.refMetaObject());
		setAssociationEnds();
		return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEndObject, secondEndObject);
	}
	
	private void setAssociationEnds() {
		// Once both ends are resolved, later calls skip the metaobject lookup entirely.
		if (this.___aeFirst == null || this.___aeSecond == null ) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();
			java.util.Iterator iter = assocMeta.getContents().iterator();
			// The first AssociationEnd found among the contents becomes the first end and the
			// second becomes the second end. Any other kind of content is skipped. If fewer than
			// two ends are found, the next call tries again.
			while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (this.___aeFirst == null)
						this.___aeFirst = (javax.jmi.model.AssociationEnd) o;
					else if (this.___aeSecond == null)
						this.___aeSecond = (javax.jmi.model.AssociationEnd) o;
				}
			}
		}
	}

	public String getAssociationId() {
		return this.___associationId;
	}

	public void  setAssociationId(String associationId) {
		this.___associationId = associationId;
	}
	/**
	 * Instances of this class sit at MOF layer 1, the model level.
	 */
	protected  int getMofLayer() {
		return 1;
	}

	/**
	 * This cache is filled by the ___location initializer above.
	 */
	static  Class refBaseObjectClass;
	public Collection refAllLinks() {
		setAssociationEnds();
		// All links are filtered only by association id, with no end object involved.
		return ___associationImpl.refAllLinks(this.getAssociationId());
	}
		
	static  Class structureMapClass;
	/**
	 * These caches are filled on first use by the type-mismatch checks and reused after that.
	 */
	static  Class dimensionDeploymentClass;
	public Collection refQuery(String endName, RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// The first end's name is checked first, so if both ends had the same name, the first end
		// would win.
		if (this.___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
			return c;
		}
		if (this.___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
			return c;
		}
		// if we are here, something went wrong!!!
		throw new InvalidNameException(endName);
	}
	/**
	 * The MOF-id variants do no type check, because only an id string is given.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(this.getAssociationId(),mofId);
	}
	
    public List querySecondEnd(String mofId) {
	
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
	
	}
	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}

	// Loads a class by name, turning a missing class into an error
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


} // class DimensionDeploymentHasListOfValuesImpl

package org.omg.cwm.analysis.transformation;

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
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Implementation of the association ClassifierMapToCFMap between
 * ClassifierFeatureMap and ClassifierMap.
 *
 */
public class ClassifierMapToCfmapImpl implements IMMRObject, IMMRAssociation,
		ClassifierMapToCfmap {

	/** Needed for data storage. */
	static final long serialVersionUID = -1932790461L;
    
    /** Location for logging and tracing. */
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

	//--------------------------------------------------------------------------
	// MMRObjectImpl
	// --------------------------------------------------------------------------
	/** The MofId property of the object */
	protected String ___mofId;
	
	/** The state of this object, e.g. "new" newly instantiated but not persistent object */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	/** The version of the generator, which has generated this code */
	protected final String ___generatorVersion = "1.1.1"; //$NON-NLS-1$
		
	/** The repository implementation */
	protected transient IRepository ___repository;
	
	/** The metalayer object which describes this instance. */
	protected transient RefObject ___metaObject;
	
	/** The composite parent of this instance. */
	protected transient RefFeatured ___composite = null;
	
	/** The instantiator of this instance, or null. */
	protected transient IMMRObject ___instantiator;
	
	/** Property CreatedAt. */
	protected String ___createdAt;
	
	/** Property CreatedBy. */
	protected String ___createdBy;
	
	/** Property LastChangedAt. */
	protected String ___lastChangedAt;
	
	/** Property LastChangedBy. */
	protected String ___lastChangedBy;
	
	/** Property release. */
	protected String ___release;
	
	/** Property deprecated. */
	protected int ___deprecated;
				
	/** The full package/class/feature path of this element. */
	protected String ___qualifiedName;
	
	/** The immediate package path of this element. */
	protected String ___qualifiedNameImmediatePackage;
	
	/** The immediate package of this metaobject. */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
		
	/** implementation of associations */
	protected transient AssociationsContainer ___associationImpl;
	
	/** The Local Mof Id of this Association */
	protected transient String ___associationId;
	
	/** The first meta association end */
	protected transient AssociationEnd ___aeFirst;

	/** The second meta association end */
	protected transient AssociationEnd ___aeSecond;
		
	/** Constructor for reflective creating instances 
	 */
	public ClassifierMapToCfmapImpl() {   
		
	}
	
	/** Constructor 
	 * @param repoimpl The repository implementation
	 */
	public ClassifierMapToCfmapImpl(IRepository repoimpl) {
		// Only this constructor assigns a repository and a fresh MofId; the no-argument
		// constructor leaves both null, so equals and hashCode throw until set___MofId or ___copy
		// supplies one.
		super();
		this.___repository = repoimpl;
		this.___mofId = Repository.createMofId();
	}
	
	/**
	 * Returns true if the specified cfMap instance is linked to the specified classifierMap instance.
	 */
	public boolean exists(org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap, org.omg.cwm.analysis.transformation.ClassifierMap ClassifierMap) throws javax.jmi.reflect.JmiException {
		// Delegates to refLinkExists, which checks both argument types and loads the association
		// ends before asking the container.
		return refLinkExists(CfMap, ClassifierMap);
	}

	/**
	 * Returns a list of  objects that are linked to the specified classifierMap instance.
	 */
	public java.util.Collection getCfMap(org.omg.cwm.analysis.transformation.ClassifierMap ClassifierMap) throws javax.jmi.reflect.JmiException {
		//bypass refQuery, queryFirst,querySecond Methods, we have the impl
		return ___associationImpl.querySecondEnd(___associationId,ClassifierMap);
	}

	/**
	 * Accesses the Transformation::ClassifierMapToCFMap::ClassifierMap attribute.
	 */
	public org.omg.cwm.analysis.transformation.ClassifierMap getClassifierMap(org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap) throws javax.jmi.reflect.JmiException {
		//bypass refQuery, queryFirst,querySecond Methods, we have the impl
		java.util.Collection col =    ___associationImpl.queryFirstEnd(___associationId,CfMap);
		// The ClassifierMap end has multiplicity 0..1, so at most one element is expected; an
		// empty or null result yields null rather than an exception.
		ClassifierMap o     = null;
		if(col != null && col.size() > 0)
		{
			Iterator iter = col.iterator();
			o = (ClassifierMap) iter.next();
		}
		return o;		
	}

	/**
	 * Adds link between an existing classifierFeatureMap and a new ClassifierMap.
	 */
	public boolean add(org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap, org.omg.cwm.analysis.transformation.ClassifierMap ClassifierMap) throws javax.jmi.reflect.JmiException {
		return refAddLink(CfMap, ClassifierMap);
	}

	/**
	 * Removes link between an existing classifierFeatureMap and an existing ClassifierMap.
	 */
	public boolean remove(org.omg.cwm.analysis.transformation.ClassifierFeatureMap CfMap, org.omg.cwm.analysis.transformation.ClassifierMap ClassifierMap) throws javax.jmi.reflect.JmiException {
		return refRemoveLink(CfMap, ClassifierMap);
	}
		
	// --------------------------------------------------------------------------
	// RefObject (all Facades)
	// --------------------------------------------------------------------------		
	/** Returns a String -representation of the Object. 
	 * @return String The Objects String representation
	 */
	public String toString() {
		// Appends Object.toString so that two instances sharing a MofId, for example after
		// ___copy, can still be told apart in traces.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString(); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
	} 
		
    /** 
     * Returns a handle to the meta object describing the class properties 
     * of this instance of a meta model class. 
     * @return RefObject The metaObject 
     * @throws javax.jmi.reflect.JmiException (from JMI spec.)
     */
    public RefObject refMetaObject() {
        //call get methods with objectclass
    	return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.ClassifierMapToCFMap",false); //$NON-NLS-1$
    }   
   
    
    /** 
     * Returns an instance that represents the immediate package containing 
     * the instance on which refImmediatePackage is invoked. By calling 
     * refImmediatePackage repeatedly, clients can reach the outermost 
     * package of a hierarchy of nested packages. 
     * @return RefPackage 
     * @throws javax.jmi.reflect.JmiException (from JMI spec.)
     */
    public RefPackage refImmediatePackage() {
    	// has this instance an immediate package reference?
    	if(___immediatePackage != null)
    	{
    		// test whether the immediate package reference is not the root package
    		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) //$NON-NLS-1$
    		{
    			//Case root package
    			return null;
    		}
    		//Case a regular package
    		else
    		{
    			return ___immediatePackage;
    		}
    	}
    	// do we have at least the qualified name of the immediate package?
    	else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) //$NON-NLS-1$
    	{
    		// The package is resolved by name from the top-level M1 package and cached, so later
    		// calls take the first branch without another lookup.
    		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    		return ___immediatePackage;
    	}
    	else
    	{
    		// A missing qualified name and the root package are treated alike: no immediate
    		// package.
    		return null;
    	}
    }
    
    /** 
     * Returns an instance that represents the outermost package containing 
     * the instance on which this method is invoked. 
     * @return RefPackage A RefPackage instance representing the outermost 
     *         package containing the instance for which this method was invoked. 
     * @throws javax.jmi.reflect.JmiException (from JMI spec.)
     */
    public RefPackage refOutermostPackage() {
    	// is there an immediate package?
    	RefPackage rp = refImmediatePackage();
    	// With no immediate package, the repository's M1 top-level package is the outermost one.
    	if (rp == null)
    		return ___repository.getTopLevelPackageM1();
		//test whether the immediate package reference is not the root package
    	if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) //$NON-NLS-1$
    	{
    		//Case root package
    		return ___repository.getTopLevelPackageM1();
    	}     	
    	// yes, there is an immediate package, and because of this the outermost package 
    	// of this instance is the outermost package of the immediate package
        if (rp != null && !rp.equals(this)) {
            // Recursion stops at each package's own outermost package; a null answer keeps the
            // immediate package as the result.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }            
    	return rp;
    }
    
    /** 
     * Returns the moId of this object. 
     * @return String The mofId 
     * @throws javax.jmi.reflect.JmiException (from JMI spec.)
     */
     public String refMofId() {
    	return ___mofId;
    }
    
    /** 
     * Checks the consistency of this object using a Verifyer. 
     * @param deepVerify If true, the verification is deep. 
     * @return Offense list
     * @throws javax.jmi.reflect.JmiException (from JMI spec.)
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
    	Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
    }

	/** gets the repository implementation */
	public IRepository get___Repository() {
		return ___repository;
	}

	/** sets the repository implementation
	 * @param repository The repository implementation
	 */
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
              
    
    /**
     * Returns true if the specified object is a RefBaseObject or a String
     * with the same MofId as this object.
     * @throws javax.jmi.reflect.JmiException (from JMI spec.)
     */
    public boolean equals(Object other) { 
    	// test for string and reference
    	String otherMofId = null;   	
    	if(other instanceof RefBaseObject)
    	{
    		otherMofId = ((RefBaseObject) other).refMofId();
    	}
    	else if(other instanceof String)
    	{
    		otherMofId = (String) other;
    	}
    	// A String argument is compared as a raw MofId, so equals is not symmetric with
    	// String.equals; a null ___mofId throws NullPointerException.
    	return ___mofId.equals(otherMofId);
    } 
    
    /**
     * Return a hash code value for the object. 
	 * @return returns the hashCode of the MofId
     */
    public int hashCode() {
    	// Must stay consistent with equals, which compares only the MofId.
    	return ___mofId.hashCode();
    }
    
    // --------------------------------------------------------------------------
    // MMRObjectImpl
    // --------------------------------------------------------------------------
	/** returns true if status of the object is Changed */
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/** returns true if status of the object is New */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/** returns the status of the object */
	public StateEnum get___State() {
		return ___state;
	}

	/** sets the status of the object 
	 * @param state The status of the object, which is one of the values STATE_UNCHANGED, STATE_NEW, STATE_CHANGED, STATE_DEAD
	 */
	public void set___State(StateEnum state) {
		// The transition is decided by StateEnum.changeState, so the stored state may differ from
		// the requested one.
		___state = StateEnum.changeState(___state, state);
	}
	
    /**
     * returns the version of the generator
     * @return The version of the source generator
     */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
	/** sets property createdAt */
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/** gets property createdAt */ 
	public String get___CreatedAt() {
		return ___createdAt;
	}
	
	/** sets property createdBy */
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}
	
	/** gets property createdBy */
	public String get___CreatedBy() {
		return ___createdBy;
	}
	
	/** sets property lastChangedAt */ 
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	
	/** gets property lastChangedAt */ 
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	
	/** sets property lastChangedBy */ 
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	
	/** gets property lastChangedBy */ 
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	
	/** sets property release */
	public void set___Release(String release) {
		___release = release;
	}
	
	/** gets property release */ 
	public String get___Release() {
		return ___release;
	}
	
	/** sets property deprecated */ 
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	
	/** gets property deprecated */ 
	public int get___Deprecated() {
		return ___deprecated;
	}
	
	/** sets the immediate Composite on the M1 layer
	 * @param feature The instance of type RefFeatured
	 */ 
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
		___composite = feature;
	}	
		
	/** copy content of existing object
	 * @param o      The source IMMRObject. */
	public void ___copy(IMMRObject o)
	{
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is deliberately not copied: the copy starts without a parent even when the
		// source has one.
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}
	
	// -------------------------------------------------------------------------
	/** gets the Mof Identification Number */
	public String get___MofId() {
		return ___mofId;
	}

	/** sets the Mof Identification Number
	 * @param mofId The Mof Identification Number, MofId
	 */
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}	

	/** gets the fully-qualified name of this instance */
	public String get___QualifiedName() {
		return ___qualifiedName;
	}	
	
	/** gets the fully-qualified name of the immediate package of this instance */
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}		
	
	/** gets the immediate package of this instance. */
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}			

	/** sets the fully-qualified name of this instance
	 * @param qname The fully-qualified name
	 */
	public void set___QualifiedName(String qname) {
		___qualifiedName = qname;
	}	

	/** sets the fully-qualified name of the immediate package of this instance
	 * @param qnip The fully-qualified name of the immediate package
	 */
	public void set___QualifiedNameImmediatePackage(String qnip) {
		___qualifiedNameImmediatePackage = qnip;
	}	

	/** sets the immediate package of this instance
	 * @param pack The instance of the immediate package; the root package is stored as null
	 */
	public void set___ImmediatePackage(RefPackage pack) {
		//case root package
		if(pack != null && ((IMMRObject) pack).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) //$NON-NLS-1$
		{
			___immediatePackage = null;
		}
		//case regular package
		else
		{
			___immediatePackage = pack;
		}		
	}

	/** returns a list of all the instantiators of the instance 
	 * 
	 */  
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		// Walks the instantiator chain up to the first null; prepending puts the outermost
		// instantiator first and the immediate one last. A cyclic chain would never end.
		for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
			if (list.size() == 0)
				list.add(parent);
			else
				list.add(0, parent);
		}
		return list;
	}

	/** return the immediate instantiator of this instance
	 * 
	 */
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
	
	/** sets an instantiator of this instance
	 * 
	 */  
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}
	
	/**
	 * throw exception at constraint violation
	 * 
	 */
	public boolean throwsConstraintViolations() {
		// Always true, so refAddLink throws ClosureViolationException for cross-tree links
		// whenever the other end also returns true.
		return true;
	}
	
	// --------------------------------------------------------------------------
	// IMMRAssociation
	// --------------------------------------------------------------------------	

	/** sets this containers AssociationsContainer implementation 
     * @param assocCont
	 */
	public void setAssociationImpl(AssociationsContainer assocCont) {
		___associationImpl = assocCont;
		// The qualified name becomes the association id, so set___QualifiedName must be called
		// before this method or links are stored under a null id.
		setAssociationId(___qualifiedName);
		// Registers the ends with the container: the first end 0..-1 (unbounded), the second end
		// 0..1.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(
					0,-1,false,true), 
					new MultiplicityTypeImpl(0,1,false,false), 
					false,true );
	}

	/** See JMI-specification. 
	 */
	public java.util.Collection refQuery(
		javax.jmi.reflect.RefObject queryend,
		javax.jmi.reflect.RefObject obj)
	{
		if ((obj instanceof ClassifierFeatureMap)||(obj instanceof ClassifierMap))
		{
			// Only the two ends of this association are valid; the ends are loaded before they
			// are compared.
			setAssociationEnds();
			if(___aeFirst.equals(queryend)||___aeSecond.equals(queryend))
				return refQuery(((AssociationEnd)queryend).getName(), obj);
			else
				throw new javax.jmi.reflect.InvalidCallException(queryend, queryend.refMetaObject());
		}
		else
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierFeatureMap.class,obj,obj.refMetaObject());
		}
	}

	/** See JMI-specification.
	 */
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
	{
		if (queryObject instanceof ClassifierFeatureMap)
		{
        	// Ends are loaded lazily before every container access.
        	setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
		}
		else
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierFeatureMap.class,queryObject,queryObject.refMetaObject());
		}
	}

	/** See JMI-specification.
	 */
	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
	{
		if (queryObject instanceof ClassifierMap)
		{
        	setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		}
		else
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierMap.class,queryObject,queryObject.refMetaObject());
		}
	}

	/** See JMI-specification.
	 */
	public boolean refLinkExists(
		javax.jmi.reflect.RefObject fe,
		javax.jmi.reflect.RefObject se)
	{
		// check the objects for the specified instance
		if(!(fe == null ||  fe instanceof ClassifierFeatureMap))
		{
			// A null end passes the type check; only a non-null object of the wrong type is
			// rejected.
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierFeatureMap.class,fe,fe.refMetaObject());
		}
		if(!(se == null || se instanceof ClassifierMap))
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierMap.class,se,se.refMetaObject());
		}
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(),fe,se);
	}

	/** See JMI-specification.
	 */
	public boolean refAddLink(RefObject fe, RefObject se)
	{
		// check the objects for the specified instance
		if(!(fe == null ||  fe instanceof ClassifierFeatureMap))
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierFeatureMap.class,fe,fe.refMetaObject());
		}
		if(!(se == null || se instanceof ClassifierMap))
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierMap.class,se,se.refMetaObject());
		}
		// Test whether both ends of the association are in the same package tree 
		if(!(fe.refOutermostPackage() == se.refOutermostPackage()))
		{
			// throw an exception if we have the constraints
			if (fe instanceof IMMRObject && se instanceof IMMRObject)
			{
			    // The link is still added if either end does not report constraint violations; it
			    // is refused only if both do.
			    if (((IMMRObject)fe).throwsConstraintViolations() && ((IMMRObject)se).throwsConstraintViolations())
			    {
			    	throw new javax.jmi.reflect.ClosureViolationException(fe,se);
			    }
			}	
			else
			{
				// Ends that are not IMMRObjects cannot opt out, so a cross-tree link is always
				// refused for them.
				throw new javax.jmi.reflect.ClosureViolationException(fe,se);
			}		
					
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(),fe,se);
	}

	/** See JMI-specification.
	 */
	public boolean refRemoveLink(RefObject fe, RefObject se)
	{
		// check the objects for the specified instance
		if(!(fe == null ||  fe instanceof ClassifierFeatureMap))
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierFeatureMap.class,fe,fe.refMetaObject());
		}
		if(!(se == null || se instanceof ClassifierMap))
		{
			throw new javax.jmi.reflect.TypeMismatchException(ClassifierMap.class,se,se.refMetaObject());
		}		
        	setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), fe, se);
	}
	
	/** Lazily takes the first two association ends from the meta association. */
	private void setAssociationEnds()
	{
		// Only runs while an end is still missing; afterwards the cached ends are reused.
		if ((___aeFirst==null)||(___aeSecond==null))
		{
			Association assocMeta = (Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Ends are taken in the order the meta association lists its contents; this order
			// decides which end counts as first and which as second in refQuery.
			while (iter.hasNext() && (___aeFirst==null||___aeSecond==null))
			{
				Object o = iter.next();
				if (o instanceof AssociationEnd) 
				{
					if (___aeFirst == null)
					{
					    ___aeFirst = (AssociationEnd)o;
					}
					else if (___aeSecond == null)
					{
					    ___aeSecond = (AssociationEnd)o;
					}
				}
			}			
		}
	}
			
	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String id) {
		___associationId = id;
	}
    
    /** returns the architectural layer to which this containers instance 
     * belongs.
     * @return Number of layer, 1 -->M1, 2 -->M2, ...
     */
    protected int getMofLayer() {
         // Fixed at 1 because associations of this class are M1-layer instances.
         return 1;
    }

    /**
     * Returns all links of this association.
     *
     * @return Collection containing all links.
     *
     * @see #refQuery(String, RefObject) refQuery
     */
    public java.util.Collection refAllLinks()
    {
        setAssociationEnds();
	    return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * Query this object for the objects associated with its end, <tt>endName</tt>,
     * which fulfill the query criteria, <tt>queryObject</tt>.
     *
     * @param endName    Name of the association end to be queried.
     * @param queryObject            Identifies the objects to be retrieved.
     *
     * @return List of the referenced objects meeting the query criteria.
     */
    public java.util.Collection refQuery(String endName, RefObject queryObject)
    {
        setAssociationEnds();
        Collection c=null;
        // End names are compared exactly and case-sensitively; an unknown name throws
        // InvalidNameException rather than returning an empty result.
        if (___aeFirst.getName().compareTo(endName) == 0)
            c= queryFirstEnd(queryObject);
        else if (___aeSecond.getName().compareTo(endName) == 0)
            c= querySecondEnd(queryObject);
        else
               throw new javax.jmi.reflect.InvalidNameException(endName);
        return c;
    }

    /**
     * Given a MofId query the association where end1 holds the first end and end2 holds the second.
     *
     * @param mofId                Identifies the objects to be retrieved.
     *
     * @return List of <tt>RefObject</tt>s representing the contents of the query.
     *
     * @see #querySecondEnd(RefObject) querySecondEnd
     */
    public java.util.List queryFirstEnd(String mofId)
    {
        setAssociationEnds();
    	return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
    }

    /**
     * Given a MofId query the association where end1 holds the first end and end2 holds the second.
     *
     * @param mofId                Identifies the objects to be retrieved.
     *
     * @return List of <tt>RefObject</tt>s representing the contents of the query.
     *
     * @see #querySecondEnd(RefObject) querySecondEnd
     */
    public java.util.List querySecondEnd(String mofId)
    {
        setAssociationEnds();
    	return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
    }	

	/**
	 * get the local AssociationsContainer of this instance to create AssociationLinks
	 * 
	 */  
    public AssociationsContainer get___AssociationsContainer(){
    	return ___associationImpl;
    }
}

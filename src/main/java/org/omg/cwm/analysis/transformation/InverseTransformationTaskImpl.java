/*
 * Implements the JMI association that links an original TransformationTask to its inverse
 * TransformationTask inside an MMR repository on the M1 layer. The typed methods exists, add,
 * remove, getOriginalTask and getInverseTask forward to the reflective link and query methods.
 * Those methods type-check both ends and then pass the call, keyed by the association id, to the
 * shared AssociationsContainer that holds the links. setAssociationImpl must run after the
 * qualified name is set and before any link call, because it derives the id from that name and
 * installs the container. The two association ends are looked up lazily from the repository's meta
 * object and then cached.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;

/**
 * Besides the association contract, each instance carries the MMR bookkeeping of an M1 object: mof
 * id, lifecycle state, audit strings, package placement and instantiator chain.
 */
public class InverseTransformationTaskImpl implements IMMRObject, IMMRAssociation, org.omg.cwm.analysis.transformation.InverseTransformationTask {
	
	static final long serialVersionUID = -1942908258L;
	
	/*
	 *  Initialize logging/tracing
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
	
	/*******************************************************************
	 * 
	 *  Mof - Attributes
	 * 
	 * *****************************************************************/
	protected String ___mofId;
	
	/*******************************************************************
	 * 
	 *  Attributes for M1 layer
	 * 
	 ********************************************************************/
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	/**
	 * Returned unchanged by get___GeneratorVersion; it is final and not among the values ___copy
	 * transfers.
	 */
	protected final String ___generatorVersion = "1.1.1";
	/**
	 * Resolves meta objects and packages; it comes from the repository constructor or
	 * set___Repository and is needed by refMetaObject, refImmediatePackage and, through
	 * setAssociationEnds, by every link call.
	 */
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	/**
	 * Only set___ImmediateComposite writes it, and ___copy clears it again.
	 */
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	/**
	 * Parent in the chain walked by get___ListOfInstantiators; null ends the chain.
	 */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	
	/**
	 * Audit strings are stored as given, with no format check; ___copy transfers them together
	 * with release and deprecated.
	 */
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	
	/**
	 * Printed by toString and, once setAssociationImpl runs, also used as the association id.
	 */
	protected String ___qualifiedName;
	/**
	 * Lets refImmediatePackage resolve the package lazily when nothing is cached; the name
	 * MOF_PACKAGE_M1_ROOT means there is no package.
	 */
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache for the resolved parent package; set___ImmediatePackage never stores the M1 root here,
	 * but ___copy can.
	 */
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	/*******************************************************************
	 * 
	 *  Association specific fields
	 * 
	 ********************************************************************/
	
	// container holding the links of this association
	protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
	/**
	 * Key under which the container files this association's links; it equals ___qualifiedName
	 * after setAssociationImpl.
	 */
	protected transient String ___associationId;
	/**
	 * The two ends, in the order the meta object lists them; both stay null until
	 * setAssociationEnds first finds them.
	 */
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;
	
	/*******************************************************************
	 * 
	 *  Constructor, equals, hashcode, exists, toString ...
	 * 
	 * ******************************************************************/

	// default constructor
	public InverseTransformationTaskImpl() {}
	
	/**
	 * Creates the association for the given repository with a new mof id.
	 **/
	public InverseTransformationTaskImpl (com.sap.ip.mmr.IRepository ___repository) {
		// The repository is stored without a null check; refMetaObject and package resolution need
		// it later.
		this.___repository = ___repository;
		this.___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
	
	/*******************************************************************
	 * 
	 * Method : exists (org.omg.cwm.analysis.transformation.TransformationTask OriginalTask, org.omg.cwm.analysis.transformation.TransformationTask InverseTask)
	 * 
	 ********************************************************************/
	public boolean exists(org.omg.cwm.analysis.transformation.TransformationTask OriginalTask, org.omg.cwm.analysis.transformation.TransformationTask InverseTask
			) throws javax.jmi.reflect.JmiException {
		// OriginalTask is checked as the first end and InverseTask as the second, the same order
		// that add and remove use.
		return refLinkExists(OriginalTask, InverseTask);
	}
	
	/*******************************************************************
	 * 
	 * Method : getOriginalTask(org.omg.cwm.analysis.transformation.TransformationTask InverseTask)
	 * 
	 ********************************************************************/
	public java.util.Collection getOriginalTask (org.omg.cwm.analysis.transformation.TransformationTask InverseTask
			) throws javax.jmi.reflect.JmiException {
		// Inverse tasks sit at the second end (see add), so the given task is looked up through
		// querySecondEnd; no type check or setAssociationEnds runs here, and ___associationImpl
		// must already be set.
		return (java.util.Collection) ___associationImpl.querySecondEnd(___associationId, InverseTask);
	}
	
	/*******************************************************************
	 * 
	 * Method : getInverseTask(org.omg.cwm.analysis.transformation.TransformationTask OriginalTask)
	 * 
	 ********************************************************************/
	public java.util.Collection getInverseTask (org.omg.cwm.analysis.transformation.TransformationTask OriginalTask
			) throws javax.jmi.reflect.JmiException {
		// Original tasks sit at the first end, so the given task goes to queryFirstEnd; as in
		// getOriginalTask, there is no type check and the container must already be installed.
		return (java.util.Collection) ___associationImpl.queryFirstEnd(___associationId, OriginalTask);
	}
	
	/*******************************************************************
	 * 
	 * Method : add(org.omg.cwm.analysis.transformation.TransformationTask OriginalTask, org.omg.cwm.analysis.transformation.TransformationTask InverseTask)
	 * 
	 ********************************************************************/
	public boolean add(org.omg.cwm.analysis.transformation.TransformationTask OriginalTask, org.omg.cwm.analysis.transformation.TransformationTask InverseTask
			) throws javax.jmi.reflect.JmiException {
		// Goes through refAddLink so that the type checks and the end lookup apply; the boolean is
		// the container's answer.
		return refAddLink(OriginalTask, InverseTask);
	}
	
	/*******************************************************************
	 * 
	 * Method : remove(org.omg.cwm.analysis.transformation.TransformationTask OriginalTask, org.omg.cwm.analysis.transformation.TransformationTask InverseTask)
	 * 
	 ********************************************************************/
	public boolean remove(org.omg.cwm.analysis.transformation.TransformationTask OriginalTask, org.omg.cwm.analysis.transformation.TransformationTask InverseTask
			) throws javax.jmi.reflect.JmiException {
		// Goes through refRemoveLink with the same end order as add, so a link is removed under
		// the same roles it was added with.
		return refRemoveLink(OriginalTask, InverseTask);
	}
	  
	/*******************************************************************
	 * 
	 * toString
	 * 
	 ********************************************************************/
	public String toString() { 
		StringBuffer ___tmp_ = new StringBuffer();
		// Example: qualified name a.B and mof id X give a.B::X, then Object's default text in
		// parentheses and a trailing space; a null name prints as null.
		___tmp_.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
		return ___tmp_.toString();
	}
	
	/*******************************************************************
	 * 
	 * RefObject interface 
	 * 
	 ********************************************************************/
	  
	public javax.jmi.reflect.RefObject refMetaObject () {
		// This fixed qualified name is looked up on every call and the result is not cached;
		// setAssociationEnds casts the result to javax.jmi.model.Association.
		return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.InverseTransformationTask", false);
	}
	
	public javax.jmi.reflect.RefPackage refImmediatePackage () {
		// resolve the immediate package lazily from its qualified name; the M1 root counts as none
		if (___immediatePackage != null) {
			// The cache can hold the root package when it came in through ___copy, which skips the
			// root filtering of set___ImmediatePackage, so the root is reported as no package
			// here.
			if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)___immediatePackage).get___QualifiedName())) 
				return null;
		} else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		// Null when no name is known or the name is the root; a package resolved by name stays
		// cached for later calls.
		return ___immediatePackage;
	}
	   
	public javax.jmi.reflect.RefPackage refOutermostPackage () {   
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		// With no immediate package, or only the root above it, the object itself is returned.
		if (rp == null) {
			// if the outermost package is unknown to the reference implementation, then an object should
			// return itself
			return (javax.jmi.reflect.RefPackage)this;
		} else if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName())) {
			return (javax.jmi.reflect.RefPackage)this;
		}
		// A package equal to this object is returned directly, which stops the upward walk;
		// otherwise the walk climbs through each enclosing package, and a null answer from above
		// leaves rp as the result.
		if (rp == null || rp.equals(this)) return rp;
		else {
			// ask the immediate package for its outermost package
			javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null) rp = rp_;
			return rp;
		}
	}
	
	public String refMofId () {
		return ___mofId;
	}
	
	public java.util.Collection refVerifyConstraints (boolean deepVerify) {
		// A new Verifyer is made on each call; deepVerify is passed through unchanged and the
		// returned collection comes from it.
		com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
		return v.refVerifyConstraints(
							this, deepVerify);
	}        
	 
	/*******************************************************************
	 * 
	 * IMMRObject : Delegate interface for enhanced MMR handling
	 * 
	 ********************************************************************/
	// get the repository instance this object belongs to
	public com.sap.ip.mmr.IRepository get___Repository () {
		return ___repository;
	}
	public void set___Repository (com.sap.ip.mmr.IRepository ___repository) {
		this.___repository = ___repository;
	}
	   
	// objects are equal if their mof ids are equal; a mof id string compares as well
	public boolean equals (Object other) {
		// Stays null for any other argument type, including null, and ___mofId.equals(null) then
		// yields false.
		String otherMofId = null;
		if (other instanceof javax.jmi.reflect.RefBaseObject) 
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		else if (other instanceof String) 
			otherMofId = (String)other;
		// Needs a non-null mof id; with only the no-argument constructor run, this throws
		// NullPointerException, and so does hashCode.
		return ___mofId.equals(otherMofId);
	}
	public int hashCode() {
		// Matches equals: two objects with the same mof id hash alike.
		return ___mofId.hashCode();
	}
	   
	// returns true if this object is in state STATE_CHANGED
	public boolean is___Changed () {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED ? true : false;
	}
	  
	public boolean is___New () {
		return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW ? true : false;
	}
	   
	public com.sap.ip.mmr.StateEnum get___State () {
		return ___state;
	}
	public void set___State (com.sap.ip.mmr.StateEnum ___state) {
		// The stored state is whatever StateEnum.changeState derives from the current and the
		// requested state, so the requested state is not simply taken over.
		this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, ___state);
	}
	
	public String get___GeneratorVersion () { return ___generatorVersion; }
	
	public void set___CreatedAt (String ___createdAt) { this.___createdAt = ___createdAt; }
	public String get___CreatedAt () { return ___createdAt; } 
	public void set___CreatedBy (String ___createdBy) { this.___createdBy = ___createdBy; }
	public String get___CreatedBy () { return ___createdBy; } 
	public void set___LastChangedAt (String ___lastChangedAt) { this.___lastChangedAt = ___lastChangedAt; }
	public String get___LastChangedAt () { return ___lastChangedAt; } 
	public void set___LastChangedBy (String ___lastChangedBy) { this.___lastChangedBy = ___lastChangedBy; }
	public String get___LastChangedBy () { return ___lastChangedBy; } 
	
	public void set___Release (String ___release) { this.___release = ___release; }
	public String get___Release () { return ___release; } 
	public void set___Deprecated (int ___deprecated) { this.___deprecated = ___deprecated; }
	public int get___Deprecated () { return ___deprecated; } 
	
	public void set___ImmediateComposite (javax.jmi.reflect.RefFeatured feature) { ___composite = feature; }	
	
	/**
	 * Copies the MMR state of the given object into this one; the composite is reset.
	 */
	public void ___copy (com.sap.ip.mmr.m1layer.IMMRObject o) {
		// Copies identity, repository, naming and audit data; lifecycle state, instantiator,
		// generator version and the association fields (container, id, cached ends) keep this
		// object's own values.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		// Taken over as is, without the root filtering of set___ImmediatePackage, which is why
		// refImmediatePackage checks for the root again.
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy();
		this.___lastChangedAt = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	public String get___MofId () {
		return ___mofId;
	}
	public void set___MofId (String ___mofId) {
		this.___mofId = ___mofId;
	}
	
	// returns the fully qualified name of this model object
	public String get___QualifiedName () {
		return this.___qualifiedName;
	}
	
	// returns the fully qualified name of this model objects immediate parent
	// which always is the parent package
	public String get___QualifiedNameImmediatePackage () {
		return this.___qualifiedNameImmediatePackage;
	}
	   
	// returns the parent
	public javax.jmi.reflect.RefPackage get___ImmediatePackage () {
		return this.___immediatePackage;
	}    
	   
	// set the fully qualified name of this model object
	public void set___QualifiedName (String qualifiedName) {
		this.___qualifiedName = qualifiedName;
	}
	
	// set the fully qualified name of the immediate parent package
	public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	   
	// set the parent package; the M1 root package is stored as null
	public void set___ImmediatePackage (javax.jmi.reflect.RefPackage immediatePackage) {
		if (immediatePackage != null) {
			// The package must be an IMMRObject with a non-null qualified name, otherwise the cast
			// or the equals call throws.
			if (((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
				this.___immediatePackage = null; 
			else
				this.___immediatePackage = immediatePackage;
		} else
			this.___immediatePackage = null;
	}
	
	public List get___ListOfInstantiators () {
		// Walks the instantiator chain upward and puts each newer parent in front, so the
		// outermost instantiator comes first and the direct one last. Example: if A instantiated
		// this object and B instantiated A, the list grows to [A], then [B, A]. The chain must end
		// in null for the loop to finish; an object with no instantiator gets an empty list.
		ArrayList list = new ArrayList(1);
		IMMRObject parent = this.get___Instantiator();
		while (parent != null) {
			if (list.size() == 0) list.add(parent);
			else list.add(0, parent);
			parent = parent.get___Instantiator();
		}
		return list;
	}
	   
	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator () {
		return ___instantiator;
	}    
	   
	public void set___Instantiator (com.sap.ip.mmr.m1layer.IMMRObject ___instantiator) {
		this.___instantiator = ___instantiator;
	}
	
	public boolean throwsConstraintViolations () {
		// Returns true for every instance.
		return true;
	}
	
	/*******************************************************************
	 * 
	 * IMMRAssociation Interface
	 * 
	 ********************************************************************/
	
	public void setAssociationImpl (com.sap.ip.mmr.foundation.AssociationsContainer assocImpl) {
		// Must run after set___QualifiedName, because the name read here becomes the association
		// id; both ends are registered with the same multiplicity and two false flags.
		___associationImpl = assocImpl;
		// the fully qualified name serves as the id of this association
		setAssociationId(___qualifiedName);
		// set all infos about the association in the implementation
		___associationImpl.addAssociationEndInfo(___qualifiedName,
							new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
							new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
							false, false);
	}
	   
	public java.util.Collection refQuery (javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof org.omg.cwm.analysis.transformation.TransformationTask
|| queryObject instanceof org.omg.cwm.analysis.transformation.TransformationTask
) {
			// The ends are resolved first, so the comparison below never sees uninitialised fields
			// unless the meta object lacks an end.
			setAssociationEnds();
			// check if the queryEnd is on ths association
			if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd))
				return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
			else throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		} else throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, queryObject, queryObject.refMetaObject());
	}
	   
	public List queryFirstEnd (javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof  org.omg.cwm.analysis.transformation.TransformationTask
) {
			setAssociationEnds();
			// Any object that is not a TransformationTask raises TypeMismatchException, which
			// names TransformationTask as the expected type.
			return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
		}
		 else throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, queryObject, queryObject.refMetaObject());
	}

	public List querySecondEnd (javax.jmi.reflect.RefObject queryObject) {
		if (queryObject instanceof  org.omg.cwm.analysis.transformation.TransformationTask
) {
			setAssociationEnds();
			return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
		}
		 else throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, queryObject, queryObject.refMetaObject());
	}

	public boolean refLinkExists (javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	{
		// firstEnd and secondEnd must be either TransformationTask or TransformationTask
		if (firstEnd != null
&& !(firstEnd instanceof org.omg.cwm.analysis.transformation.TransformationTask
)) 
			throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, firstEnd, firstEnd.refMetaObject());
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.transformation.TransformationTask
))
			throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, secondEnd, secondEnd.refMetaObject());
		// Null ends pass the checks above and reach the container unchanged; the container's
		// handling of them decides the answer.
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
	   
	public boolean refAddLink (javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	{
		// type check of firstEnd
		if (firstEnd != null
&& !(firstEnd instanceof org.omg.cwm.analysis.transformation.TransformationTask
)) 
			throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, firstEnd, firstEnd.refMetaObject());
		// type check of secondEnd
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.transformation.TransformationTask
))
			throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		// The link is added under this association's id, so setAssociationImpl must have installed
		// the container first; the result is the container's.
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}
	   
	public boolean refRemoveLink (javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	{
		// type check of firstEnd
		if (firstEnd != null
&& !(firstEnd instanceof org.omg.cwm.analysis.transformation.TransformationTask
)) 
			throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, firstEnd, firstEnd.refMetaObject());
		// type check of secondEnd
		if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.transformation.TransformationTask
))
			throw new javax.jmi.reflect.TypeMismatchException(TransformationTask.class, secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();
		// The same type rules as refAddLink apply, so only a pair of TransformationTask ends, or
		// nulls, reaches the container.
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
	
	/**
	 * Resolves the two association ends from the meta object, in the order
	 * in which they are contained there.
	 */
	private void setAssociationEnds () {
		// The lookup runs only while an end is still missing, so after the first success the call
		// does nothing; any content that is not an AssociationEnd is skipped.
		if (___aeFirst == null || ___aeSecond == null) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// Stops as soon as two ends are found; if the meta object has fewer than two, the
			// missing ones stay null and the next call searches again.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
				Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null) ___aeFirst = (javax.jmi.model.AssociationEnd)o;
					else if (___aeSecond == null) ___aeSecond = (javax.jmi.model.AssociationEnd)o;
				}
			}
		}
	}  
	
	public String getAssociationId () {
		return ___associationId;
	}
	
	public void setAssociationId (String ___associationId) {
		this.___associationId = ___associationId;
	}
	
	/*******************************************************************
	 * 
	 * IMMRObject : MOF layer
	 * 
	 * *****************************************************************/
	   
	protected int getMofLayer() {
		// Marks instances as belonging to the M1 layer.
		return 1;
	}
	
	/*******************************************************************
	 * 
	 * IMMRAssociation : Standard MOF-Methods
	 * 
	 ********************************************************************/
	
	/*
	 * Returns all links of this association
	 */
	public java.util.Collection refAllLinks() {
		setAssociationEnds();
		// Returns the container's links for this association id; the ends are resolved first even
		// though only the id is passed.
		return ___associationImpl.refAllLinks(getAssociationId());
	}

	public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();
		java.util.Collection c = null;
		// The name match is exact and case-sensitive, and the first end wins if both ends share a
		// name. Example: an endName equal to the first end's name calls queryFirstEnd, where an
		// object that is not a TransformationTask still fails with TypeMismatchException.
		if(___aeFirst.getName().compareTo(endName) == 0) {
			c = queryFirstEnd(queryObject);
		} else if(___aeSecond.getName().compareTo(endName) == 0) {
			c = querySecondEnd(queryObject);
		} else {
			// Any other name is rejected, including a name that belongs to a different
			// association.
			throw new javax.jmi.reflect.InvalidNameException(endName);
		}
		return c;
	}

	/*
	 * Queries the association ends by the mof id of the query object
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		// Unlike the RefObject overloads, a mof id string gets no type check before it reaches the
		// container.
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	/*
	 * backpointer to the AssociationsContainer
	 */
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		// The container installed by setAssociationImpl; null before that call.
		return this.___associationImpl;
	}
}

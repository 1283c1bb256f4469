package org.omg.cwm.foundation.softwaredeployment;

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

public class SiteMachinesImpl
   implements IMMRObject, IMMRAssociation, SiteMachines
{

/** Constant required for serializable classes */
static final long serialVersionUID = -404850093L;

/** The Logging Location object used for tracing. */
protected static final Location ___location = Utilities.getUtilities().getLocation(
    (SiteMachinesImpl.refBaseObjectClass == null) ? SiteMachinesImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : SiteMachinesImpl.refBaseObjectClass);

/** Object identifier. */
protected String ___mofId;

/** State of this refObject. */
protected transient StateEnum ___state = StateEnum.STATE_NEW;;

/** Version of the generator. */
protected final String ___generatorVersion = "1.1.1";

/** The repository of this element. */
protected  transient IRepository ___repository;

/** Reference to meta object. */
protected transient RefObject ___metaObject;

/** The composite element of this element. */
protected transient RefFeatured ___composite = null;

/** Reference to the instantiator of this mof object. */
protected transient IMMRObject ___instantiator;

/** Tagged value for creation date of this element. */
protected String ___createdAt;

/** Tagged value for creator of this element. */
protected String ___createdBy;

/** Tagged value for modification date of this element. */
protected String ___lastChangedAt;

/** Tagged value for modificator of this element. */
protected String ___lastChangedBy;

/** Tagged value for release of this element. */
protected String ___release;

/** Tagged value for deprecation of this element. */
protected int ___deprecated;

/** Qualified name required for resolution during runtime. 
	 The qualified name consists of the complete qualified name 
	 of the parent (separator is ".") plus the element name. */
protected String ___qualifiedName;

/** Qualified name of the immediate package required for resolution during runtime. */
protected String ___qualifiedNameImmediatePackage;

/** The immediate package of this element. */
protected transient RefPackage ___immediatePackage = null;

/**
 * Container holding the links of all associations. This object reads and writes only the entries
 * keyed by ___associationId.
 */
protected transient AssociationsContainer ___associationImpl;
protected transient String ___associationId;
/**
 * Cached ends filled by setAssociationEnds; they are transient and resolved again after
 * deserialization.
 */
protected transient AssociationEnd ___aeFirst;
protected transient AssociationEnd ___aeSecond;

/** Lazily loaded class objects. */
static Class refBaseObjectClass;
/**
 * Filled on demand by the type checks below and used only as the expected type in
 * TypeMismatchException.
 */
static Class siteClass;
static Class machineClass;


/**
 * Default constructor
 */
public SiteMachinesImpl()
{
}

/**
 * Creates the association with a new MOF id in the given repository.
 * 
 * @param	   repository		repository of this element
 */
public SiteMachinesImpl(IRepository repository)
{ 
	// Each construction gets a fresh MOF id, and equality and hashing rest on it. The default
	// constructor leaves it null until set___MofId or ___copy sets it.
	super();
	___repository = repository;
	___mofId = Repository.createMofId();
}

/**
 * Determines, whether or not a link exists between the end objects.
 *
 * @param  x  The first end object of the link.
 * @param  y  The second end object of the link.
 * @return  Whether there is such a link (then true) or not.
 */
public boolean exists(Site x, Machine y)
	throws JmiException {
	
	// Null for either argument matches any object at that end, as in refLinkExists.
	return refLinkExists(x,y);
}

/**
 * Returns the AssociationEnd Site.
 * 
 * @return Site
 */
public Site getSite(Machine x)
	throws JmiException {
		
	// A Machine is passed here, so the query returns the Site side of its links. By the 0..1
	// multiplicity this holds at most one element.
	Collection col = ___associationImpl.querySecondEnd(___associationId, x);		
	Site o = null;			
	// If there is no link, or the container returns null, the result is null. If there are several
	// entries, only the first is returned and the rest are ignored.
	if (col != null && col.size() > 0) {
		Iterator iter = col.iterator();
		o = (Site) iter.next();
	}
	return o;
}

/**
 * Returns the AssociationEnd Machine.
 * 
 * @return Collection
 */
public Collection getMachine(Site x)
	throws JmiException {
		
	// The Site is passed to the container's first-end query to obtain its Machines.
	return ___associationImpl.queryFirstEnd(___associationId, x); 
}

/**
 * Adds a link on the association object.
 *
 * @param  x  The first end object of the link.
 * @param  y  The second end object of the link.
 * @return  true: if the link was added, false else.
 */
public boolean add(Site x, Machine y)
	throws JmiException {
		
	return refAddLink(x,y);
}

/**
 * Removes a link on the association object.
 *
 * @param  x  The first end object of the link.
 * @param  y  The second end object of the link.
 * @return  true: if the link was removed, false else.
 */
public boolean remove(Site x, Machine y)
	throws JmiException {
		
	return refRemoveLink(x,y);
}

/**
 * Returns the qualified name and the Mof id of the mof object and additional information.
 *
 * @return Returns a <code>String</code> containing the results.
 */
public String toString() {
	// super.toString appends the identity-based text, so two equal objects still print
	// differently.
	return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}

/**
 * Returns the corresponding meta-object if existing.
 *
 * @return  Returns the inner or corresponding meta-class.
 */
public RefObject refMetaObject() {	
	// The meta object is looked up by its fixed qualified name in the repository on every call,
	// with no caching.
	return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.SiteMachines",false);
}

/**
 * Returns the immediate Package. A package named MOF_PACKAGE_M1_ROOT counts as non-existent.
 *
 * @return  The immediate Package of this model object.
 */
public RefPackage refImmediatePackage() {
	
	// A cached package named MOF_PACKAGE_M1_ROOT is reported as no package. The cache itself keeps
	// the reference.
	if (___immediatePackage != null) {
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
	}
	else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
		___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
	}
	return ___immediatePackage;
}

/**
 * For package or subclasses of it the outermost package is returned otherwise it
 * is always the package itself. This uses the implementation inside RefPackage in which
 * the immediate package is known.
 *
 * @return  The outermost package of this model object.
 */
public RefPackage refOutermostPackage() {
	
	RefPackage rp = refImmediatePackage();
	// With no package, or directly under the M1 root, the M1 top-level package is the outermost.
	if (rp == null) return ___repository.getTopLevelPackageM1();

	if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

	// The rp != null test always holds at this point, because null was already returned above. The
	// recursion stops at a package that equals this object.
	if (rp != null && !rp.equals(this)) {
		RefPackage rp_ = rp.refOutermostPackage();
		if (rp_ != null) rp = rp_;
	}
	return rp;
}

/**
 * Returns the MOF identifier.
 *
 * @return  The MOF identifier of the model object.
 */
public String refMofId() {
	return ___mofId;
}

/**
 * Uses com.sap.ip.mmr.m1layer.Verifyer to check the constraints.
 *
 * @return  List of VerifyConstraintProblems.
 */
public Collection refVerifyConstraints(boolean deepVerify) {

	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this,deepVerify);
}

public IRepository get___Repository(){
	return ___repository; 
}

public void set___Repository(IRepository repository){
	___repository = repository; 
}

/**
 * This method identifies objects via MOF Ids, if used in mixed environments.
 * A String is compared as a MOF Id.
 *
 * @return true: if the other object has the same MOF Id, false else.
 */
public boolean equals(Object o)
{
	String mofId = null;

	if (o instanceof RefBaseObject) {						
		mofId = ((RefBaseObject)o).refMofId();
	}
	else if (o instanceof String) {
		mofId = (String)o;
	}

	// A String argument is compared directly as a MOF id. Any other type yields null and so false.
	// A null ___mofId throws NullPointerException here.
	return ___mofId.equals(mofId);
}

public int hashCode() 
{	
	// Uses the same MOF id as equals, so equal objects hash alike. This requires ___mofId to be
	// non-null.
	return ___mofId.hashCode();
}

/**
 * Determines whether the object is already saved in the database after having changed it before.
 * 
 * @return true: if it wasn't saved yet, false else.
 */
public boolean is___Changed() {
		
	return ___state == StateEnum.STATE_CHANGED; 
}

/**
 * Determines whether the object is new.
 * 
 * @return true: if the state is STATE_NEW, false else. 
 */
public boolean is___New() {
	
	return ___state == StateEnum.STATE_NEW; 
}

/** Returns the state of the mof object. @return StateEnum */
public StateEnum get___State() {
	
	return ___state;
}

/**
 * Sets the state of the mof object as derived by StateEnum.changeState
 * from the old and the new state.
 *
 * @param   state The new state.
 * @see	 com.sap.ip.mmr.StateEnum
 */
public void set___State(StateEnum state) {
	
	// The resulting state depends on both the old and the requested state through
	// StateEnum.changeState, so it may differ from the argument.
	___state = StateEnum.changeState(___state,state);
}

/** Returns the version of the generator. @return The version of the generator. */
public String get___GeneratorVersion() {
		
	return ___generatorVersion;
}

/**
 * Sets the creation date of the mof object.
 *
 * @param   createdAt The creation date of the mof object.
 */
public void set___CreatedAt(String createdAt) {
		
	___createdAt = createdAt;
}

/** Returns the creation date of the mof object. @return The creation date of the mof object. */
public String get___CreatedAt() {
		
	return ___createdAt;
}

/**
 * Sets the creator of the mof object.
 *
 * @param   createdBy The creator of the mof object.
 */
public void set___CreatedBy(String createdBy) {
		
	___createdBy = createdBy;
}

/** Returns the creater of the mof object. @return The creater of the mof object. */
public String get___CreatedBy() {
		
	return ___createdBy;
}

/**
 * Sets the date of last change of the mof object.
 *
 * @param   lastChangedAt The date of last change of the mof object.
 */
public void set___LastChangedAt(String lastChangedAt) {
		
	___lastChangedAt = lastChangedAt;
}

/** Returns the date of last change of the mof object. @return The date of last change of the mof object. */
public String get___LastChangedAt() {
		
	return ___lastChangedAt;
}

/**
 * Sets the user who changed the mof object last.
 *
 * @param   lastChangedBy The user who changed the mof object last.
 */
public void set___LastChangedBy(String lastChangedBy) {
		
	___lastChangedBy = lastChangedBy;
}

/** Returns the user who changed the mof object last. @return The user who changed the mof object last. */
public String get___LastChangedBy() {
		
	return ___lastChangedBy;
}

/**
 * Sets the release of the mof object.
 *
 * @param   release The release of the mof object.
 */
public void set___Release(String release) {
		
	___release = release;
}

/** Returns the release of the mof object. @return The release of the mof object. */
public String get___Release() {
		
	return ___release;
}

/**
 * Sets the deprecated of the mof object.
 *
 * @param   deprecated The deprecated of the mof object.
 */
public void set___Deprecated(int deprecated) {
		
	___deprecated = deprecated;
}

/** Returns the deprecated of the mof object. @return The deprecated of the mof object. */
public int get___Deprecated() {
		
	return ___deprecated;
}

/**
 * Sets the immediate feature which consists of the instance.
 *
 * @param   feat The immediate feature which consists of the instance.
 */
public void set___ImmediateComposite(RefFeatured feat) {
		
	___composite = feat;
}

/**
 * Copy method to copy generic parts of the element. 
 * 
 * @param o IMMRObject: Element which contains the generic part to be copied to ourself.
 */
public void ___copy(IMMRObject o) {
	
	// Copies identity and tagged values only. The composite is cleared below, and the association
	// container, id, cached ends and state keep their current values.
	___mofId = o.get___MofId();
	___repository = o.get___Repository();
	___qualifiedName = o.get___QualifiedName();
	___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	___immediatePackage = o.get___ImmediatePackage();
	// The composite is deliberately not taken over from the source object.
	___composite = null;
	___createdAt = o.get___CreatedAt();
	___createdBy = o.get___CreatedBy();
	___lastChangedAt = o.get___LastChangedAt();
	___lastChangedBy = o.get___LastChangedBy();
	___release = o.get___Release();
	___deprecated = o.get___Deprecated();
}

/** Returns the mofId of the mof object. @return The mofId of the mof object. */
public String get___MofId() {
	
	return ___mofId;
}

/**
 * Sets the mof id of the mof object.
 *
 * @param   mofId The mof id of the mof object.
 */
public void set___MofId(String mofId) {
		
	___mofId = mofId;
}

/** Returns the qualified name of the mof object. @return The qualified name of the mof object. */
public String get___QualifiedName() {
	
	return ___qualifiedName;
}

/** Returns the qualified name of the immediate package of the mof object.
 * @return The qualified name of the immediate package of the mof object. */
public String get___QualifiedNameImmediatePackage() {
	
	return ___qualifiedNameImmediatePackage;
}

/** Returns the immediate package of the mof object. @return RefPackage - the immediate package of the mof object. */
public RefPackage get___ImmediatePackage() {
	
	return ___immediatePackage;
}

/**
 * Sets the qualified name of the mof object. This should only happen by the runtime environment.
 *
 * @param   qualifiedName The qualified name of the mof object.
 */
public void set___QualifiedName(String qualifiedName) {
			
	___qualifiedName = qualifiedName;
}

/**
 * Sets the qualified name of the immediate package of the mof object. This should only happen by the runtime environment.
 *
 * @param   qualifiedNameImmediatePackage The qualified name of the immediate package of the mof object.
 */
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
		
	___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}

/**
 * Sets the immediate package. This should only happen by the runtime environment. Setting the immediate package of a standard M1 package always
 * means: non-existent.
 *
 * @param   immediatePackage The immediate package of the mof object.
 */
public void set___ImmediatePackage(RefPackage immediatePackage) {	
	
	// A null argument clears the package. A package named MOF_PACKAGE_M1_ROOT is stored as null,
	// matching refImmediatePackage.
	if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		___immediatePackage = null;
	else
		___immediatePackage = immediatePackage;
}

/**
 * Gets list of instantiators, outermost first. 
 */
public List get___ListOfInstantiators()
{
	// Walks up the instantiator chain, inserting each parent at the front. For a chain self→A→B
	// the result is [B, A], with the outermost first and this object excluded.
	List list = new ArrayList(1);
	
	for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
		if (list.size() == 0)
			list.add(parent);
		else
			list.add(0,parent);
	}
	
	return list;
}

/**
 * Gets instantiator. 
 */
public IMMRObject get___Instantiator()
{
	return ___instantiator;
}

/**
 * Sets instantiator. 
 * @param instantiator Reference to the instantiator.
 */
public void set___Instantiator(IMMRObject instantiator)
{
	___instantiator = instantiator;
}

/**
 * Tells whether constraint violations are thrown in the corresponding modification methods.
 *
 * @return always true.
 */
public boolean throwsConstraintViolations() 
{ 
	// Modification methods of this association always report constraint violations by throwing.
	return true; 
}

/**
 * Sets the associations container and registers the multiplicities of both ends.
 * 
 * @param associationImpl com.sap.ip.mmr.foundation.AssociationsContainer
 */
public void setAssociationImpl(AssociationsContainer associationImpl)
{
	___associationImpl = associationImpl;
	// The association id is taken from the qualified name, so set___QualifiedName must run before
	// this method. Otherwise every later container call is keyed by a null id.
	setAssociationId(___qualifiedName);
	// Registers the end multiplicities under the same key used as the association id. The first
	// end (Site) is 0..1. The second end (Machine) has upper bound -1, which in MOF means
	// unbounded. So one Site can hold many Machines, and each Machine belongs to at most one Site.
	___associationImpl.addAssociationEndInfo(___qualifiedName,new MultiplicityTypeImpl(0, 1, false, false),
									  new MultiplicityTypeImpl(0, -1, false, true), false, false);
}

/**
 * Find all links via one association end for a given RefBaseObject.
 * Based on JMI Specification quering links. This query method is specific for an association end.
 *
 * @param queryEnd The association end for which the links should be retrned.
 * @param queryObject The RefObject for which all links are returned.
 *
 * @return A collection of RefObjects agreed with the multiplicities.
 *
 * @exception TypeMismatchException When queryObject is neither a Site nor a Machine.
 * @exception InvalidCallException Thrown when queryEnd is not an end of this association.
 */
public Collection refQuery(RefObject queryEnd, RefObject queryObject) { 
	
	// Allowed for Site and Machine.
	if (!(queryObject instanceof Site) && !(queryObject instanceof Machine))
		throw new TypeMismatchException((siteClass != null) ?
			siteClass : (siteClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Site")),queryObject,queryObject.refMetaObject());
	// The ends must be resolved before they are compared with queryEnd below. If the meta object
	// has fewer than two ends, one of them stays null and the comparison throws
	// NullPointerException.
	setAssociationEnds();
	// Only the ends of this association are allowed.
	if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) 
		throw new InvalidCallException(queryEnd,queryEnd.refMetaObject());

	// Delegates by end name. The chosen end's query method then checks the object's type again, so
	// a Machine queried on the Site end still fails with TypeMismatchException.
	return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
}

/**
 * Find all links via the first association end for a given RefBaseObject.
 * Based on JMI Specification quering links. This query method is specific for an association end.
 *
 * @param queryObject The RefObject for which all links are returned.
 *
 * @return A collection of RefObjects.
 *
 * @exception TypeMismatchException When queryObject is not of the correct type.
 */
public List queryFirstEnd(RefObject queryObject) {
	
	// Allowed for Site.	
	if (!(queryObject instanceof Site)) 
		throw new TypeMismatchException((siteClass != null) ?
			siteClass : (siteClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Site")),queryObject,queryObject.refMetaObject());

	setAssociationEnds();

	return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}

/**
 * Find all links via the second association end for a given RefBaseObject.
 * Based on JMI Specification quering links. This query method is specific for an association end.
 *
 * @param queryObject The RefObject for which all links are returned.
 *
 * @return A collection of RefObjects.
 *
 * @exception TypeMismatchException When queryObject is not of the correct type.
 */
public List querySecondEnd(RefObject queryObject) {
	
	// Allowed for Machine.	
	if (!(queryObject instanceof Machine)) 
		throw new TypeMismatchException((machineClass != null) ?
			machineClass : (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")),queryObject,queryObject.refMetaObject());

	setAssociationEnds();

	return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}

/**
 * Determines, whether or not a link exists between the end objects.
 * Based on JMI Specification checking the existance of links.
 *
 * @param firstEnd  The first end object of the link.
 * @param secondEnd  The second end object of the link.
 *
 * @return Whether there is such a link (then true) or not.
 *
 * @exception TypeMismatchException When firstEnd is not of the correct type.
 * @exception TypeMismatchException When secondEnd is not of the correct type.
 */
public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

	// Allowed for  Site.
	// Both "firstEnd" and "secondEnd" may be null, meaning "match any object at this position".
	if (firstEnd != null && !(firstEnd instanceof Site)) 
		throw new TypeMismatchException((siteClass != null) ?
			siteClass : (siteClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Site")),firstEnd,firstEnd.refMetaObject());

	// Allowed for  Machine.
	// Both "firstEnd" and "secondEnd" may be null, meaning "match any object at this position".
	if (secondEnd != null && !(secondEnd instanceof Machine)) 
		throw new TypeMismatchException((machineClass != null) ?
			machineClass : (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")),secondEnd,secondEnd.refMetaObject());

	setAssociationEnds();

	return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
}

/**
 * Adds a link on the association object. 
 * Based on JMI Specification adding links.
 *
 * @param firstEnd  The first end object of the link.
 * @param secondEnd  The second end object of the link.
 *
 * @return true  if the link was added, false else.
 *
 * @exception TypeMismatchException When firstEnd is not of the correct type.
 * @exception TypeMismatchException When secondEnd is not of the correct type.
 */
public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

	// Allowed for  Site.
	// Both "firstEnd" and "secondEnd" may be null, meaning "match any object at this position".
	if (firstEnd != null && !(firstEnd instanceof Site)) 
		throw new TypeMismatchException((siteClass != null) ?
			siteClass : (siteClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Site")),firstEnd,firstEnd.refMetaObject());

	// Allowed for  Machine.
	// Both "firstEnd" and "secondEnd" may be null, meaning "match any object at this position".
	if (secondEnd != null && !(secondEnd instanceof Machine)) 
		throw new TypeMismatchException((machineClass != null) ?
			machineClass : (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")),secondEnd,secondEnd.refMetaObject());

	setAssociationEnds();

	return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
}

/**
 * Removes a link on the association object. 
 * Based on JMI Specification removing links.
 *
 * @param firstEnd  The first end object of the link.
 * @param secondEnd  The second end object of the link.
 *
 * @return true if the link was removed, false else.
 *
 * @exception TypeMismatchException When firstEnd is not of the correct type.
 * @exception TypeMismatchException When secondEnd is not of the correct type.
 */
public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

	// Allowed for  Site.
	// Both "firstEnd" and "secondEnd" may be null, meaning "match any object at this position".
	if (firstEnd != null && !(firstEnd instanceof Site)) 
		throw new TypeMismatchException((siteClass != null) ?
			siteClass : (siteClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Site")),firstEnd,firstEnd.refMetaObject());

	// Allowed for  Machine.
	// Both "firstEnd" and "secondEnd" may be null, meaning "match any object at this position".
	if (secondEnd != null && !(secondEnd instanceof Machine)) 
		throw new TypeMismatchException((machineClass != null) ?
			machineClass : (machineClass = loadClass("org.omg.cwm.foundation.softwaredeployment.Machine")),secondEnd,secondEnd.refMetaObject());

	setAssociationEnds();

	return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
}

/** Takes the first two association ends of the meta object as the ends of this association. */
private void setAssociationEnds()
{
	// Ends are resolved lazily from the meta object once and then cached. Both fields stay null
	// until the first link or query call reaches here.
	if (___aeFirst == null || ___aeSecond == null) {
		Association assocMeta = (Association)refMetaObject();
		Iterator iter = assocMeta.getContents().iterator();
		// The first AssociationEnd found in the contents becomes the first end, and the next one
		// becomes the second. Reordering the meta object's contents swaps the two ends.
		while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
			Object o = iter.next(); 
			if (o instanceof AssociationEnd) {
				if (___aeFirst == null)
					___aeFirst = (AssociationEnd)o;
				else if (___aeSecond == null)
					___aeSecond = (AssociationEnd)o;
			}		
		}
	}
}

public String getAssociationId()
{
	return ___associationId;
}

public void setAssociationId(String associationId)
{
	___associationId = associationId;
}

/**
 * Association instances belong to MOF layer 1.
 */
protected int getMofLayer()
{
	return 1;
}

/**
 * Find all links for this association object.
 * Based on JMI Specification quering links.
 *
 * @return A collection of RefObjects.
 */
public Collection refAllLinks() {

	setAssociationEnds();

	return ___associationImpl.refAllLinks(getAssociationId());
}

/**
 * Find all links via one association end name for a given RefBaseObject.
 * Based on JMI Specification quering links. This query method is specific for an association end.
 *
 * @param endName The name of the association end for which the links should be retrned. The association end name
				  depending on the definition in the classdiagram or the metada.
 * @param queryObject The RefObject for which all links are returned
 *
 * @return A collection of RefObjects.
 */
public Collection refQuery(String endName, RefObject queryObject) {
	
	setAssociationEnds();
	Collection c = null;

	// Names are matched exactly against the first end, then the second. A null endName throws
	// NullPointerException from compareTo before InvalidNameException can be reached.
	if (___aeFirst.getName().compareTo(endName) == 0) {
		c = queryFirstEnd(queryObject); 
	}
	else if (___aeSecond.getName().compareTo(endName) == 0) { 
		c = querySecondEnd(queryObject); 
	}
	else {
		// An unknown end name is reported by name rather than returning an empty collection.
		throw new InvalidNameException(endName);
	}

	return c;
}	

/**
 * Find all links via the first association end for a given Mofid.
 *
 * @param mofId The mofid of the queried object.
 *
 * @return A list of RefObjects.
 */
public List queryFirstEnd(String mofId) {

	setAssociationEnds();

	return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
}


/**
 * Find all links via the second association end for a given Mofid.
 *
 * @param mofId The mofid of the queried object.
 *
 * @return A list of RefObjects.
 */
public List querySecondEnd(String mofId) {

	setAssociationEnds();

	return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
}

/**
 * Gets the associationContainer. Works only internal.
 *
 * @return com.sap.ip.mmr.foundation.AssociationsContainer.
 */
public AssociationsContainer get___AssociationsContainer()
{
	return ___associationImpl;
}

/** Transforms a class name-string to a class object. */
static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// Turns a missing class into a NoClassDefFoundError, so callers need no checked exception.
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}

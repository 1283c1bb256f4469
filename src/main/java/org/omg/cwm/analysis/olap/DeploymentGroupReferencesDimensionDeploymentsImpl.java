/*
 * Implements a JMI association whose first end is a DimensionDeployment and whose second end is a
 * DeploymentGroup, storing its links in a shared AssociationsContainer. The typed methods (exists,
 * add, remove) call the reflective refLinkExists, refAddLink and refRemoveLink, which check both
 * end types, cache the metamodel's association ends and then forward to the container under the
 * association id. setAssociationImpl must run before any link operation, and the qualified name
 * must be set before it, because that name becomes the association id. The remaining members keep
 * repository bookkeeping: the MOF id used for identity, lifecycle state, audit strings, the
 * enclosing package and the instantiator chain.
 */
package org.omg.cwm.analysis.olap;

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
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DeploymentGroupReferencesDimensionDeploymentsImpl implements IMMRObject, IMMRAssociation, DeploymentGroupReferencesDimensionDeployments {

	
	static final long serialVersionUID = 208777770L;  
	
  

  /**
   * Built at class initialisation from the RefBaseObject class object, which loadClass resolves
   * and caches in classRefBaseObject.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((DeploymentGroupReferencesDimensionDeploymentsImpl.classRefBaseObject == null) ? (DeploymentGroupReferencesDimensionDeploymentsImpl.classRefBaseObject = loadClass("javax.jmi.reflect.RefBaseObject")) : DeploymentGroupReferencesDimensionDeploymentsImpl.classRefBaseObject);  
  /**
   * Identity of this object: equals, hashCode and toString all read it, so it must be set before
   * they are used, by the repository constructor, set___MofId or ___copy.
   */
  protected String ___mofId;  
  /**
   * Only set___State changes this, through StateEnum.changeState; is___New and is___Changed test
   * it.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;  
  protected final String ___generatorVersion = "1.1.1";  
  protected transient IRepository ___repository;  
  protected transient RefObject ___metaObject;  
  /**
   * Set by set___ImmediateComposite; ___copy resets it to null instead of copying it.
   */
  protected transient RefFeatured ___composite = null;  
  /**
   * Parent link that get___ListOfInstantiators follows until it reaches null.
   */
  protected transient IMMRObject ___instantiator;  
  protected String ___createdAt;  
  protected String ___createdBy;  
  protected String ___lastChangedAt;  
  protected String ___lastChangedBy;  
  protected String ___release;  
  protected int ___deprecated;  
  /**
   * Also becomes the association id and the key given to addAssociationEndInfo in
   * setAssociationImpl.
   */
  protected String ___qualifiedName;  
  /**
   * refImmediatePackage resolves this name into ___immediatePackage only when it is needed.
   */
  protected String ___qualifiedNameImmediatePackage;  
  protected transient RefPackage ___immediatePackage = null;  
  /**
   * Installed by setAssociationImpl; every link and query method calls it.
   */
  protected transient AssociationsContainer ___associationImpl;  
  protected transient String ___associationId;  
  /**
   * First and second metamodel ends, filled once by setAssociationEnds and compared against in
   * refQuery.
   */
  protected transient AssociationEnd ___aeFirst;  
  protected transient AssociationEnd ___aeSecond;  

  
  /**
   * Leaves the repository and MOF id null; a caller must supply them, for example through
   * set___Repository and set___MofId or ___copy.
   */
  public DeploymentGroupReferencesDimensionDeploymentsImpl() {
  } 

  
  /**
   * Each instance built here gets a new MOF id from Repository.createMofId.
   */
  public DeploymentGroupReferencesDimensionDeploymentsImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
    
    
  /**
   * Arguments go to the reflective call in end order: the DimensionDeployment first, the
   * DeploymentGroup second.
   */
  public boolean exists(DimensionDeployment DimensionDeployment, DeploymentGroup DeploymentGroup) throws  JmiException {
      return refLinkExists(DimensionDeployment, DeploymentGroup);
  }
    
    
  /**
   * Returns the DimensionDeployments linked to the given DeploymentGroup. It calls the container
   * directly, so it runs no type check and does not fill the cached ends.
   */
  public java.util.Collection getDimensionDeployment(DeploymentGroup DeploymentGroup) throws  JmiException {
      return ___associationImpl.querySecondEnd(___associationId, DeploymentGroup);
  }
    
    
  /**
   * Queries from the DimensionDeployment side and returns the first element of the result; it
   * returns null when the result is null or empty and ignores any further elements.
   */
  public org.omg.cwm.analysis.olap.DeploymentGroup getDeploymentGroup(DimensionDeployment DimensionDeployment) throws  JmiException {
      java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, DimensionDeployment);
      org.omg.cwm.analysis.olap.DeploymentGroup o = null;
      if (col != null && col.size() > 0) {
          java.util.Iterator iter = col.iterator();
          o = (org.omg.cwm.analysis.olap.DeploymentGroup ) iter.next();
      }  
      
      return o;
  }
    
    
  /**
   * Type checking and delegation happen in refAddLink; the container decides the boolean result.
   */
  public boolean add(DimensionDeployment DimensionDeployment, DeploymentGroup DeploymentGroup) throws  JmiException {
      return refAddLink(DimensionDeployment, DeploymentGroup);
  }
    
    
  public boolean remove(DimensionDeployment DimensionDeployment, DeploymentGroup DeploymentGroup) throws  JmiException {
      return refRemoveLink(DimensionDeployment, DeploymentGroup);
  }
    

  
  /**
   * Example: qualified name "Q" and MOF id "M" give "Q::M (" plus Object.toString plus ") "; an
   * unset name prints as "null".
   */
  public String toString() {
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
   * Looks up the metamodel association by its fixed qualified name on every call; the result is
   * not cached.
   */
  public RefObject refMetaObject() {
	return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DeploymentGroupReferencesDimensionDeployments", false);
  }
  

  
  /**
   * A cached root package yields null. With no cached package, a non-root name is resolved through
   * the repository's top-level M1 package and cached. A null name or the root name leaves null.
   */
  public RefPackage refImmediatePackage() {
	if (___immediatePackage != null) {
	  if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
		return null;
	} else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
	  ___immediatePackage 
		= ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }  
	return ___immediatePackage;
  }
  

  
  public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no enclosing package the repository's M1 top-level package is outermost.
		if(rp == null)
			return ___repository.getTopLevelPackageM1();
		if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();
		// The equals check stops an object that is its own package from recursing; a null
		// outermost result keeps rp.
		if(rp != null && !(rp.equals(this))) {
			RefPackage rp_ = rp.refOutermostPackage();
			if(rp_ != null)
				rp = rp_;
		}
		return rp;
  }
  

  
  public String refMofId() {
    return ___mofId;
  }
  

  
  /**
   * A new Verifyer is created for each call, so no verification state carries over between calls.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
	Verifyer v = Verifyer.createVerifyer();
	return v.refVerifyConstraints(this, deepVerify);
  }
  

  
  public IRepository get___Repository() {
    return ___repository;
  }
  

  
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }
  

  
  /**
   * Compares MOF ids: another RefBaseObject gives its refMofId, and a String is compared directly.
   * Any other type leaves otherMofId null, so the result is false; for example equals("M") is true
   * when ___mofId is "M".
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if (other instanceof RefBaseObject) {
      otherMofId =  ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }

    return ___mofId.equals(otherMofId);
  }
  

 
  /**
   * Matches equals, since both depend only on the MOF id.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }
  

  
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  

  
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  

  
  public StateEnum get___State() {
    return ___state;
  }
  

  
  /**
   * Stores the value that StateEnum.changeState returns for the current and requested state, which
   * need not be the requested state.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }
  

  
  public String get___GeneratorVersion() {
    return ___generatorVersion; 
  }
  

  
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  

  
  public String get___CreatedAt() {
    return ___createdAt;
  }
  

  
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  

  
  public String get___CreatedBy() {
    return ___createdBy;
  }
  

  
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  

  
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  

  
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  

  
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  

  
  public void set___Release(String release) {
    ___release = release;
  }
  

  
  public String get___Release() {
    return ___release;
  }
  

  
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  

  
  public int get___Deprecated() {
    return ___deprecated;
  }
  

  
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }
  

  
  /**
   * Copies identity, repository, names, package and audit fields from o and clears the composite.
   * State, instantiator and the association container, id and cached ends are left as they were.
   */
  public void ___copy(IMMRObject o) {
	  ___mofId = o.get___MofId();
	  ___repository = o.get___Repository();
	  ___qualifiedName = o.get___QualifiedName();
	  ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
	  ___immediatePackage = o.get___ImmediatePackage();
	  ___composite = null;
	  ___createdAt = o.get___CreatedAt();
	  ___createdBy = o.get___CreatedBy();
	  ___lastChangedAt = o.get___LastChangedAt();
	  ___lastChangedBy = o.get___LastChangedBy();
	  ___release = o.get___Release();
	  ___deprecated = o.get___Deprecated();
  }
	  

  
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
    return  ___immediatePackage;
  }
  

  
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  

  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
	  ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  

  
  public void set___ImmediatePackage(RefPackage immediatePackage) {
	  // The root package is stored as null, so refImmediatePackage treats it as having no package;
	  // a non-null argument must implement IMMRObject for the cast to succeed.
	  if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		  ___immediatePackage = null;
	  else
		  ___immediatePackage = immediatePackage;
  }
  

  
  /**
   * Builds the chain of instantiators with the outermost first. Example: instantiator A whose
   * instantiator is B gives [A] after the first step, then B is inserted at index 0, giving [B,
   * A]. With no instantiator the list is empty.
   */
  public List get___ListOfInstantiators() {
	
	ArrayList list = new ArrayList(1);
	IMMRObject parent;
	for (parent = get___Instantiator();parent != null; parent = parent.get___Instantiator()) {
	  if (list.size() == 0)
	    list.add(parent);
	  else
		list.add(0, parent);
	}  
	return list;
  }
  

  
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  

  
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  

  
  public boolean throwsConstraintViolations() {
    // Always true for this association.
    return true;
  }  
  

  
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
	  ___associationImpl = associationImpl; 
	  // Uses the qualified name as the association id, so set___QualifiedName must come first or
	  // the id is null.
	  setAssociationId(___qualifiedName);
	  // Registers the two end multiplicities with the container: lower 0 and upper -1 (unbounded
	  // in MOF) for one end, and exactly 1 for the other.
	  ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true),
                    new MultiplicityTypeImpl(1, 1, false, false), false, false);
  }
    

  
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject )
  {
	// Accepts an object of either end type, but the exception always names DimensionDeployment as
	// the expected class.
	if (!(queryObject instanceof DimensionDeployment) && !(queryObject instanceof DeploymentGroup))
		throw new javax.jmi.reflect.TypeMismatchException(
		  (DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) :
				DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment, 
				queryObject, queryObject.refMetaObject());
	// The ends are cached by setAssociationEnds before ___aeFirst and ___aeSecond are read here.
	setAssociationEnds();
	// queryEnd must be one of the two cached ends, or InvalidCallException is thrown; a match then
	// dispatches through the end's name.
	if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
		throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());

	return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
}
    

  
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject )
  {
	// Only a DimensionDeployment can be queried from this end.
	if (!(queryObject instanceof DimensionDeployment))
		throw new javax.jmi.reflect.TypeMismatchException(
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment, 
			queryObject, queryObject.refMetaObject());
	setAssociationEnds();		  

	// The container is keyed by the association id set in setAssociationImpl.
	return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
}
    

  
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject )
  {
	// The exception reports DeploymentGroup as the expected type, since this end holds a
	// DeploymentGroup.
	if (!(queryObject instanceof DeploymentGroup))
		throw new javax.jmi.reflect.TypeMismatchException(
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup = loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup, 
			queryObject, queryObject.refMetaObject());
	setAssociationEnds();		  

	return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
}
    

  
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd )
  {
	// A null end passes both type checks and goes to the container unchanged.
	if ((firstEnd != null) && !(firstEnd instanceof DimensionDeployment))
		throw new javax.jmi.reflect.TypeMismatchException(								
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment, 
			firstEnd, firstEnd.refMetaObject());
	if ((secondEnd != null) && !(secondEnd instanceof DeploymentGroup))
		throw new javax.jmi.reflect.TypeMismatchException(						
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup = loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup, 
			secondEnd, secondEnd.refMetaObject());
		// Runs for its caching side effect; the cached ends are not read in this method.
		setAssociationEnds();		  
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
    

  
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd )
  {
	// Same checks as refLinkExists: a null end passes, and a wrong type throws
	// TypeMismatchException naming the expected end class.
	if ((firstEnd != null) && !(firstEnd instanceof DimensionDeployment))
		throw new javax.jmi.reflect.TypeMismatchException(								
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment, 
			firstEnd, firstEnd.refMetaObject());
	if ((secondEnd != null) && !(secondEnd instanceof DeploymentGroup))
		throw new javax.jmi.reflect.TypeMismatchException(						
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup = loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup, 
			secondEnd, secondEnd.refMetaObject());
		setAssociationEnds();		  
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
    

  
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd )
  {
	// Same end-type checks as refAddLink before the container removes the link.
	if ((firstEnd != null) && !(firstEnd instanceof DimensionDeployment))
		throw new javax.jmi.reflect.TypeMismatchException(							
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment == null) ?
			(DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment = loadClass("org.omg.cwm.analysis.olap.DimensionDeployment")) :
			DeploymentGroupReferencesDimensionDeploymentsImpl.classDimensionDeployment, 
			firstEnd, firstEnd.refMetaObject());
	if ((secondEnd != null) && !(secondEnd instanceof DeploymentGroup))
			throw new javax.jmi.reflect.TypeMismatchException(							
				(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup == null) ?
				(DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup = loadClass("org.omg.cwm.analysis.olap.DeploymentGroup")) :
				DeploymentGroupReferencesDimensionDeploymentsImpl.classDeploymentGroup, 
				secondEnd, secondEnd.refMetaObject());
	setAssociationEnds();		  
	return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
    

  
  // Caches the first two association ends found in the metamodel association.
  private void setAssociationEnds()
  {
	// Skips the metamodel lookup once both ends are cached. If fewer than two ends are found, the
	// lookup runs again on the next call.
	if (___aeFirst == null || ___aeSecond == null)
	{	  
	  Association assocMeta = (Association) refMetaObject();
	  java.util.Iterator iter =  assocMeta.getContents().iterator();
	  // Stops after two ends, taken in the order getContents returns them; other content elements
	  // are skipped.
	  while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
	  {		  
	    Object o = iter.next();
	    if ((o instanceof AssociationEnd))
	    {
		  if (___aeFirst == null)
		   ___aeFirst = (AssociationEnd) o;
		  else
		  if (___aeSecond == null)
		    ___aeSecond = (AssociationEnd) o;		
				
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
   * This object sits on MOF layer 1, the model-instance layer.
   */
  protected int getMofLayer() {
	return 1;
  }
  

  
  /**
   * Returns every link stored under this association id.
   */
  public java.util.Collection refAllLinks()
  {
	setAssociationEnds();		  
	return ___associationImpl.refAllLinks(getAssociationId());
  }
  

  
  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject )
  {
	setAssociationEnds();
	java.util.Collection c = null;		  
	// Matches the first end's name before the second's, so the first end wins if both names are
	// equal. An unknown name throws InvalidNameException, and the chosen query method checks the
	// object's type again.
	if (___aeFirst.getName().compareTo(endName) == 0)		
	  c = queryFirstEnd(queryObject);
	else
	if (___aeSecond.getName().compareTo(endName) == 0)	
		c = querySecondEnd(queryObject);
	else
	  throw new javax.jmi.reflect.InvalidNameException(endName);		
	return c;
  }
  

  
  /**
   * Queries by MOF id string, so no end-type check is made.
   */
  public java.util.List queryFirstEnd(String mofId)
  {
	setAssociationEnds();		  
	return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
 }
   

  
  public java.util.List querySecondEnd(String mofId)
  {
	setAssociationEnds();		  
	return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  

  
  public AssociationsContainer get___AssociationsContainer() 
  { 
	return ___associationImpl;
  }  


  
  // Lazily resolved class objects used for logging and type-mismatch errors.
  static Class classRefBaseObject;
  /**
   * Filled on first need by loadClass and reused after that.
   */
  static Class classDimensionDeployment;
  static Class classDeploymentGroup;



  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so callers of the
   * lazy class lookups need no throws clause.
   */
  static Class loadClass(String className) {
	try {
	  return Class.forName(className);
	} catch (ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }
}

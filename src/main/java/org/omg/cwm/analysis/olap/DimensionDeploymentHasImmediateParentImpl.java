/*
 * Keeps the links of a 0..1-to-0..1 association between StructureMap objects on the first end and
 * DimensionDeployment objects on the second end. The typed methods (exists, add, remove) forward
 * to the reflective refLinkExists, refAddLink and refRemoveLink, which check each end's type and
 * pass the call to a shared AssociationsContainer under this association's id. The two getters and
 * the mofId queries go to the container directly, with no type check. setAssociationImpl must run
 * after the qualified name is set, because that name becomes the association id and the key for
 * the end multiplicities. Association-end metadata is read lazily from the repository's M2
 * metaobject and cached in two fields.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class DimensionDeploymentHasImmediateParentImpl implements IMMRObject, IMMRAssociation, DimensionDeploymentHasImmediateParent {
  static final long serialVersionUID = 359177740L;
  
  // Location
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DimensionDeploymentHasImmediateParentImpl.refBaseObjectClass == null ? (DimensionDeploymentHasImmediateParentImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : DimensionDeploymentHasImmediateParentImpl.refBaseObjectClass); // $JL-STATIC$
  
  // internal MOF-ID, storage
  protected String ___mofId;
  // internal object state 
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  // MMR information
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Holds the repository used for the metaobject lookup and for package resolution. It stays null
   * after the no-arg constructor until set___Repository or ___copy fills it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  /**
   * Assigned only through set___ImmediateComposite; ___copy resets it to null and does not copy
   * it.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  // MMR instantiator
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  // MOF Attribute Values
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Besides being shown by toString, this name becomes the association id when setAssociationImpl
   * runs, so it must be set before that call.
   */
  protected String ___qualifiedName; 
  /**
   * Names the package that refImmediatePackage resolves on demand; the value MOF_PACKAGE_M1_ROOT
   * means there is no immediate package.
   */
  protected String ___qualifiedNameImmediatePackage; 
  /**
   * Caches the package resolved from ___qualifiedNameImmediatePackage, so the top-level package
   * lookup happens at most once while the cache is non-null.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null; 
  // Association Container
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  /**
   * Key under which the shared container stores this association's links; every container call
   * passes it.
   */
  protected transient String ___associationId;
  
  /**
   * Caches of the first and second AssociationEnd found in the metaobject's contents, filled by
   * setAssociationEnds; their order decides which end name maps to queryFirstEnd and which to
   * querySecondEnd.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  
  // constructor
  public DimensionDeploymentHasImmediateParentImpl() {
  }
  
  // mmr constructor
  public DimensionDeploymentHasImmediateParentImpl(com.sap.ip.mmr.IRepository repository) {
    // equals and hashCode dereference ___mofId, so only this constructor leaves the object ready
    // for them; after the no-arg constructor, set___MofId or ___copy must run first.
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  
  public boolean exists(org.omg.cwm.analysis.olap.StructureMap ImmediateParent,org.omg.cwm.analysis.olap.DimensionDeployment DimensionDeploymentIp)throws javax.jmi.reflect.JmiException{
    return refLinkExists(ImmediateParent,DimensionDeploymentIp) ;
  }
  /**
   * Looks up the second end through the container and returns the first element, or null when the
   * result is null or empty. It needs setAssociationImpl to have run, since ___associationImpl is
   * used without a null check.
   */
  public StructureMap getImmediateParent(DimensionDeployment DimensionDeploymentIp)throws javax.jmi.reflect.JmiException{
    Collection col = ___associationImpl.querySecondEnd(___associationId, DimensionDeploymentIp);
    StructureMap o = null;
    if (col!= null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (StructureMap)iter.next();
    }
    return o;
  }
  /**
   * Mirrors getImmediateParent from the other side: a StructureMap is looked up through the
   * container's first-end query, and the first DimensionDeployment found, or null, is returned.
   */
  public DimensionDeployment getDimensionDeploymentIp(StructureMap ImmediateParent)throws javax.jmi.reflect.JmiException{
    Collection col = ___associationImpl.queryFirstEnd(___associationId, ImmediateParent);
    DimensionDeployment o = null;
    if (col!= null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (DimensionDeployment)iter.next();
    }
    return o;
  }
  public boolean add(StructureMap ImmediateParent,DimensionDeployment DimensionDeploymentIp)throws javax.jmi.reflect.JmiException{
    return refAddLink(ImmediateParent,DimensionDeploymentIp) ;
  }
  public boolean remove(StructureMap ImmediateParent,DimensionDeployment DimensionDeploymentIp)throws javax.jmi.reflect.JmiException{
    return refRemoveLink(ImmediateParent,DimensionDeploymentIp) ;
  }
  
  // toString implementation, to find objects in log files
  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }
  
  public RefObject refMetaObject() {
    // Resolves the M2 metaobject by its fixed qualified name on every call; nothing is cached
    // here.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionDeploymentHasImmediateParent",false);
  }
  
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that turns out to be the M1 root is reported as null, but it stays in the
    // cache.
    if (___immediatePackage != null) {      
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())){
        return null;
      }      
    } else {
      // With nothing cached, a package is resolved only for a non-null name other than the root.
      // For example, a name "P" leads to getTopLevelPackageM1().refPackage("P"), and later calls
      // return that cached result.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }   
    }
    return ___immediatePackage;  
  }
  
  // returns Outermost implementation
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no immediate package, or with the root as the immediate package, the repository's M1
    // top-level package is returned.
    if (rp == null){
      return ___repository.getTopLevelPackageM1();      
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())){
      return ___repository.getTopLevelPackageM1();
    } else if (rp != null && !(rp.equals(this))) {    
      RefPackage rp_ = rp.refOutermostPackage();  
      if (rp_ != null){
        rp = rp_;
      }
    }
    return rp;
  }
  
  public String refMofId() {
    return ___mofId;
  }
  
  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created for each call; this object and the deep flag are passed on
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }
  
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }
  
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }
  
  /**
   * Identity is the MOF id alone. Another RefBaseObject or a plain String id is compared against
   * ___mofId, and any other argument yields a null id and so false. For example, equals("id-1") is
   * true when ___mofId is "id-1".
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }
  
  /**
   * Uses the same MOF id as equals, so objects that are equal also share a hash code.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }
  
  public boolean is___Changed() {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public boolean is___New() {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
  }
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The stored state is whatever StateEnum.changeState returns for the current and requested
    // states, which need not be the requested one.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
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
  
  // internal
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    // Copies identity, repository, names, package and audit fields from o. State, instantiator,
    // container, association id and cached ends are left as they are, and the composite is
    // cleared.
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
  
  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }
  
  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // A root package is stored as null, so a later refImmediatePackage call tries to re-resolve
    // from the qualified package name. A package that is not an IMMRObject fails the cast.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }
  
  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
   * instantiator comes first and the direct one last. For example, if this is created by A and A
   * by B, the result is [B, A]. The loop ends only when an instantiator returns null.
   */
  public java.util.List get___ListOfInstantiators() {
    
    java.util.List list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    
    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0,parent);
      parent = parent.get___Instantiator(); 
    }
    return list;
  }
  
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
  // framework usage for a fast information lookup
  public boolean throwsConstraintViolations() {
    // Always true, with no check made.
    return true;
  }       
  
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // The association id is taken from the qualified name, so a name that is still null gives a
    // null id.
    setAssociationId(___qualifiedName);
    // Registers both ends under the qualified name with lower bound 0 and upper bound 1, which is
    // why the getters expect at most one element.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false),
    new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false), false, false);
  }       
  
  /**
  * This method returns all application objects connected via an association 
  * class to the application object that is given in queryObject.
  *
  * @param queryEnd The association end target
  * @param queryObject The queryObject that also is the source for 
  * the navigation.
  * @throws InvalidCallException if the queryEnd doesn't fit with 
  * the association class, throws TypeMismatchException if the queryObject 
  * doesn't match with the queryEnd.
  * @see JMI-metadata " / org / omg / cwm / analysis / olap / DimensionDeploymentHasImmediateParent "
  */
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd,  javax.jmi.reflect.RefObject queryObject) {
    // Accepts a query object of either end type. When neither type matches, the exception names
    // StructureMap as the expected type.
    if ((!(queryObject instanceof org.omg.cwm.analysis.olap.StructureMap))
    &&(!(queryObject instanceof org.omg.cwm.analysis.olap.DimensionDeployment))) {
      throw new javax.jmi.reflect.TypeMismatchException(( structureMapClass == null ? ( structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass),queryObject,queryObject.refMetaObject());
    }
    // The end caches must be filled before queryEnd can be compared against them.
    setAssociationEnds();
    if (!(___aeFirst).equals(queryEnd) && !(___aeSecond).equals(queryEnd)){
      throw new javax.jmi.reflect.InvalidCallException(queryEnd,queryEnd.refMetaObject());
    }
    
    // Dispatches by end name to the String overload, which checks the query object again against
    // the type of the chosen end.
    return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(),queryObject);
  }
  public java.util.List queryFirstEnd( javax.jmi.reflect.RefObject queryObject) {
    // The first-end query takes only a StructureMap, matching how getDimensionDeploymentIp uses
    // the container.
    if ((!(queryObject instanceof org.omg.cwm.analysis.olap.StructureMap))) {
      throw new javax.jmi.reflect.TypeMismatchException(( structureMapClass == null ? ( structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass),queryObject,queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
  }
  public  java.util.List querySecondEnd( javax.jmi.reflect.RefObject queryObject) {
    // The second-end query takes only a DimensionDeployment.
    if ((!(queryObject instanceof org.omg.cwm.analysis.olap.DimensionDeployment))) {
      throw new javax.jmi.reflect.TypeMismatchException(( dimensionDeploymentClass == null ? ( dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass),queryObject,queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
  }
  
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,javax.jmi.reflect.RefObject secondEnd) {
    // A null end skips its type check and is passed unchanged to the container.
    if (firstEnd != null && !((firstEnd instanceof org.omg.cwm.analysis.olap.StructureMap))) {
      throw new javax.jmi.reflect.TypeMismatchException(( structureMapClass == null ? ( structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass),firstEnd,firstEnd.refMetaObject());
    }
    if (secondEnd != null && !((secondEnd instanceof org.omg.cwm.analysis.olap.DimensionDeployment))) {
      throw new javax.jmi.reflect.TypeMismatchException(( dimensionDeploymentClass == null ? ( dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass),secondEnd,secondEnd.refMetaObject());
    }
    // Loads the end metadata before the container call, even though only the association id is
    // passed on.
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }
  /**
   * Uses the same end checks as refLinkExists, then lets the container create the link under this
   * association's id.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !((firstEnd instanceof org.omg.cwm.analysis.olap.StructureMap))) {
      throw new javax.jmi.reflect.TypeMismatchException(( structureMapClass == null ? ( structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass),firstEnd,firstEnd.refMetaObject());
    }
    if (secondEnd != null && !((secondEnd instanceof org.omg.cwm.analysis.olap.DimensionDeployment))) {
      throw new javax.jmi.reflect.TypeMismatchException(( dimensionDeploymentClass == null ? ( dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass),secondEnd,secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
  }
  /**
   * Uses the same end checks as refLinkExists, then lets the container delete the link under this
   * association's id.
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !((firstEnd instanceof org.omg.cwm.analysis.olap.StructureMap))) {
      throw new javax.jmi.reflect.TypeMismatchException(( structureMapClass == null ? ( structureMapClass = classForName("org.omg.cwm.analysis.olap.StructureMap")) : structureMapClass),firstEnd,firstEnd.refMetaObject());
    }
    if (secondEnd != null && !((secondEnd instanceof org.omg.cwm.analysis.olap.DimensionDeployment))) {
      throw new javax.jmi.reflect.TypeMismatchException(( dimensionDeploymentClass == null ? ( dimensionDeploymentClass = classForName("org.omg.cwm.analysis.olap.DimensionDeployment")) : dimensionDeploymentClass),secondEnd,secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
  }
  
  private void setAssociationEnds() {
    
    // Scans only while either cache is empty. If the metaobject has fewer than two AssociationEnd
    // entries, a field stays null and the scan repeats on each later call.
    if (___aeFirst == null  || ___aeSecond == null) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      // The first AssociationEnd found fills ___aeFirst and the next fills ___aeSecond; other
      // content types are skipped, and the loop stops once both are set.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof javax.jmi.model.AssociationEnd) {
          if (___aeFirst == null){
            ___aeFirst  = (javax.jmi.model.AssociationEnd) o;
          } else if (___aeSecond == null){
            ___aeSecond = (javax.jmi.model.AssociationEnd) o;
          }
        }
      }
    }
  }
  
  /**
  * Returns the association id.
  */
  public String getAssociationId() {
    return ___associationId;
  }
  
  /**
  * Sets the association id.
  * @param associationId The id for this association.
  */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }
  
  protected int getMofLayer() {
    // Always reports layer 1.
    return 1;
  }
  
  /**
  * This method returns all links of this association class.
  *
  * @return Collection all links
  */
  public java.util.Collection refAllLinks() {
    // Returns every link stored in the container under this association's id.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  /**
  * This method returns all application objects connected via an association to
  * the application object that is given in queryObject.
  *
  * @param endName The association end
  * @param queryObject the object for the query on the association.
  * @throws InvalidCallException if the queryEnd doesn't fit with the association class,
  * throws TypeMismatchException if the queryObject doesn't match with the queryEnd.
  * @see JMI-metadata " / org / omg / cwm / analysis / olap / DimensionDeploymentHasImmediateParent "
  */
  public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;
    // The end name is matched against the first end, then the second. For example, the second
    // end's name leads to querySecondEnd, which requires a DimensionDeployment, and an unknown
    // name throws InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0){
      c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0){
      c = querySecondEnd(queryObject);
    } else {
      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }
  
  /**
  * This method returns all all target objects of the first end of the
  * given mofId.
  *
  * @return List of objects on first end
  */
  public java.util.List queryFirstEnd(String mofId) {
    // This mofId variant makes no type check and passes the id straight to the container.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  /**
  * This method returns all all target objects of the second end of the
  * given mofId.
  * @return List of objects on second end
  */
  public java.util.List querySecondEnd(String mofId) {
    // Like the first-end mofId query, this runs without a type check.
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  /* internal */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
  /**
   * Lazily filled Class caches, assigned through classForName inside the conditional expressions
   * that use them.
   */
  static Class refBaseObjectClass;
  
  static Class structureMapClass;
  
  static Class dimensionDeploymentClass;
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the method can be
   * called from field initializers and expressions without a throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Implements a many-to-many link set between deployed software systems (first end) and deployed
 * components (second end) for a JMI repository. The typed methods such as add, remove, exists and
 * the getters forward to the generic ref* and query methods. Those check argument types, lazily
 * resolve the two association ends from the metamodel, and then call a shared
 * AssociationsContainer keyed by the association id. setAssociationImpl copies the current
 * qualified name into that id, so the name should be set first. Equality and hashing depend only
 * on the MOF id; the remaining fields are repository bookkeeping.
 */
package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;

public class DeployedSoftwareSystemComponentsImpl
  implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, DeployedSoftwareSystemComponents {
    
  final static long serialVersionUID = -758874702L;
  
  /**

  * The Log and Trace object.

  */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DeployedSoftwareSystemComponentsImpl.refBaseObjectClass == null ? DeployedSoftwareSystemComponentsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : DeployedSoftwareSystemComponentsImpl.refBaseObjectClass);

  /**
   * Sole basis of equals and hashCode, so it must be non-null before either is used. The
   * constructor taking a repository fills it; the no-argument constructor leaves it null until
   * set___MofId or ___copy assigns it.
   */
  protected String ___mofId;

  /**
   * Starts as NEW. Later updates go through StateEnum.changeState, so the stored value is whatever
   * that transition yields, not necessarily the requested state.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient javax.jmi.reflect.RefObject ___metaObject;

  /**
   * Assigned by set___ImmediateComposite and reset to null by ___copy instead of being copied from
   * the source.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  /**
   * These audit fields and ___release and ___deprecated are stored as given without any format
   * check, and ___copy transfers each of them from the source object.
   */
  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /**
   * Appears in toString and also becomes the association id when setAssociationImpl runs.
   */
  protected String ___qualifiedName;

  /**
   * Holds the name from which refImmediatePackage lazily resolves ___immediatePackage; the name
   * MOF_PACKAGE_M1_ROOT means there is no enclosing package.
   */
  protected String ___qualifiedNameImmediatePackage;

  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Store that actually holds the links. Every query and link operation in this class is forwarded
   * to it under ___associationId.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  
  protected transient String ___associationId;
  
  /**
   * Filled by setAssociationEnds from the metamodel contents order. refQuery by name pairs this
   * end with queryFirstEnd, whose type check expects a DeployedSoftwareSystem.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;

  protected transient javax.jmi.model.AssociationEnd ___aeSecond;

  /**
 * no args constructor
 */
  public DeployedSoftwareSystemComponentsImpl() {
  }
  
  /**
 * Constructor that assigns an MofId
 */
  public DeployedSoftwareSystemComponentsImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    // A fresh id is generated here, whereas the no-argument constructor leaves the id unset.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Goes through refLinkExists, so a wrong type throws TypeMismatchException and a null argument
   * skips the type check.
   */
  public boolean exists(DeployedSoftwareSystem DeployedSoftwareSystem, DeployedComponent DeployedComponent) throws javax.jmi.reflect.JmiException {
    return refLinkExists(DeployedSoftwareSystem, DeployedComponent);
  }

  public java.util.Collection getDeployedSoftwareSystem(DeployedComponent DeployedComponent) throws javax.jmi.reflect.JmiException {
    // Given a component, which is the second-end object, asks the container for the linked
    // systems. Unlike querySecondEnd(RefObject), this path skips both the type check and end
    // resolution.
    return ___associationImpl.querySecondEnd(___associationId, DeployedComponent);
  }

  public java.util.Collection getDeployedComponent(DeployedSoftwareSystem DeployedSoftwareSystem) throws javax.jmi.reflect.JmiException {
    // Mirror of the getter above: finds the components linked to a given system through the
    // first-end query.
    return ___associationImpl.queryFirstEnd(___associationId, DeployedSoftwareSystem);
  }

  public boolean add(DeployedSoftwareSystem DeployedSoftwareSystem, DeployedComponent DeployedComponent) throws javax.jmi.reflect.JmiException {
    return refAddLink(DeployedSoftwareSystem, DeployedComponent);
  }

  public boolean remove(DeployedSoftwareSystem DeployedSoftwareSystem, DeployedComponent DeployedComponent) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(DeployedSoftwareSystem, DeployedComponent);
  }
  
  /**
 * Returns the qualified name and the MOF id, followed by the default
 * object description.
 */
  public String toString() {
    // For example, qualified name P::A and id m1 produce "P::A::m1 (" plus Object's own string
    // plus ") ", including the trailing space. A null name prints as "null".
    return new StringBuffer().append( ___qualifiedName ).append( "::" ).append( ___mofId ).append( " (" ).append( super.toString()).append(") ").toString();
  }

  // Meta Model Layer methods
  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by this fixed name on every call rather than being cached.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DeployedSoftwareSystemComponents",false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // Case trace: a cached root package returns null, and any other cached package is returned as
    // is. With nothing cached and a null or root name, the method returns null. Otherwise it
    // resolves the name through the top-level M1 package and caches the result for later calls.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {           
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // A null immediate package means this object is treated as the outermost package itself.
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();

    if (rp == null) {
      return (javax.jmi.reflect.RefPackage) this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage) this;
    }

    if (rp != null && (!rp.equals(this))) {
      // Climbs the hierarchy by asking the immediate package for its own outermost package, and
      // keeps the immediate one if that call returns null.
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
 * Returns the MOF id of the object.
 */
  public String refMofId() {
    return ___mofId;
  }

  /**
 * Verifies the constraints of this object using a newly created verifyer.
 */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // Each call creates a new verifier, and deepVerify is passed straight through.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
 * Implementation of the equals method.
 * The equality is decided based on the identifier.
 */  
  public boolean equals(Object other) {
    String otherMofId = null;
    // A RefBaseObject is compared by its MOF id, and a String is taken as a MOF id directly. Any
    // other argument, including null, leaves otherMofId null, so the result is false.
    if (other instanceof RefBaseObject){
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else if (other instanceof String){
      otherMofId = (String)other;
    }

    return ___mofId.equals(otherMofId);
  }

  /**
 * Implementation of the hashCode method.
 * The hashcode is decided based on the identifier.
 */
  public int hashCode() {
    // Matches equals: two objects with the same MOF id get the same hash.
    return ___mofId.hashCode();
  }
  
  /**
 * Determines if the object is changed.
 */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
 * Determines if the object is new.
 */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is combined with the current one by changeState rather than assigned directly.
    ___state = StateEnum.changeState(___state,state);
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

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  /**
 * Copy the values from a given object
 */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    // Copies identity, repository, names, package and audit fields. State, instantiator,
    // association container, association id and the resolved ends stay as they were in this
    // object.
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

  public void set___MofId(String mofId){
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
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
    // The root package is stored as null, keeping this field consistent with refImmediatePackage,
    // which reports no package for the root.
    if (immediatePackage != null) {
      if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      }
      else {
        ___immediatePackage = immediatePackage;
      }
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() {
    // Builds the chain from the most distant instantiator down to the direct one by inserting each
    // ancestor at the front. Example: if B instantiated this object and C instantiated B, the list
    // grows as [B] and then [C, B]. With no instantiator the list is empty.
    java.util.List list = new java.util.ArrayList(1);

    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0,parent);
      }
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

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl; 
    // The association id is taken from the qualified name as it is at this moment; a later
    // set___QualifiedName does not change it.
    setAssociationId(___qualifiedName);
    // Both ends are registered with identical multiplicity settings.
    ___associationImpl.addAssociationEndInfo(___qualifiedName
                                            ,new MultiplicityTypeImpl(0,-1,false,true)
  	                                        ,new MultiplicityTypeImpl(0,-1,false,true)
    	                                      ,false
    	                                      ,false
  	                                        );
  }

  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd,javax.jmi.reflect.RefObject queryObject)
  {
    // Either end type passes this first check, but the exception always names
    // DeployedSoftwareSystem as the expected type.
    if (!(queryObject instanceof DeployedSoftwareSystem || queryObject instanceof DeployedComponent)) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedSoftwareSystemClass == null ? 
      deployedSoftwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem") : deployedSoftwareSystemClass, 
      queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    // The end must be one of the two ends resolved from the metamodel. The call then delegates by
    // end name, and that step rechecks the object type for the chosen end. Example: a
    // DeployedSoftwareSystem queried at the second end passes here but fails in querySecondEnd.
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
  }

  
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
  {
    // The first end accepts only DeployedSoftwareSystem objects; the result list comes straight
    // from the container.
    if (!(queryObject instanceof DeployedSoftwareSystem)) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedSoftwareSystemClass == null ? 
      deployedSoftwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem") : deployedSoftwareSystemClass,
      queryObject, queryObject.refMetaObject());
    }
    
    setAssociationEnds(); 
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject); 
  }
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
  {
    // The second end accepts only DeployedComponent objects.
    if (!(queryObject instanceof DeployedComponent)) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass == null ? 
      deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent") : deployedComponentClass,
      queryObject, queryObject.refMetaObject());
    }
    
    setAssociationEnds(); 
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject); 
  }
  
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,
                               javax.jmi.reflect.RefObject secondEnd) {
    // Each non-null end must match its side's type. A null end bypasses the check and reaches the
    // container unchanged.
    if (firstEnd != null && !(firstEnd instanceof DeployedSoftwareSystem ) ) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedSoftwareSystemClass == null ? 
      deployedSoftwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem") : deployedSoftwareSystemClass,
      firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof DeployedComponent) ) { 
      throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass == null ? 
       deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent") : deployedComponentClass, 
      secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds(); 
    // Returns the container's answer for this association id and the given pair.
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,
                            javax.jmi.reflect.RefObject secondEnd) {
    // Same type rules as refLinkExists; the boolean result of the add comes from the container.
    if (firstEnd != null && !(firstEnd instanceof DeployedSoftwareSystem) ) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedSoftwareSystemClass == null ? 
                                       deployedSoftwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem") : deployedSoftwareSystemClass, 
                                       firstEnd, 
                                       firstEnd.refMetaObject());
    }
    
    if (secondEnd != null && !(secondEnd instanceof DeployedComponent) ) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass == null ? 
                                                       deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent") : deployedComponentClass, 
                                                       secondEnd, 
                                                       secondEnd.refMetaObject());
    }                                                   

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
    
  }
  
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,
                               javax.jmi.reflect.RefObject secondEnd) {
    // Same type rules as refLinkExists; the boolean result of the removal comes from the
    // container.
    if (firstEnd != null && !(firstEnd instanceof DeployedSoftwareSystem )) { 
      throw new javax.jmi.reflect.TypeMismatchException(deployedSoftwareSystemClass == null ?
      deployedSoftwareSystemClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem") : deployedSoftwareSystemClass,
       firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof DeployedComponent )) {
      throw new javax.jmi.reflect.TypeMismatchException(deployedComponentClass == null ? 
      deployedComponentClass = loadClass("org.omg.cwm.foundation.softwaredeployment.DeployedComponent") : deployedComponentClass,
       secondEnd, secondEnd.refMetaObject());
    }
    
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  // Lazily resolves the first two association ends from the metamodel.
  private void setAssociationEnds() {
    // The scan stops once both ends are set and skips contents that are not AssociationEnds. If
    // fewer than two ends exist, the missing one stays null, and the next call scans again. After
    // the first success, each later call is only a null check.
    if (___aeFirst == null || ___aeSecond == null) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof javax.jmi.model.AssociationEnd) {
         if (___aeFirst == null) {
           ___aeFirst = (javax.jmi.model.AssociationEnd)o;
         }
         else if (___aeSecond == null) {
           ___aeSecond = (javax.jmi.model.AssociationEnd)o;
         }
       }     
      }
    }
  }
  
  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }
  
  protected int getMofLayer() {
    // Marks these instances as belonging to the M1 layer, matching the m1layer interfaces the
    // class implements.
    return 1;
  }
  public java.util.Collection refAllLinks() {
    // All links stored for this association id are returned with no filtering.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }   
  
  public java.util.Collection refQuery(String endName,javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds(); 
    java.util.Collection c = null;
    
    // The name is matched against the first end and then the second, so a name equal to the first
    // end's name always selects queryFirstEnd. A name matching neither end throws
    // InvalidNameException.
    if ( ___aeFirst.getName().compareTo(endName) == 0) 
    { 
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0) 
    { 
      c = querySecondEnd(queryObject);
    }
    else {
      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }

  public java.util.List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    // Queries by MOF id, so there is no object whose type could be checked here.
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId); 
  }
  
  public java.util.List querySecondEnd(String mofId)
  {
    setAssociationEnds(); 
    // Same as the first-end variant, but for the second end.
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId); 
  }
  
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * These three Class caches are filled on first use by the conditional assignments in the type
   * checks and in the ___location initializer.
   */
  static Class refBaseObjectClass;
  static Class deployedSoftwareSystemClass; 
  static Class deployedComponentClass; 

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) {
      // The checked exception is rethrown as an Error, so none of the callers has to declare it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
}

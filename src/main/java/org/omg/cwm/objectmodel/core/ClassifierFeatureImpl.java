/*
 * Implements the association between a Classifier (first end) and a Feature (second end), and the
 * association object is also a repository object with an id, a state, change stamps and package
 * links. The typed methods exists, add and remove pass to the reflective refLinkExists, refAddLink
 * and refRemoveLink. Those check the end types, find the two AssociationEnd metaobjects on first
 * need, then hand the work to the shared AssociationsContainer under the association id. Calls
 * must come in order: set the repository and qualified name first, then call setAssociationImpl.
 * Only after that may any link or query method run, because each of them dereferences the
 * container.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;

public class ClassifierFeatureImpl implements IMMRObject, IMMRAssociation, ClassifierFeature {
   
  /**
  *  serialVersionUID
  */
  static final long serialVersionUID = 1168561461L;
  /**
   * Location for Tracing and Logging.
   */
  protected static final com.sap.tc.logging.Location
    ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
      (ClassifierFeatureImpl.classRefBaseObject == null) ?
        (ClassifierFeatureImpl.classRefBaseObject = classForName("javax.jmi.reflect.RefBaseObject")) : ClassifierFeatureImpl.classRefBaseObject);
          
   
  /**
   * the mofid
   */
  protected String      ___mofId;
  
  /**
   * A new object starts as STATE_NEW; set___State does not assign directly but passes the old and
   * requested state to StateEnum.changeState, so that class decides the resulting transition.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state               = com.sap.ip.mmr.StateEnum.STATE_NEW;
  
  protected final String  ___generatorVersion = "1.1.1";
  
  /**
   * Transient, like the other object references here, so after deserialization only the id, names,
   * stamps and deprecation flag survive; the repository must be set again before refMetaObject or
   * package lookups run.
   */
  protected transient com.sap.ip.mmr.IRepository  ___repository;
  
  /**
   * the metaobject
   */
  protected transient javax.jmi.reflect.RefObject      ___metaObject;
    /**
   * mof reference to the composite
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite           = null;
  
  /**
   * Head of the chain walked by get___ListOfInstantiators, each element pointing to its own
   * instantiator.
   */
  protected transient IMMRObject ___instantiator;
  
  protected String ___createdAt;
  
  protected String ___createdBy;
  
  protected String ___lastChangedAt;
  
  protected String ___lastChangedBy;
  
  protected String ___release;
  
  protected int    ___deprecated;
  
  /**
   * the fully qualified name
   */
  protected String ___qualifiedName;
  
  /**
   * the fully qualifed name of the immediate package
   */
  protected String  ___qualifiedNameImmediatePackage;
  
  /**
   * ref to the immediate package
   */
  protected transient javax.jmi.reflect.RefPackage  ___immediatePackage = null;
  /**
   * Link store shared with the container; it stays null until setAssociationImpl, and every query
   * and link method except the name-only getters dereferences it.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
    
  /**
   * the name of the link
   */
  protected transient String ___associationId;
    
  /**
   * the first end
   */  
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  
  /**
   * the second end
   */
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  
  /**
   * Leaves ___mofId null, so set___MofId or ___copy must run before equals or hashCode, both of
   * which dereference the id.
   */
  public ClassifierFeatureImpl(){
  }
  public ClassifierFeatureImpl(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
    // Each instance built here gets a fresh MOF id, which is its identity for equals and hashCode.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId(); 
  }
  
  public boolean exists(Classifier owner, Feature feature) throws javax.jmi.reflect.JmiException {
    return refLinkExists(owner, feature);
  }

  public Classifier getOwner(Feature feature) throws javax.jmi.reflect.JmiException {
    // The container is queried by the feature, and the collection it gives back holds classifiers,
    // as the cast below requires; only the first is taken, and null is returned when the result is
    // null or empty.
    java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, feature);
    Classifier o = null;
    if ((col != null) && (col.size() > 0)) {
          java.util.Iterator iter = col.iterator();
          o = (Classifier) iter.next();
    }
    return o;
  }
  
  public java.util.List getFeature(Classifier owner) throws javax.jmi.reflect.JmiException {
    // Queried by the owner without a type check or end resolution, returning the container's list
    // of linked features as is.
    return ___associationImpl.queryFirstEnd(___associationId, owner);
  }

  public boolean add(Classifier owner, Feature feature) throws javax.jmi.reflect.JmiException {
    return refAddLink(owner, feature);
  }

  public boolean remove(Classifier owner, Feature feature) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(owner, feature);
  }

  public String toString() {

    // Produces e.g. "A::B::id42 (ClassName@1f) " with the JVM identity string in brackets; a null
    // qualified name prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() {    
    // Looked up by a fixed M2 name on every call, with no caching; setAssociationEnds casts the
    // result to an Association.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.ClassifierFeature", false);
  }
  
  /**
   * A cached package is returned unless it is the M1 root pseudo-package, which yields null while
   * staying cached; with nothing cached, the package is resolved from its qualified name, and it
   * stays null when that name is null or the root name.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()  {
    
    // if we have a ref to the instance, we return that
    if (___immediatePackage != null) {
      // the M1 root pseudo-package counts as no package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
        // otherwise we fetch the ref from the IRepository
        if ((___qualifiedNameImmediatePackage != null) &&
            (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
          // Stored so later calls skip the lookup through the top-level M1 package.
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
    }
    return ___immediatePackage;
  }
  
  public javax.jmi.reflect.RefPackage refOutermostPackage()
   {
    // Outermost package is found by starting from the immediate package and climbing through each
    // package's own refOutermostPackage.
    javax.jmi.reflect.RefPackage rp = refImmediatePackage(); 
    if (rp == null) {
        // With no immediate package, the repository's M1 top-level package is returned.
        return ___repository.getTopLevelPackageM1();
    }
       
    // the immediate package is the MOF_PACKAGE_M1_ROOT, we return the M1 top-level package
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
       return ___repository.getTopLevelPackageM1();
    }
    
    // rp is non-null here, so only the self-check matters; it stops the climb from calling back
    // into this object.
    if (
      // the immediatePackage is null -> then we are at the top level    
      (
        (rp != null) && 
        // the immediate package is different from this package 
        // (a package could be nested into a package with the same name)    
        (rp.equals(this) == false)  
      )
    ) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      // A package that reports no outermost package is itself treated as the outermost one.
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }
  
  public String refMofId() {
    return ___mofId;    
  }
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();     
    // A new verifier is made per call, and deepVerify is passed through unchanged.
    return v.refVerifyConstraints(this, deepVerify);    
  }
  
  public com.sap.ip.mmr.IRepository get___Repository(){
    return ___repository;
  }
  
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }
  /**
   * Identity is the MOF id alone; a String argument is compared directly as an id, so
   * equals("id42") is true when this id is "id42", and any other type compares against null and
   * gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
        otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } else {
      if (other instanceof String) {
        otherMofId = (String)other; 
      }
    }
    return ___mofId.equals(otherMofId);
  }
  
  public int hashCode() {
    // Kept consistent with equals by hashing the same MOF id.
    return (___mofId.hashCode());
  }
  
  public boolean is___Changed() {    
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED) ? true : false;
  }
  
  public boolean is___New() {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW) ? true : false;
  }
  
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }
  
  
  public void set___State(com.sap.ip.mmr.StateEnum state) {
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
  
  /**
   * set the composite this object is part of 
   * @param feature the containing composite 
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  
  /**
   * Copy the properties. Useful for example for cloning 
   * @param o the object with the properties
   */
  public void ___copy(IMMRObject o) {
      // The id is copied too, so the copy equals the source; state, instantiator and the
      // association fields are not copied.
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      
      // The composite is reset rather than copied, so the copy starts outside any container.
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
    this.___mofId = mofId;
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
    // the M1 root "pseudopackage" is not kept as immediate package
    if ((immediatePackage != null) &&
        ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)immediatePackage).get___QualifiedName()))) {
        ___immediatePackage = null;
    }
    else ___immediatePackage = immediatePackage;
  }
  
  public java.util.List get___ListOfInstantiators() {
    java.util.List l = new java.util.ArrayList(1);
    IMMRObject o;
    // Walks from the direct instantiator outward and inserts each later one at index 0, so for
    // this→A→B the list is [B, A], outermost first; the loop stops only at a null instantiator.
    for (o = get___Instantiator(); (o != null); o = o.get___Instantiator()) { 
        if (l.size() == 0) l.add(o);
        else l.add(0, o);
    }
    return l;
  }
  
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;  
  }
  
  public boolean throwsConstraintViolations() {
    // Returns true, so when another association's refAddLink checks closure with this object as an
    // end, this end requires the check.
    return true;
  }
  
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The association id is taken from the qualified name at this moment, so set___QualifiedName
    // must be called before this method.
    setAssociationId(___qualifiedName);  
    // Registers the two ends' multiplicity descriptors and flags for this association id in the
    // shared container.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
       new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,1,false,false), 
       new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,true,true),
       true, false);
  }
  
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
          
    // Either end type is accepted here; the typed query reached through refQuery(String, …) then
    // checks the type again for the chosen end.
    if (!(
      (queryObject instanceof Classifier) ||
      (queryObject instanceof Feature)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classClassifier == null) ?
                   (classClassifier = classForName("org.omg.cwm.objectmodel.core.Classifier")) : classClassifier
                , queryObject,
                queryObject.refMetaObject()
                );
    
    
    // the queried end must be one of the ends of this association
    if (!(
      ___aeFirst.equals(queryEnd) ||  
      ___aeSecond.equals(queryEnd) 
      )
    ) throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    
    // we call the normal query by name!
    return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject);
  }
  
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {    
    // A first-end query is keyed by a Classifier only; anything else raises TypeMismatchException.
    if (!(
        (queryObject instanceof Classifier)
        )
      ) throw new javax.jmi.reflect.TypeMismatchException(
                  (classClassifier == null) ?
                     (classClassifier = classForName("org.omg.cwm.objectmodel.core.Classifier")) : classClassifier
                  , queryObject,
                  queryObject.refMetaObject()
                  );
    
    // Resolves the end metaobjects first, so the name-based refQuery and the other checks can use
    // them afterwards.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {    
    // A second-end query is keyed by a Feature only.
    if (!(
        (queryObject instanceof Feature)
        )
      ) throw new javax.jmi.reflect.TypeMismatchException(
                  (classFeature == null) ?
                     (classFeature = classForName("org.omg.cwm.objectmodel.core.Feature")) : classFeature
                  , queryObject,
                  queryObject.refMetaObject()
                  );
    
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
  
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    // A null end passes the type check and is handed to the container as is.
    if (!(
      (firstEnd == null) ||
      (firstEnd instanceof Classifier)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classClassifier == null) ?
                  (classClassifier = classForName("org.omg.cwm.objectmodel.core.Classifier")) : classClassifier
                , firstEnd,
                firstEnd.refMetaObject()
                );
    if (!(
      (secondEnd == null) ||
      (secondEnd instanceof Feature)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classFeature == null) ?
                  (classFeature = classForName("org.omg.cwm.objectmodel.core.Feature")) : classFeature
                , secondEnd,
                secondEnd.refMetaObject()
                );
     
    setAssociationEnds();         
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (!(
      (firstEnd == null) ||
      (firstEnd instanceof Classifier)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classClassifier == null) ?
                  (classClassifier = classForName("org.omg.cwm.objectmodel.core.Classifier")) : classClassifier
                , firstEnd,
                firstEnd.refMetaObject()
                );
    if (!(
      (secondEnd == null) ||
      (secondEnd instanceof Feature)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classFeature == null) ?
                  (classFeature = classForName("org.omg.cwm.objectmodel.core.Feature")) : classFeature
                , secondEnd,
                secondEnd.refMetaObject()
                );
    // Outermost packages are compared by reference. A cross-package link is refused when either
    // end is not an IMMRObject, or when both ends require the check. Example: two IMMRObject ends
    // in different outermost packages, one returning false from throwsConstraintViolations, are
    // linked.
    if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
        // first and second end may not be in different packages, if both throw always
        // constraint violations (constraint "closure")
        if (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject) {
            if (((IMMRObject)firstEnd).throwsConstraintViolations() &&
                ((IMMRObject)secondEnd).throwsConstraintViolations()
               )
               throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
        }
        else
          throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
    }
        
    setAssociationEnds();  
    // The container's result is returned unchanged, without any further closure check.
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    // Removal applies the same type checks as adding but no closure check.
    if (!(
      (firstEnd == null) ||
      (firstEnd instanceof Classifier)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classClassifier == null) ?
                  (classClassifier = classForName("org.omg.cwm.objectmodel.core.Classifier")) : classClassifier
                , firstEnd,
                firstEnd.refMetaObject()
                );
    if (!(
      (secondEnd == null) ||
      (secondEnd instanceof Feature)
      )
    ) throw new javax.jmi.reflect.TypeMismatchException(
                (classFeature == null) ?
                  (classFeature = classForName("org.omg.cwm.objectmodel.core.Feature")) : classFeature
                , secondEnd,
                secondEnd.refMetaObject()
                );
   
    setAssociationEnds();      
    return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
  }
  
  /**
   * find the association ends in the meta model
   */
  private void setAssociationEnds() {
    // check if we already found the association ends in the model
    if ((___aeFirst == null) || (___aeSecond == null)) {
       // The meta object's contents are scanned in order. The first AssociationEnd found becomes
       // the first end and the next one becomes the second. The scan stops once both are set, and
       // the result is cached on this instance.
       javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
       javax.jmi.model.AssociationEnd associationEnd;
       java.util.Iterator iter = assocMeta.getContents().iterator();
       while ((iter.hasNext()) && ((___aeFirst == null) || (___aeSecond == null))) {
          Object o = iter.next();
          if (o instanceof javax.jmi.model.AssociationEnd) {
             associationEnd = (javax.jmi.model.AssociationEnd)o;
             if (___aeFirst == null) {
                ___aeFirst = associationEnd; 
             }
             else {
                if (___aeSecond == null) {
                    ___aeSecond = associationEnd;
                }
            }
          }
       }   
    }
  }
  
  /**
   * get the name of the association -> used for query
   * 
   * @return returns the name of the association
   */
  public String getAssociationId() {
    // Holds the qualified name as it was when setAssociationImpl ran, and is the key for every
    // container call.
    return ___associationId;
  }
  
  /**
   * set the name of the link -> used with query
   * 
   * @param associationId
   */
  public void setAssociationId(String associationId) {
    this.___associationId = associationId;    
  }
  
  protected int getMofLayer() {
    // Marks objects of this class as M1-layer objects.
    return 1;    
  }
  public java.util.Collection refAllLinks() {
    // Returns every link stored in the container under this association's id.
    setAssociationEnds();   
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
    //
    // ensure that the association ends are set
    //
    setAssociationEnds();
    java.util.Collection c = null;
    // The first end's name is tested first, so if both ends had the same name the first end would
    // win; a name matching neither raises InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {      
      c = queryFirstEnd(queryObject);
    }
    else {      
      if (___aeSecond.getName().compareTo(endName) == 0) {
        c = querySecondEnd(queryObject);
      }
      else throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }
  
  public java.util.List queryFirstEnd(String mofId) {    
     // Queries by a raw MOF id skip the type check that the RefObject overloads perform.
     setAssociationEnds();
     return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
  }
  
  public java.util.List querySecondEnd(String mofId) {    
     setAssociationEnds();
     return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
  }
  
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
  
  /**
   * utility method for simple access to Class.forName()
   * @param className the full qualified name of the class to load.
   * @return the class object
   */
  static java.lang.Class classForName(String className) {
    Class clazz = null;
    try {
        // A missing class turns into NoClassDefFoundError; when that happens during the static
        // ___location setup, loading this class fails.
        clazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
    return clazz;
  } 
  
  /**
   * class auxiliary object
   */
  static java.lang.Class
    classRefBaseObject,
    classClassifier,classFeature;
  
}

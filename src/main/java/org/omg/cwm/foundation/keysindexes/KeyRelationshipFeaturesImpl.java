/*
 * Represents one M1 instance of the association between structural features and key relationships,
 * holding repository bookkeeping and passing all link storage to a shared AssociationsContainer.
 * setAssociationImpl must run after the qualified name is set: it uses that name as the
 * association id, and every query and link method passes that id to the container. The link and
 * query methods check that each end has the right JMI type. They then lazily resolve the two
 * AssociationEnd metaobjects from the metamodel before delegating. Identity rests entirely on the
 * MOF id, which equals, hashCode and toString all read.
 */
package org.omg.cwm.foundation.keysindexes;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefPackage;

public class KeyRelationshipFeaturesImpl
     implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, KeyRelationshipFeatures {
   /**
    * The static initializer runs in source order, so refBaseObjectClass is still null here; the
    * ternary loads RefBaseObject and stores it in that cache before the logging location is
    * created.
    */
   protected final static Location ___location = Utilities.getUtilities().getLocation(KeyRelationshipFeaturesImpl.refBaseObjectClass == null ? ( KeyRelationshipFeaturesImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") ) : KeyRelationshipFeaturesImpl.refBaseObjectClass) ;
   protected String ___mofId;
   /**
    * Starts every instance as new; later changes go through set___State, so they follow the
    * transition rule in StateEnum.changeState.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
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
   /**
    * Key under which the container stores this association's links; setAssociationImpl sets it to
    * the qualified name.
    */
   protected transient String ___associationId;
  /**
   * Filled on first use by setAssociationEnds from the metamodel; transient, so it is resolved
   * again whenever it is null.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  /**
   * Class objects cached on first use by the ternaries that call loadClass, so the same class name
   * is not looked up again on later calls.
   */
  static Class refBaseObjectClass;
  static Class structuralFeatureClass;
 static Class keyRelationshipClass;

  static final long serialVersionUID = -552482892;

  /**
   * Leaves the MOF id null, so set___MofId or ___copy must run before equals, hashCode or
   * toString.
   */
  public KeyRelationshipFeaturesImpl(){}

  /**
   * Gives the instance a fresh MOF id from the repository, which from then on decides equality and
   * hashing.
   */
  public KeyRelationshipFeaturesImpl(com.sap.ip.mmr.IRepository repository) {
   super();
  ___repository = repository;
  ___mofId = Repository.createMofId();

  }
   public boolean exists(org.omg.cwm.objectmodel.core.StructuralFeature Feature, org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship) throws javax.jmi.reflect.JmiException {
    return refLinkExists(Feature, KeyRelationship);
  }

  /**
   * Returns the features linked to the given key relationship by asking the container for the
   * second end; unlike querySecondEnd it skips the type check and end resolution.
   */
  public List getFeature(org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship) throws javax.jmi.reflect.JmiException {
    return ___associationImpl.querySecondEnd(___associationId, KeyRelationship);
  }

  public Collection getKeyRelationship(org.omg.cwm.objectmodel.core.StructuralFeature Feature) throws javax.jmi.reflect.JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, Feature);
  }

  public boolean add(org.omg.cwm.objectmodel.core.StructuralFeature Feature, org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship) throws javax.jmi.reflect.JmiException {
    return refAddLink(Feature, KeyRelationship);
  }

  public boolean remove(org.omg.cwm.objectmodel.core.StructuralFeature Feature, org.omg.cwm.foundation.keysindexes.KeyRelationship KeyRelationship) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(Feature, KeyRelationship);
  }

  public String toString(){
     // Combines qualified name, MOF id and Object's default class@hash text, e.g. "A::B::id1
     // (pkg.KeyRelationshipFeaturesImpl@1f)".
     return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") " ;
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looks the association metaobject up by its fixed M2 qualified name; setAssociationEnds reads
    // the association ends from its contents.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.KeyRelationshipFeatures",false) ;
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package is only returned if it is not the M1 root, which maps to null; with no
    // cache, the package is resolved once by qualified name and stored for later calls.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") !=0) {
     ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage) ;
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage() ;

    if (rp == null)
      return (RefPackage)this ;

    if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName()))
       return (RefPackage)this ;

    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage() ;

      if (rp_ != null)
        rp = rp_ ;
    }

    return rp ;
  }

  public String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created on each call; deepVerify is passed to it unchanged.
    Verifyer v = Verifyer.createVerifyer() ;
    return v.refVerifyConstraints(this,deepVerify) ;
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository=repository ;
  }

  public boolean equals(Object other) {
    String otherMofId = null ;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId() ;
    else if (other instanceof String)
        otherMofId  = (String)other ;

    // Accepts either a JMI object, compared by its refMofId, or a bare MOF id string; anything
    // else gives a null id and is unequal.
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode() ;
  }

  public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED  ;
  }

  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW  ;
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state ;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is not assigned directly but computed from the current one, so a requested
    // state may be adjusted by changeState.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state) ;
  }

  public String get___GeneratorVersion() {
    return  "1.1.1"  ;
  }

  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt ;
  }

  public String get___CreatedAt() {
    return ___createdAt ;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy ;
  }

  public String get___CreatedBy() {
    return ___createdBy ;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt ;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt ;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy ;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy ;
  }

  public void set___Release(String release) {
    ___release = release ;
  }

  public String get___Release() {
    return ___release ;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated ;
  }

  public int get___Deprecated() {
    return ___deprecated ;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature ;
  }

   /**
    * Copies identity, naming, package and audit fields from another object, but resets the
    * composite to null and leaves state, instantiator and association wiring untouched.
    */
   public void ___copy(IMMRObject o) {
      ___mofId = o.get___MofId() ;
      ___repository = o.get___Repository() ;
      ___qualifiedName = o.get___QualifiedName() ;
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage() ;
      ___immediatePackage = o.get___ImmediatePackage() ;
      ___composite = null ;
      ___createdAt = o.get___CreatedAt() ;
      ___createdBy = o.get___CreatedBy() ;
      ___lastChangedAt = o.get___LastChangedAt() ;
      ___lastChangedBy = o.get___LastChangedBy() ;
      ___release = o.get___Release() ;
      ___deprecated = o.get___Deprecated() ;
   }

   public String get___MofId() {
      return ___mofId ;
   }

   public void set___MofId(String mofId) {
     this.___mofId = mofId ;
   }

  public String get___QualifiedName() {
    return ___qualifiedName ;
  }

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage ;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage ;
  }

  public void set___QualifiedName(String qualifiedName) {
     ___qualifiedName = qualifiedName ;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
     ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage ;
  }

    public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Normalizes the M1 root package to null, so refImmediatePackage and get___ImmediatePackage
    // report "no package" for top-level objects.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null ;
    else
      ___immediatePackage = immediatePackage ;
  }

  /**
   * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
   * comes first; for a chain A, then B, then C, the list grows [A], [B,A], [C,B,A]. It is empty
   * when there is no instantiator.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1) ;

    IMMRObject parent = get___Instantiator() ;

    while (parent !=null) {
      if (list.size() == 0) {
        list.add(parent) ;
      } else {
       list.add(0,parent) ;
      }
      parent = parent.get___Instantiator() ;
    }

    return list ;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator ;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator ;
  }

  public boolean throwsConstraintViolations() {
   return true ;
  }


  /**
   * The container and association id must be set before any query or link call. Because the id is
   * the current qualified name, set___QualifiedName has to run first, or the end info is
   * registered under null.
   */
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // add association AssociationEndInfo
   ___associationImpl.
            addAssociationEndInfo(___qualifiedName,
                          new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, -1, true, true),
                          new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
                          false, false);
  }

  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd,
                                       javax.jmi.reflect.RefObject queryObject) {
    // Either end type is accepted here; the exception names StructuralFeature only as the expected
    // class, and the precise end check happens later in queryFirstEnd or querySecondEnd.
    if (queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature ||   queryObject instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship) {
    } else {
      throw new javax.jmi.reflect.TypeMismatchException(structuralFeatureClass == null ?  ( structuralFeatureClass = loadClass("org.omg.cwm.objectmodel.core.StructuralFeature") ) : structuralFeatureClass,queryObject,queryObject.refMetaObject());
    }

    setAssociationEnds() ;
    // Only the two ends of this association are valid; the query is then routed by end name
    // through refQuery(String, RefObject).
    if (___aeFirst.equals(queryEnd)||___aeSecond.equals(queryEnd)) {
      return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(),queryObject) ;
    } else {
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
  }

  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
      // The first end holds structural features, so only those can be queried from this side.
      if (!(queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
         throw new javax.jmi.reflect.TypeMismatchException(structuralFeatureClass == null ? ( structuralFeatureClass = loadClass("org.omg.cwm.objectmodel.core.StructuralFeature") ) : structuralFeatureClass,queryObject,queryObject.refMetaObject());
   }

  setAssociationEnds() ;
    return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
  }

  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
      if (!(queryObject instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship)) {
         throw new javax.jmi.reflect.TypeMismatchException(keyRelationshipClass == null ? ( keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship") ) : keyRelationshipClass,queryObject,queryObject.refMetaObject());
   }

  setAssociationEnds() ;
    return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
  }

  /**
   * A null end passes the type checks and is handed to the container as is; how it treats null is
   * up to the container.
   */
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,javax.jmi.reflect.RefObject secondEnd) {
   if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
      throw new javax.jmi.reflect.TypeMismatchException(structuralFeatureClass == null ? ( structuralFeatureClass = loadClass("org.omg.cwm.objectmodel.core.StructuralFeature") ) : structuralFeatureClass,firstEnd,firstEnd.refMetaObject());
   }
   if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship)) {
      throw new javax.jmi.reflect.TypeMismatchException(keyRelationshipClass == null ? ( keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship") ) : keyRelationshipClass,secondEnd,secondEnd.refMetaObject());
   }

   setAssociationEnds() ;
   return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }

  /**
   * Applies the same type rules as refLinkExists: first end a StructuralFeature, second a
   * KeyRelationship. This is the path add() takes.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,javax.jmi.reflect.RefObject secondEnd) {
   if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
      throw new javax.jmi.reflect.TypeMismatchException(structuralFeatureClass == null ? ( structuralFeatureClass = loadClass("org.omg.cwm.objectmodel.core.StructuralFeature") ) : structuralFeatureClass,firstEnd,firstEnd.refMetaObject());
   }
   if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship)) {
      throw new javax.jmi.reflect.TypeMismatchException(keyRelationshipClass == null ? ( keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship") ) : keyRelationshipClass,secondEnd,secondEnd.refMetaObject());
   }
   setAssociationEnds() ;
   return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
  }

  /**
   * Follows the same checks and delegation as refAddLink, used by remove(); the returned boolean
   * comes from the container.
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,javax.jmi.reflect.RefObject secondEnd) {
   if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
      throw new javax.jmi.reflect.TypeMismatchException(structuralFeatureClass == null ? ( structuralFeatureClass = loadClass("org.omg.cwm.objectmodel.core.StructuralFeature") ) : structuralFeatureClass,firstEnd,firstEnd.refMetaObject());
   }
   if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.foundation.keysindexes.KeyRelationship)) {
      throw new javax.jmi.reflect.TypeMismatchException(keyRelationshipClass == null ? ( keyRelationshipClass = loadClass("org.omg.cwm.foundation.keysindexes.KeyRelationship") ) : keyRelationshipClass,secondEnd,secondEnd.refMetaObject());
   }

   setAssociationEnds() ;
   return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
  }

 // lazily resolves the first two association ends from the metamodel
 private void setAssociationEnds() {
        // The scan runs only while an end is missing and stops as soon as both are found. The
        // first AssociationEnd in content order becomes ___aeFirst and the next becomes
        // ___aeSecond, so that order decides which end name maps to queryFirstEnd.
        if (___aeFirst == null || ___aeSecond == null) {
          javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
          Iterator iter = assocMeta.getContents().iterator();

        while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
          Object o = iter.next();
          if (o instanceof javax.jmi.model.AssociationEnd) {
            if (___aeFirst == null)
              ___aeFirst = (javax.jmi.model.AssociationEnd) o;
            else if (___aeSecond == null)
             ___aeSecond = (javax.jmi.model.AssociationEnd) o;
          }
        }
      }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String associationId) {
     ___associationId=associationId ;
  }

  protected int getMofLayer() {
   return 1 ;
  }

  /**
   * Returns every link stored under this association id, with no filtering by end.
   */
  public java.util.Collection refAllLinks() {
     setAssociationEnds() ;
     return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName,javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds() ;
    java.util.Collection c = null ;

    // End names are matched exactly; the first end is tried first, so if both ends had the same
    // name the query would go to queryFirstEnd.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject) ;
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject) ;
    } else
       throw new javax.jmi.reflect.InvalidNameException(endName);

    return c ;
  }

  /**
   * The mofId overload skips the type check, because only an id string is passed to the container.
   */
  public java.util.List queryFirstEnd(String mofId) {
       setAssociationEnds() ;
       return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
       setAssociationEnds() ;
       return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl ;
  }

  /**
   * Converts a checked ClassNotFoundException into NoClassDefFoundError, so the lazy class caches
   * can be filled inside expressions without a throws clause.
   */
  static Class loadClass(String className) {
   try {
     return Class.forName(className) ;
   } catch (ClassNotFoundException cnfe) {
    throw new NoClassDefFoundError(cnfe.getMessage()) ;
   }
  }
}

package org.omg.cwm.foundation.expressions;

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

import org.omg.cwm.objectmodel.core.Feature;

/**
 * Implementation class for NodeFeature.
 */
public class NodeFeatureImpl
   implements IMMRObject, IMMRAssociation, NodeFeature {

    /** persistence (standard interface) */
    static final long serialVersionUID = -784981324L;

   /** the developer tracelocation */
   protected static final Location ___location =
      Utilities.getUtilities().getLocation(NodeFeatureImpl.refBaseObjectClass == null ? (NodeFeatureImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : NodeFeatureImpl.refBaseObjectClass);

   /** mofId */
   protected String  ___mofId;

   /** current state of object */
   protected transient StateEnum ___state =  StateEnum.STATE_NEW;

   /** generator version */
   protected final String  ___generatorVersion = "1.1.1" ;

   /** reference on repository the object belongs to */
   protected transient IRepository ___repository;

   /** reference to meta object */
   protected transient RefObject ___metaObject;

   /** immediate composite object container */
   protected transient RefFeatured ___composite = null;

   /** immediate instantiator */
   protected transient IMMRObject ___instantiator;

   /** time at which the object was created */
   protected String ___createdAt;

   /** user that created this object */
   protected String ___createdBy;

   /** time at which the object was changed */
   protected String ___lastChangedAt;

   /** user that changed this object */
   protected String ___lastChangedBy;

   /** release info */
   protected String ___release;

   /** deprecation info */
   protected int ___deprecated;

   /** qualified name of object */
   protected String ___qualifiedName;

   /** for immediate package lookup */
   protected String ___qualifiedNameImmediatePackage;

   /** immediate package containing the object */
   protected transient RefPackage ___immediatePackage = null;

    /** the association impl */
  protected transient AssociationsContainer ___associationImpl;

    /** the association id */
  protected transient String ___associationId;

    /** first end */
  protected transient AssociationEnd ___aeFirst;

    /** second end */
  protected transient AssociationEnd ___aeSecond;

   /** Constructor */
   public NodeFeatureImpl() { }

   /** Constructor */
   public NodeFeatureImpl(IRepository repository) {
      ___repository = repository;

      ___mofId = Repository.createMofId();
   }

  /**
   * query to get NodeFeature for a specified feature
   * and a specified featureNode
   * @param first instance of Feature
   * @param second instance of FeatureNode
   * @return link exists or not
   */
  public boolean exists(org.omg.cwm.objectmodel.core.Feature first,
                        org.omg.cwm.foundation.expressions.FeatureNode second)
    throws JmiException {
    return refLinkExists(first, second);
  }

  /**
   * query to get Feature to a NodeFeature
   * @param second instance of FeatureNode
   * @return Feature object
   */
  public org.omg.cwm.objectmodel.core.Feature getFeature(
    org.omg.cwm.foundation.expressions.FeatureNode second)
    throws JmiException {
    // Uses ___associationImpl and ___associationId directly, without setAssociationEnds;
    // setAssociationImpl must have run first or this throws NullPointerException.
    java.util.Collection col =
        ___associationImpl.querySecondEnd(___associationId, second);
    org.omg.cwm.objectmodel.core.Feature o = null;
    // A null or empty result yields null; if the container held more than one Feature, only the
    // first in iteration order is returned.
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (org.omg.cwm.objectmodel.core.Feature) iter.next();
    }
    return o;
  }

  /**
   * query to get FeatureNode objects to a Feature
   * @param first instance of Feature
   * @return Collection of FeatureNode
   */
  public java.util.Collection getFeatureNode(org.omg.cwm.objectmodel.core.Feature first)
   throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, first);
  }

  /**
   * add new NodeFeature
   * @param first instance of Feature
   * @param second instance of FeatureNode
   * @return successfully added or not
   */
  public boolean add(org.omg.cwm.objectmodel.core.Feature first,
                     org.omg.cwm.foundation.expressions.FeatureNode second)
    throws JmiException {
    return refAddLink(first, second);
  }

  /**
   * remove exiting NodeFeature
   * @param first instance of Feature
   * @param second instance of FeatureNode
   * @return successfully removed or not
   */
  public boolean remove(org.omg.cwm.objectmodel.core.Feature first,
                        org.omg.cwm.foundation.expressions.FeatureNode second)
    throws JmiException {
    return refRemoveLink(first, second);
  }

   /** string representation
    * @returns <code>String</code> containing the element data
    */

   public String toString() {
      return new StringBuffer().append(___qualifiedName)
                               .append("::").append(___mofId)
                               .append(" (").append(super.toString()).append(") ").toString();

   }

   /** common object interface */

   /**
    * get the reference to the meta object
    * @returns the meta object
    */

   public RefObject refMetaObject() {

      // The meta object is looked up by name on every call and is not cached in ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.NodeFeature", false);
   }


   /** returns the immediate package, null if far end */
   /** MOF Packages */

   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         // An immediate package whose qualified name is the M1 root is treated as "no package", so
         // the root is never exposed as this object's container.
         if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject) ___immediatePackage).get___QualifiedName()))) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage != null &&
              ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         // Resolves the package by name only on first request and caches it; a name equal to the
         // root marker is never looked up, and the result then stays null.
         ___immediatePackage = ___repository.getTopLevelPackageM1().
            refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      // With no immediate package, or with the root as the package, the repository's top-level
      // M1 package is returned. Otherwise it recurses upward, keeping the nearer package if the
      // outer lookup gives null.
      RefPackage rp = refImmediatePackage();
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      } else if ( rp != null && ! rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) rp = rp_;
       }
      return rp;
   }


   /**
    * get the mofid of the object
    * @returns the mofid
    */

   public String refMofId() {
      return ___mofId;
   }

   /**
    * verify constraints of the instance of this
    * @returns the collection with violated constraints or empty collection
    */
   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * get the repository the object belongs to
    * @returns the repository
    */

   public IRepository get___Repository() {
      return ___repository;
   }

   /**
    * set the repository the object belongs to
    * @param repository
    */

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   /**
    * compares by mofId; accepts another RefBaseObject or a mofId string
    */

   public boolean equals(Object other) {
      // Equality is by mofId alone; a plain String holding the same mofId also compares equal, but
      // String.equals never returns true for this object, so the relation is not symmetric. A null
      // ___mofId, as left by the no-argument constructor, makes equals and hashCode throw
      // NullPointerException.
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
   }

   public int hashCode() {
      return ___mofId.hashCode();
   }

    public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
      // Accepts either end's type here; refQuery(String, RefObject) then routes to queryFirstEnd
      // or querySecondEnd, which each recheck the type for their own end. A null queryObject fails
      // the instanceof test and the refMetaObject call in the exception argument then throws
      // NullPointerException instead.
      if (!(queryObject instanceof Feature ||
            queryObject instanceof FeatureNode)) {
        throw new TypeMismatchException(
           featureClass == null ? (featureClass =
           classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass,
           queryObject, queryObject.refMetaObject());
      }
      // ___aeFirst and ___aeSecond are only filled by setAssociationEnds, which this overload
      // never calls first; they must already have been set by an earlier link or query call, or
      // this line throws NullPointerException.
      if (!(___aeFirst.equals(queryEnd)) && !(___aeSecond.equals(queryEnd))) {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      } else {
        // Dispatches by the end's name, so two ends sharing one name would always resolve to the
        // first end.
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
      }
    }

   public List queryFirstEnd(RefObject queryObject){
     if(!(queryObject instanceof Feature)) {
         throw new TypeMismatchException(
             featureClass == null ? (featureClass =
                 classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass,
             queryObject, queryObject.refMetaObject());
       }
       setAssociationEnds();


      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);

   }

  public List querySecondEnd(RefObject queryObject){
    if(!(queryObject instanceof FeatureNode)) {
        // The expected type reported in this exception is FeatureNode, matching the check.
        throw new TypeMismatchException(
            featureNodeClass == null ? (featureNodeClass =
                classForName("org.omg.cwm.foundation.expressions.FeatureNode")) : featureNodeClass,
            queryObject, queryObject.refMetaObject());
      }
      setAssociationEnds();


      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);

  }

      static Class featureClass = null;
   static Class featureNodeClass  = null;
    /**
    * returns <code>true</code>, if link
    * specified by both arguments exists
    * in the association container; <code>false</code>
    * otherwise..
    */

   public boolean refLinkExists(RefObject firstEnd,RefObject secondEnd) {
      // A null end passes the check and is handed to the container as is; only a non-null object
      // of the wrong type is rejected. The same rule holds in refAddLink and refRemoveLink.
      if (firstEnd != null && ! (firstEnd instanceof Feature) ) {
        throw new TypeMismatchException(
              featureClass == null ? (featureClass =
              classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass,
           firstEnd, firstEnd.refMetaObject());
      }
      if (secondEnd != null && ! (secondEnd instanceof FeatureNode) ) {
        throw new TypeMismatchException(
             featureNodeClass == null ? (featureNodeClass =
             classForName("org.omg.cwm.foundation.expressions.FeatureNode")) : featureNodeClass,
           secondEnd, secondEnd.refMetaObject());
      }

      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
   }

    /**
    * adds association betwenn firstEnd and secondEnd into
    * the association container.
    */

   public boolean refAddLink(RefObject firstEnd,RefObject secondEnd) {
      if (firstEnd != null && ! (firstEnd instanceof Feature)) {
        throw new TypeMismatchException(
           featureClass == null ? (featureClass =
           classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass,
           firstEnd, firstEnd.refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof FeatureNode)) {
        throw new TypeMismatchException(
           featureNodeClass == null ? (featureNodeClass =
           classForName("org.omg.cwm.foundation.expressions.FeatureNode")) : featureNodeClass,
           secondEnd, secondEnd.refMetaObject());
      }

      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(),
                                           firstEnd, secondEnd);

   }


   /**
    * removes association betwenn firstEnd and secondEnd from
    * the association container.
    */

   public boolean refRemoveLink(RefObject firstEnd,RefObject secondEnd) {

      if (firstEnd != null && !(firstEnd instanceof Feature)) {
        throw new TypeMismatchException(
           featureClass == null ? (featureClass =
           classForName("org.omg.cwm.objectmodel.core.Feature")) : featureClass,
           firstEnd, firstEnd.refMetaObject());
      }
      if (secondEnd != null && !(secondEnd instanceof FeatureNode)) {
        throw new TypeMismatchException(
           featureNodeClass == null ? (featureNodeClass =
           classForName("org.omg.cwm.foundation.expressions.FeatureNode")) : featureNodeClass,
           secondEnd, secondEnd.refMetaObject());
      }

      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd, secondEnd);
   }

    /**
     * get the association ends
     */
  private void setAssociationEnds() {
    // Lazily caches the two ends on first use; both fields are transient, so they are rebuilt from
    // the meta object after deserialization.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // Takes the first two AssociationEnd entries in the order getContents returns them; that
      // order alone decides which end counts as first and which as second. Other contents such as
      // tags are skipped. If fewer than two ends exist, the missing field stays null and the
      // lookup is repeated on every later call.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null){
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }

  /**
   * @return String getAssociationId
   */

  public String getAssociationId() {
    return ___associationId;
  }

  /** @param associationId the association id to set
   */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  /**
   * mof layer of association is always 1
   */

  protected int getMofLayer(){
    return 1;
  }

   public Collection refAllLinks(){
    setAssociationEnds();
      return ___associationImpl.refAllLinks(getAssociationId());
  }

 /**
 * returns collection of object(-s) of associated other side type
 * (if actual association instance exists)
 */
  public Collection refQuery(String endName, RefObject queryObject)
      throws InvalidNameException {
    setAssociationEnds();
    Collection c = null;
    // endName must not be null, or compareTo throws NullPointerException; a name matching neither
    // end gives InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * returns collection of object(-s) of associated other side type
   * (if actual association instance exists)
   */
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * returns collection of object(-s) of associated other side type
   * (if actual association instance exists)
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  /**
   * @return AssociationsContainer get___AssociationsContainer
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The association id is the object's qualified name, so set___QualifiedName must be called
    // before this setter; otherwise the id, and the end info registered below, are keyed under
    // null.
    setAssociationId(___qualifiedName);
    // Registers multiplicities for the two ends: the first end 1..1, the second 0..unbounded,
    // where -1 is used as the upper bound. Together with getFeature returning a single Feature,
    // each FeatureNode links to exactly one Feature while a Feature may have many FeatureNodes.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                             new MultiplicityTypeImpl(1, 1, false, false),
                                             new MultiplicityTypeImpl(0, -1, false, true),
                                           false, false);
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

   /** MMR-specific operations */
   /** basic interface */

   /**
    * get the current state of the object
    * @returns <code>boolean</code> true if state is <code>StateEnum.STATE_CHANGED</code>
    */

   public boolean is___Changed() {
      return ___state ==  StateEnum.STATE_CHANGED;
   }

   /**
    * get the current state of the object
    * @returns <code>boolean</code> true if state is <code>StateEnum.STATE_NEW</code>
    */

   public boolean is___New() {
      return ___state ==  StateEnum.STATE_NEW;
   }

   /**
    * get the current state of the object
    * @returns current state of the object
    */

   public StateEnum get___State() {
      return ___state;
   }

   /**
    * set the current state of the object
    * @param state is the new object state
    */

   public void set___State(StateEnum state) {
      // The transition is delegated to StateEnum.changeState, so the stored state may differ from
      // the requested one.
      ___state = StateEnum.changeState(___state, state);
   }

   /**
    * get the version of the generator
    * @returns the version of the generator
    */

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   /**
    * set the time when the object was created
    * @param createdAt
    */

   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   /**
    * get the time when the object was created
    * @returns createdAt
    */

   public String get___CreatedAt() {
      return ___createdAt;
   }

   /**
    * set the user who created the  object
    * @param createdBy
    */

   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   /**
    * get the user who created the object
    * @returns createdBy
    */

   public String get___CreatedBy() {
      return ___createdBy;
   }

   /**
    * set the time when the object was last changed
    * @param lastChangedAt
    */

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   /**
    * get the time when the object was last changed
    * @returns lastChangedAt
    */

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   /**
    * set the user who last changed the object
    * @param lastChangedBy
    */

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   /**
    * get the user who last changed the object
    * @returns lastChangedBy
    */

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   /**
    * set the release info
    * @param the release info
    */

   public void set___Release(String release) {
      ___release = release;
   }

   /**
    * get the release info
    * @returns release info
    */

   public String get___Release() {
      return ___release;
   }

   /**
    * set the deprecation info
    * @param the deprecation info
    */

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   /**
    * get the deprecation info
    * @returns deprecation info
    */

   public int get___Deprecated() {
      return ___deprecated;
   }

   /**
    * set the immediat composite containing the object
    * @param composite
    */

   public void set___ImmediateComposite(RefFeatured composite) {
      ___composite = composite;
   }

   /** copy all objects attributes */

   public void ___copy(IMMRObject o) {
      ___mofId    = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      // The composite is reset, not copied, and the instantiator, association container and cached
      // ends stay untouched; only identity, naming and audit fields are taken from the source.
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
   }

   /**
    * get the mofId of the object for IMMRObject only (!!!)
    * @returns mofId
    */

   public String get___MofId() {
      return ___mofId;
   }

   /**
    * set the mofId of the object
    * @param mofId
    */

   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   /**
    * get the simple qualified name
    * @returns Qualified name
    */

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   /**
    * get the qualified name of the immediate package
    * @returns Qualified name
    */

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   /**
    * get the immediat package
    * @returns ImmediatePackage
    */

   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   /**
    * set the qualified name of the object
    * @param qualifiedName
    */

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   /**
    * set the qualified name of the immediate package
    * @param qualifiedNameImmediatePackage
    */

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

  /** set the immediate package containing the object
    * @param immediatePackage
    */

   public void set___ImmediatePackage(RefPackage immediatePackage) {

      // Mirrors refImmediatePackage: the M1 root package is stored as null.
      if (immediatePackage != null &&
          ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
         ___immediatePackage = null;
      } else {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * get the list of all instantiators up to the top
    * @return list of instantiators, outermost first
    */

   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      for (IMMRObject parent  = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         // Each instantiator further up is inserted at the front, so the outermost ends up first.
         // With a chain A -> B -> C, iteration yields B then C, and the list becomes [C, B]. A
         // cycle in the chain would loop forever.
         if (list.size() == 0 ) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
      }
      return list;
   }

   /** get reference to the instantiator object of this object.
    */

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   /** set reference to the instantiator object of this object.
    * see also {@link get___Instantiator}
    */

   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   static Class refBaseObjectClass;

   /**
    * A missing class is rethrown as an Error rather than a checked exception, because it is used
    * in static field initializers and inline lazy caching.
    */
   static Class classForName(String className) {

       try  {
           return Class.forName(className);
       }
       catch(ClassNotFoundException ex)
       {
           throw new NoClassDefFoundError(ex.getMessage());
       }
   }
}

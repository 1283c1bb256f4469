package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * This class implements instances of the association
 * "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceInternalMemory".
 *
 */
public class IBIQueryReferenceInternalMemoryImpl
  implements
    IMMRObject,
    IMMRAssociation,
    IBIQueryReferenceInternalMemory {
   static final long serialVersionUID = -1596418927L;
  // ***** Internal usage begin *****
   protected static final Location ___location = Utilities.getUtilities().getLocation( IBIQueryReferenceInternalMemoryImpl.refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : IBIQueryReferenceInternalMemoryImpl.refBaseObjectClass  ) ;
  protected String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  // ***** Internal usage end *****

  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * Creates a new instance.
   */
  public IBIQueryReferenceInternalMemoryImpl() {
  }

  /**
   * Creates a new instance associated to the given repository.
   *
   * @param repository
   *                  The repository in which the newly created instance will
   *                  live.
   */
  public IBIQueryReferenceInternalMemoryImpl(IRepository repository) {
    // The no-arg constructor leaves the repository and mofId unset. This one creates a new mofId
    // right away.
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }


  /**
   * Checks for the existence of a link.
   */
  public boolean exists(IBIQuery Query, IBIContainer InternalMemory) throws JmiException {
    return refLinkExists(Query,InternalMemory);
  }


  /**
   * The collection of Query in this association.
   */
  public Collection getQuery(IBIContainer InternalMemory) throws JmiException {
      // Collection of queries linked to the given container. Unlike the public ref* methods, this
      // skips the type check and setAssociationEnds(), so setAssociationImpl must already have run
      // or the container field is still null.
      return ___associationImpl.querySecondEnd(___associationId,InternalMemory);
  }


  /**
   * Each query links to at most one container (second-end multiplicity 0..1), so only the first
   * element is returned. Null means no link, or a null or empty result from the container.
   */
  public IBIContainer getInternalMemory(IBIQuery Query) throws JmiException {
    Collection col = ___associationImpl.queryFirstEnd(___associationId,Query);
    IBIContainer o = null ;
    if ( col != null && col.size() > 0 ) {
      Iterator iter = col.iterator();
      o = (IBIContainer )iter.next() ;
    }
    return o;
  }


  /**
   * Creates a new instance of this association.
   */
  public boolean add(IBIQuery Query, IBIContainer InternalMemory) throws JmiException {
    return refAddLink(Query, InternalMemory);
  }


  /**
   * Removes an instance of this association.
   */
  public boolean remove(IBIQuery Query, IBIContainer InternalMemory) throws JmiException {
      return refRemoveLink(Query, InternalMemory);
  }


  // Interface **************************************************

  /**
   * @return String which consists of the qualified name and the mofId, plus
   * class information which cannot be changed.
   */
  public String toString() {
    // super.toString() adds the identity-based class and hash text, which tells apart two
    // instances that share a mofId.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }


  /**
   * @return the metaobject describing this association.
   */
  public RefObject refMetaObject() {
    // The metaobject is looked up by name on every call and never cached, unlike the association
    // ends.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceInternalMemory", false);
  }

  /**
   * Gets the immediate package, resolving it by its qualified name if needed.
   *
   * @return the immediate package, or null if it is the M1 root package
   */
  public RefPackage refImmediatePackage() {
    // A cached root package is reported as null. Without a cached package, the package is looked
    // up by qualified name, unless that name is null or the root name, in which case null is
    // returned.
    if ( ___immediatePackage != null ) {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
        return null;
      }
    } else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0  ) {
      // Caches the package it found, so later calls skip the lookup.
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Gets the outermost package of the tree containing the object. The
   * outermost package of an object that is itself a package is itself.
   *
   * @return The outermost package.
   */
  public RefPackage refOutermostPackage() {
    // With no immediate package, or when it is the root, null is returned.
    RefPackage rp = refImmediatePackage();
    if ( rp == null ) {
      return null;
    }
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
      return null;
    // The self-comparison stops the recursion when the package is this object. The rp null test
    // always holds here because of the earlier return.
    if ( rp != null && !((RefBaseObject) rp).equals(this) ) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if ( rp_ != null ) {
        rp = rp_;
      }
    }
    return rp;

  }

  /**
   * Gets the mofId of this object.
   *
   * @return the mofId of this object.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * Verifies the constraints of this object.
   *
   * @return a set of objects which represent constraint violations.
   */
  public Collection refVerifyConstraints( boolean deepVerify ) {
    com.sap.ip.mmr.m1layer.Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }


  // Implementation Interface **********************************************

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Equality depends only on the mofId. A plain String equal to the mofId also counts as equal,
   * though that String's own equals will not return true in the other direction, so the relation
   * is not symmetric. This throws if ___mofId is null, which is the case after the no-arg
   * constructor until set___MofId or ___copy runs.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if ( other instanceof RefBaseObject ) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if ( other instanceof String ) {
      otherMofId = (String)other;
    }

    return ___mofId.equals(otherMofId);
  }

  /**
   * Consistent with equals: both rely only on ___mofId, and both throw while it is null.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * Gets the state
   *
   * @return True if the instance has changed.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Gets the state
   *
   * @return True if the instance is new
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Gets the state
   *
   * @return the state of the instance.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Sets the state
   *
   * @param state
   *                the state to set
   */
  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current one and the requested
    // one, so the stored state may differ from the argument.
    ___state = StateEnum.changeState(___state,state);
  }

  /**
   * Gets the generator version
   *
   * @return the generator version
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Sets the creating date and time.
   *
   * @param createdAt
   *                  The creating date and time.
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt  = createdAt;
  }

  /**
   * Gets the creating date and time.
   *
   * @return The creating date and time.
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Sets the user who created the instance.
   *
   * @param createdBy
   *                  The user who created the instance.
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy  = createdBy;
  }

  /**
   * Gets the user who created the instance.
   *
   * @return The user who created the instance.
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Sets the date and time when the instance was changed.
   *
   * @param lastChangedAt
   *                The date and time when the instance was changed.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt  = lastChangedAt;
  }

  /**
   * Gets the date and time when the instance was changed.
   *
   * @return The date and time when the instance was changed.
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Sets the user who changed the instance.
   *
   * @param lastChangedBy The user who changed the instance.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy  = lastChangedBy;
  }

  /**
   * Gets the user who changed the instance.
   *
   * @return The user who changed the instance.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Sets the release in which the instance is implemented.
   *
   * @param release
   *            The release in which the instance is implemented.
   */
  public void set___Release(String release) {

    ___release = release;
  }

  /**
   * Gets the release in which the instance is implemented
   *
   * @return The release in which the instance is implemented
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * Sets the deprecation of the instance.
   *
   * @param deprecated The deprecation of the instance.
   */
  public void set___Deprecated(int deprecated) {

    ___deprecated = deprecated;
  }

  /**
   * Gets the deprecation of the instance
   *
   * @return The deprecation of the instance.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Set the composite.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copy all internal data from the given object.
   */
  public void ___copy(IMMRObject o) {
	  // Copies identity and metadata, but not state, instantiator or association fields. The
	  // composite is cleared rather than copied.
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



  /**
   * Get the MOFID
   *
   * @return the MOFId of the object. The MOFId is valid in the complete
   *         repository in which the object was created. The MOFId is valid over
   *         system boundaries.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Sets the MOFID. The MOFId is valid in the complete repository in which the
   * object was created. The MOFId is valid over system boundaries. The MOFId is
   * NOT valid in another repository.
   *
   * @param mofId
   *                  The unique MOF Identifier of this object.
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * Gets the qualified name of the object.
   *
   * @return the qualified name of the object.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Gets the qualified name of the immediate package of the object
   *
   * @return the qualified name of the immediate package of the object
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  
  /**
   * Gets the immediate package object
   *
   * @return the immediate package object
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }


  /**
   * Sets the qualified name of the object.
   *
   * @param qualifiedName
   *                      The qualified name of the object.
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Sets the qualified name of the immediate package.
   *
   * @param qualifiedNameImmediatePackage
   *                      The qualified name of the immediate package of the object.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets the immediate package of the object.
   *
   * @param immediatePackage
   *                      The immediate package of the object.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null, so refImmediatePackage reports it the same way as no
    // package.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
      {
    	  ___immediatePackage = null;
      }
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Gets the chain of instantiators, beginning with the topmost instantiator.
   *
   * @return the chain of instantiators
   */
  public List get___ListOfInstantiators() {
    IMMRObject parent;
    List list = new ArrayList(1);
    // Walks up the instantiator chain. Inserting each parent at index 0 leaves the topmost
    // instantiator first, for example a chain A→B→C yields [C, B, A]. The size check only skips
    // the insert-at-front for the first element.
    for ( parent = get___Instantiator();
          parent != null;
          parent = parent.get___Instantiator() ) {
      if ( list.size() == 0 )
        list.add(parent);
      else
        list.add(0,parent);
    }
    return list;
  }

  /**
   * Gets the instantiator.
   *
   * @return the instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Sets the instantiator.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Indicates whether this association throws constraint violation exceptions.
   *
   * @return false
   */
  public boolean throwsConstraintViolations() {
    // Constraint violations are never thrown. They are only reported through refVerifyConstraints.
    return false;
  }


  /**
   * Sets the implementing class to be used.
   *
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // Registers the multiplicities under the qualified name: the first (query) end is 0..-1, where
    // -1 means no upper bound, and the second (container) end is 0..1. Because of this ordering,
    // setAssociationId must run first, and ___qualifiedName must already be set or the entry is
    // keyed by null.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,new  MultiplicityTypeImpl(0,-1, false, true),new  MultiplicityTypeImpl(0,1, false, false),false,false);
  }


  /**
   * Get all instances connected.
   *
   * @return A collection of connected instances.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // end must be "one end of the containing association" at this point

    if (!(queryObject instanceof IBIQuery) && !(queryObject instanceof IBIContainer)) {
       throw new
            TypeMismatchException( iBIQueryClass == null ? iBIQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery") : iBIQueryClass,queryObject,((RefBaseObject) queryObject).refMetaObject());
    }
    // The first and second ends come from setAssociationEnds(), which resolves them before the
    // comparison.
    setAssociationEnds();
    if (((RefBaseObject) ___aeFirst).equals(queryEnd) ||
        ((RefBaseObject) ___aeSecond).equals(queryEnd) ) {
      return refQuery(( (AssociationEnd)queryEnd).getName(), queryObject);
    } else {
      throw new  InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }
  }


  /**
   * Get all objects of the query end
   *
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBIQuery)) {
       throw new
            TypeMismatchException( iBIQueryClass == null ? ( iBIQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")):iBIQueryClass,queryObject,((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }



  /**
   * Get all objects of the second end
   *
   */
  public List querySecondEnd(RefObject queryObject) {

    if (!(queryObject instanceof IBIContainer)) {
       // The exception reports IBIContainer as the expected type.
       throw new
            TypeMismatchException( iBIContainerClass == null ? ( iBIContainerClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer")):iBIContainerClass,queryObject,((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);

  }


  /**
   * Checks if a link exists between two objects.
   *
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

    // A null end passes the type check and goes on to the container unchanged, where a null end
    // can act as a wildcard.
    if (firstEnd != null && !(firstEnd instanceof IBIQuery)) {
       throw new
            TypeMismatchException( iBIQueryClass == null ? ( iBIQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")):iBIQueryClass,firstEnd,((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof IBIContainer)) {
       throw new
            TypeMismatchException( iBIContainerClass == null ? ( iBIContainerClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer")):iBIContainerClass,secondEnd,((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return   ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);

  }


  /**
   * Creates a new link between two objects.
   *
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

    if (firstEnd != null && !(firstEnd instanceof IBIQuery)) {
       throw new
            TypeMismatchException( iBIQueryClass == null ? ( iBIQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")):iBIQueryClass,firstEnd,((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof IBIContainer)) {
       throw new
            TypeMismatchException( iBIContainerClass == null ? ( iBIContainerClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer")):iBIContainerClass,secondEnd,((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return   ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);

  }


  /**
   * Removes the link between two objects.
   *
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

    if (firstEnd != null && !(firstEnd instanceof IBIQuery)) {
       throw new
            TypeMismatchException( iBIQueryClass == null ? ( iBIQueryClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery")):iBIQueryClass,firstEnd,((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof IBIContainer)) {
       throw new
            TypeMismatchException( iBIContainerClass == null ? ( iBIContainerClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIContainer")):iBIContainerClass,secondEnd,((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return   ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);

  }

  /**
   * Sets references to association ends.
   */
  private void setAssociationEnds() {
    // The ends are resolved lazily and cached in transient fields, so after deserialization they
    // are looked up again from the metaobject.
    if ( ___aeFirst == null ||  ___aeSecond == null ) {
      Iterator iter;
      Association assocMeta;
      assocMeta = ((Association)refMetaObject());
      // The loop stops once both ends are filled. The first AssociationEnd found in the metaobject
      // contents becomes the first end and the second becomes the second, so the order of the
      // contents decides which end counts as the query end.
      for ( iter = ((Namespace)assocMeta).getContents().iterator(); iter.hasNext() && ( ___aeFirst == null || ___aeSecond == null ) ; ) {
        Object o = iter.next();
        if ( o instanceof AssociationEnd ) {
          if ( ___aeFirst == null ) {
            ___aeFirst = (AssociationEnd)o;
          } else if ( ___aeSecond == null ) {
            ___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }


  /**
   * Gets the AssociationId
   */
  public String getAssociationId() {
    return ___associationId;
  }

  /**
   * Sets the AssociationId
   */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  /**
   * Get the MetaModel Layer in which this objects is instantiated.
   *
   */
  protected int getMofLayer() {
    // This object always belongs to layer 1 (M1), the instance layer, matching the IRepositoryM1
    // package lookup.
    return 1;
  }


  /**
   * Gets all defined links.
   * @return a collection of all links of this association.
   */
  public Collection refAllLinks() {
    // Resolves the ends before delegating, as the other ref* methods do, even though only the
    // association id is passed on.
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }


  /**
   * Gets the objects connected to the given object via the named end.
   * @throws InvalidNameException if no association end has the given name
   */
  public Collection refQuery(String endName, RefObject queryObject) {

    setAssociationEnds();
    Collection c = null;
    // Names are compared against the first end before the second. An unknown name throws, so null
    // is never returned for a name that fails to match.
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
        c = queryFirstEnd(queryObject);
    }
    else {
      if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
        c = querySecondEnd(queryObject);
      else {
        throw new InvalidNameException(endName);
      }
    }
    return c;
  }

  /**
   * Gets the objects of the first end linked to the object with the given mofId.
   */
  public List queryFirstEnd(String mofId) {
    // The mofId variants skip the type check and look up links by identifier alone.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * Gets the objects of the second end linked to the object with the given mofId.
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  /**
   * Gets the Container
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  static Class refBaseObjectClass;
  static Class iBIQueryClass;
  static Class iBIContainerClass;

  /**
   * Loads the class
   * @return the loaded class.
   */
  static Class loadClass(String className) {
    try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // A missing class is rethrown as an Error, so callers are not forced to handle a checked
	    // exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}

  }


}

/*
 * Represents one JMI association instance that links IBIAverage objects on its first end to
 * IBIInputReference objects on its second end, backed by a repository. The typed methods (exists,
 * add, remove, getAverage, getInputReference) either forward to the reflective
 * refLinkExists/refAddLink/refRemoveLink, which check argument types, or call the shared
 * AssociationsContainer directly. The container keys every link by the association id, which
 * setAssociationImpl copies from the qualified name. So the qualified name and then the container
 * must be set before any link call. The two AssociationEnd metadata objects are looked up lazily
 * from the M2 meta object and cached in transient fields. Identity, equality and hashing all rest
 * on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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
 * Serves both as a repository object (MOF id, state, audit strings, package) and as the
 * association's link API, so both kinds of state live in the same instance.
 */
public class IBIAverageReferenceInputReferenceImpl
     implements IMMRObject, IMMRAssociation, IBIAverageReferenceInputReference {

  /**
   * Leaves the MOF id and repository null; set them, for example through set___MofId or ___copy,
   * before using equals or hashCode, because both dereference ___mofId.
   */
  public IBIAverageReferenceInputReferenceImpl() {
  }

  /**
   * @param repository
   */
  public IBIAverageReferenceInputReferenceImpl(IRepository repository) {
    this.___repository = repository;
    // Each instance built with a repository gets a freshly generated MOF id, which becomes its
    // identity for equals and hashCode.
    this.___mofId =
        Repository.createMofId();
  }

  // operations
  public boolean exists(IBIAverage Average, IBIInputReference InputReference) throws JmiException{
    // Goes through refLinkExists, so both arguments are type-checked and the end metadata is
    // cached before the container is asked.
    return refLinkExists(Average, InputReference);
  }

  /**
   * Queries the container directly with the input reference, skipping the type checks and the end
   * caching done by the reflective methods; the result holds the averages linked to it.
   */
  public Collection getAverage(IBIInputReference InputReference) throws JmiException{
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }

  public IBIInputReference getInputReference(IBIAverage Average) throws JmiException{
    // Asking by the first-end object yields its partners on the second end.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Average);
    IBIInputReference o = null;
    // A null or empty result gives null; when several partners come back, only the first one the
    // iterator yields is returned and the rest are ignored.
    if(col != null && col.size() > 0){
      Iterator iter = col.iterator();
      o = (IBIInputReference) iter.next();
    }
    return o;
  }

  public boolean add(IBIAverage Average, IBIInputReference InputReference) throws JmiException{
    return refAddLink(Average, InputReference);
  }

  public boolean remove(IBIAverage Average, IBIInputReference InputReference) throws JmiException{
    return refRemoveLink(Average, InputReference);
  }

  /**
   * Gets the String representation of the object.
   * 
   * @return The String name of the object.
   */
  public String toString() {
      // Produces "qualifiedName::mofId (Object.toString) " with a trailing space; either name part
      // prints as "null" when unset.
      return 
          new StringBuffer()
              .append(this.___qualifiedName)
              .append("::")
              .append(this.___mofId)
              .append(" (")
              .append(super.toString())
              .append(") ")
              .toString();
  }


  public RefObject refMetaObject() {
    // Resolves the metadata by the association interface's fully qualified name, so the repository
    // must also implement IRepositoryM2 or the cast fails.
    return ((IRepositoryM2) this.___repository).selectM2ByName(
      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAverageReferenceInputReference", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root sentinel is reported as null, so callers never see the
    // root as an immediate package.
    if (this.___immediatePackage != null) {
      if (
          "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (
      this.___qualifiedNameImmediatePackage != null 
        && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")
            != 0) {
      // When nothing is cached, the package is resolved once by name through the top-level M1
      // package and cached; a null name or the root name leaves the result null.
      this.___immediatePackage =
        ((IRepositoryM1) this.___repository).getTopLevelPackageM1().
        refPackage(this.___qualifiedNameImmediatePackage);
    } 
    return this.___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    // Climbs from the immediate package; with no package or the root sentinel, the object itself
    // is returned as the outermost package.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage) this;
    }
    if (
        "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (RefPackage) this;
    }
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      // Delegates the climb to the immediate package itself, keeping that package as the answer if
      // its own lookup returns null.
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
      // Uses a newly created Verifyer per call; deepVerify is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    // A RefBaseObject is compared by its refMofId, and a plain String is treated as a MOF id; any
    // other argument leaves otherMofId null, so the result is false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
        otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
        otherMofId = (String) other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes the MOF id, staying consistent with equals for RefBaseObject arguments.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    // The stored state is computed by StateEnum.changeState from the current and the requested
    // state rather than assigned directly.
    this.___state =
      StateEnum.changeState(
        this.___state,
        state);
  }

  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o) {
    // Takes over identity, repository, names, package and audit data from the other object; the
    // composite is cleared, while state, instantiator and the association container and id are
    // left as they were.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }
  
  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root sentinel is stored as null, matching refImmediatePackage, which treats the root
    // as having no package.
    if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals(
                                                                       "MOF_PACKAGE_M1_ROOT")){
        this.___immediatePackage = null;
    }else{
      this.___immediatePackage = immediatePackage;
      }
  }

  public List get___ListOfInstantiators(){
    ArrayList list = new ArrayList(1);

     // Walks the instantiator chain upward from this object's instantiator, excluding this object
     // itself.
     for (
      IMMRObject parent = this.get___Instantiator();
        parent != null;
        parent = parent.get___Instantiator()) {

      // Each newly found ancestor goes to the front, so the list runs outermost first. For this
      // created by A and A created by B, the result is [B, A].
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator(){
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator){
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations(){
    // This association never reports that it throws constraint violations.
    return false;
  }

  // Helpers for associations
  public void setAssociationImpl(final AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The association id is copied from the qualified name, so set___QualifiedName must run before
    // this; a later name change does not update the id.
    this.setAssociationId(this.___qualifiedName);
    // Registers the two ends' multiplicities under the qualified name: (0, -1) is given first and
    // (0, 1) second.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                        new MultiplicityTypeImpl(0, -1, false, true),
                        new MultiplicityTypeImpl(0, 1, false, false),
                        false,
                        false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // A query object of either end type passes this first check; the exact type for the chosen end
    // is checked again in queryFirstEnd or querySecondEnd.
    if (
      (queryObject instanceof IBIAverage)
      || (queryObject instanceof IBIInputReference)) {
      this.setAssociationEnds();
      // queryEnd must be one of the two cached AssociationEnd objects, compared by MOF id through
      // their equals; any other end raises InvalidCallException.
      if(
        (((RefBaseObject) this.___aeFirst).equals(queryEnd)
          
        )
        ||(((RefBaseObject) this.___aeSecond).equals(queryEnd)
        )
      ) {
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
      } else {
        throw new InvalidCallException(
          queryEnd,
          ((RefBaseObject) queryEnd).refMetaObject());
      }
    } else {
      // The exception always names IBIAverage as the expected type, even though either end type
      // would have been accepted here.
      throw new TypeMismatchException(
        (averageClass == null ? (averageClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage")) : averageClass),
        queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
    }
  }
  public List queryFirstEnd(RefObject queryObject) {
    // Only an IBIAverage may be queried on the first end; the container returns its linked
    // partners.
    if (queryObject instanceof IBIAverage) {
      this.setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
    } else {
      throw new TypeMismatchException(
        (averageClass == null ? (averageClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage")) : averageClass),
        queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
    }
  }
  public List querySecondEnd(RefObject queryObject) {
    // Only an IBIInputReference may be queried on the second end.
    if (queryObject instanceof IBIInputReference) {
      this.setAssociationEnds();
      return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
    } else {
      throw new TypeMismatchException(
        (inputReferenceClass == null ? (inputReferenceClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass),
        queryObject,
        ((RefBaseObject) queryObject).refMetaObject());
    }
  }
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end skips the type check and is passed to the container unchanged; a non-null end of
    // the wrong type raises TypeMismatchException for that end.
    if ((firstEnd != null) && !(firstEnd instanceof IBIAverage)) {
      throw new TypeMismatchException(
        (averageClass == null ? (averageClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage")) : averageClass),
        firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
    } else if ((secondEnd != null) && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException(
        (inputReferenceClass == null ? (inputReferenceClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass),
        secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
    } else {
      this.setAssociationEnds();
      return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
    }
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same checks as refLinkExists; whether the link is actually added and what boolean comes back
    // are decided by the container.
    if ((firstEnd != null) && !(firstEnd instanceof IBIAverage)) {
      throw new TypeMismatchException(
        (averageClass == null ? (averageClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage")) : averageClass),
        firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
    } else if ((secondEnd != null) && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException(
        (inputReferenceClass == null ? (inputReferenceClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass),
        secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
    } else {

      this.setAssociationEnds();
      return (this.___associationImpl).refAddLink(this.getAssociationId(), firstEnd, secondEnd);
    }
    
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type rules as refAddLink, with removal delegated to the container under the association
    // id.
    if ((firstEnd != null) && !(firstEnd instanceof IBIAverage)) {
      throw new TypeMismatchException(
        (averageClass == null ? (averageClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage")) : averageClass),
        firstEnd,
        ((RefBaseObject) firstEnd).refMetaObject());
    } else if ((secondEnd != null) && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException(
        (inputReferenceClass == null ? (inputReferenceClass = IBIAverageReferenceInputReferenceImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass),
        secondEnd,
        ((RefBaseObject) secondEnd).refMetaObject());
    } else {
      this.setAssociationEnds();
      return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
    }
  }

  // Helpers for associations
  private void setAssociationEnds() {
    // Caches the first two AssociationEnd elements in the order the meta object's contents list
    // them; the first one found becomes the first end. If fewer than two exist, the fields stay
    // null and the lookup repeats on the next call.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) this.refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();
      // Stops iterating as soon as both ends are filled, ignoring any later contents.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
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
    // Instances of this class live on the M1 layer of the repository.
    return 1;
  }

  // Helpers for associations
  public Collection refAllLinks() {
    setAssociationEnds();
    // Returns every link stored under this association id, whatever objects they join.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  // Helpers for associations
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // Dispatches by end name: a match with the first end queries with the object as a first-end
    // value, a match with the second end queries as a second-end value, and any other name raises
    // InvalidNameException.
    if(((ModelElement) ___aeFirst).getName().compareTo(endName) == 0){
      c = this.queryFirstEnd(queryObject);
    }else if(((ModelElement) ___aeSecond).getName().compareTo(endName) == 0){
      c = this.querySecondEnd(queryObject);
    }else{
         throw new InvalidNameException(endName);
    }
    return c;
  }


  // Helpers for associations
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    // These MOF id overloads pass the id straight to the container without any type check.
    return (this.___associationImpl).queryFirstEnd(this.getAssociationId(), mofId);
  }
  // Helpers for associations
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return (this.___associationImpl).querySecondEnd(this.getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }

  //--------------------------------------------------------------------------------------------------------
  // Fields
  //--------------------------------------------------------------------------------------------------------
  /**  Serialization version.
   */
  static final long serialVersionUID = 660326687L;
  /**
   * Obtains the logging Location for RefBaseObject, loading that class by name during class
   * initialization.
   */
  protected static final Location ___location =
          Utilities.getUtilities().getLocation(
                  (IBIAverageReferenceInputReferenceImpl.refBaseObjectClass == null ?
                          (IBIAverageReferenceInputReferenceImpl.refBaseObjectClass = IBIAverageReferenceInputReferenceImpl.loadClass("javax.jmi.reflect.RefBaseObject"))
                          : IBIAverageReferenceInputReferenceImpl.refBaseObjectClass));

  // Fields for super
  protected String ___mofId;
  /**
   * New instances start as STATE_NEW, so is___New is true until set___State changes it.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * This and the other transient fields are not serialized; after deserialization the repository,
   * container, association id and cached ends are null and must be set again.
   */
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
      
  // fields for association
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Set only through setAssociationImpl or setAssociationId; every container call uses it as the
   * key.
   */
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds and reused by refQuery for end matching.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
    

  // Resolves a class by name, turning a missing class into NoClassDefFoundError.
  static Class loadClass(String className) {
    try {
      // Converts a checked ClassNotFoundException into NoClassDefFoundError, so the lazy class
      // lookups in field initializers and throw expressions need no try block.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled on first use by the null-check-then-load expressions; this check is unsynchronized, so
   * concurrent first uses may each call loadClass.
   */
  static Class refBaseObjectClass;

  /**
   * Cached expected-type classes reported in TypeMismatchException for the first and second end
   * respectively.
   */
  static Class averageClass;
  static Class inputReferenceClass;

}

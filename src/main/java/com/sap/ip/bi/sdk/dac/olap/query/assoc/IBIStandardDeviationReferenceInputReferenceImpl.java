/*
 * Implements one association that links standard-deviation elements (first end) to input
 * references (second end), keeping no links itself but storing and querying them in a shared
 * AssociationsContainer under an association id. The typed methods exists, add and remove forward
 * to the reflective refLinkExists, refAddLink and refRemoveLink, which check the end types,
 * resolve the end metadata on first use and then call the container. setAssociationImpl must run
 * after the qualified name is set, because it uses that name as the association id, and before any
 * query or link call, since they all use the container. The rest holds repository bookkeeping: a
 * mofId that drives equals and hashCode, a change state, audit strings, package references and an
 * instantiator chain.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class IBIStandardDeviationReferenceInputReferenceImpl implements 
  IMMRObject,
  IMMRAssociation,
  IBIStandardDeviationReferenceInputReference {

  /**
   * Leaves the mofId unset, so set___MofId or ___copy must assign one before equals or hashCode is
   * used, because both dereference it.
   */
  public IBIStandardDeviationReferenceInputReferenceImpl() {
  }

  /**
   * A fresh mofId is generated here, but the qualified name and the container still have to be
   * supplied before the association can be queried.
   */
  public IBIStandardDeviationReferenceInputReferenceImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Tests whether the two elements are linked.
   */
  public boolean exists(IBIStandardDeviation StandardDeviation, IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
    // The typed pair goes through refLinkExists, so the same type checks and lazy end lookup
    // apply.
    return refLinkExists(StandardDeviation, InputReference);
  }

  /**
   * gets IBIStandardDeviation 
   */
  public Collection getStandardDeviation(IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
    // Querying by a second-end object returns the first-end objects linked to it. First-end
    // multiplicity is unbounded, so this stays a collection. It calls the container directly,
    // without the type checks or end lookup of querySecondEnd.
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }

  /**
   * gets IBIInputReference 
   */
  public IBIInputReference getInputReference(IBIStandardDeviation StandardDeviation) throws javax.jmi.reflect.JmiException {
    // The second end has multiplicity 0..1, so at most one input reference is expected. The first
    // element is taken, and a null or empty result gives null.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, StandardDeviation);
    Object o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = iter.next();
    }
    return (IBIInputReference)o;
  }

  /**
   * Returns whatever the container reports for the new link.
   */
  public boolean add(IBIStandardDeviation StandardDeviation, IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
    return refAddLink(StandardDeviation, InputReference);
  }

  public boolean remove(IBIStandardDeviation StandardDeviation, IBIInputReference InputReference) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(StandardDeviation, InputReference);
  }

  public String toString() {
    // Produces qualifiedName::mofId followed by Object.toString in parentheses, for example "Q::M
    // (Cls@hash) ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by this association's interface name. The repository must
    // implement IRepositoryM2 for the cast to succeed.
    return (javax.jmi.reflect.RefObject)((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIStandardDeviationReferenceInputReference", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, meaning top level, though it stays
    // cached.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT" .equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);;
    }
    return ___immediatePackage;
  }

  /**
   * Retrieves the outermost package that refers to this package.
   * If the RefPackage instance directly represents an outermost package, this method returns itself.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // A null or root immediate package makes this object its own outermost package. Otherwise the
    // search recurses through the package's own refOutermostPackage.
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return(javax.jmi.reflect.RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT" .equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return(javax.jmi.reflect.RefPackage)this;
    }
    if (rp != null && !((javax.jmi.reflect.RefBaseObject)rp).equals(this)) {
      javax.jmi.reflect.RefPackage outerPackage = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
      if (outerPackage != null) {
        rp = outerPackage;
      }
    }
    return rp;
  }

  /**
   * Retrieves the mofId of the object.
   */
  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created for each call, so no verification state is kept between calls.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return(v.refVerifyConstraints(this, deepVerify));
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * Identity is the mofId alone. The other side may be any RefBaseObject or a raw mofId string.
   * Any other type, or null, compares against a null id and gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Consistent with equals, because both use only the mofId.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // StateEnum.changeState computes the result from the current and the requested state, so the
    // stored state need not equal the argument.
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

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, package and audit fields from o. The composite is cleared, while the state,
   * instantiator, container, association id and cached ends are left as they were, so the
   * container must be set again if this object had none.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
    // The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat this
    // object as top level.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Gets the list of all instantiators, the outermost one first.
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front. For this to A to B
    // the result is [B, A], and with no instantiator the list is empty.
    List list = new ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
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
    return false;
  }

  /**
   * Sets the associations container and registers the multiplicities of both ends.
   */
  public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
    // The container must be set before the id and end info are registered with it.
    ___associationImpl = associationImpl;
    // The association id is the qualified name, so set___QualifiedName has to run first or links
    // are keyed under null.
    setAssociationId(___qualifiedName);
    // The first end is registered as 0..-1, an unbounded upper bound, and the second end as 0..1.
    // This is why getInputReference returns a single object and getStandardDeviation returns a
    // collection.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
         new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, 1, false, false),
         false, false);
  }

  /**
   * Queries an association end for links that reference entity.
   * @param queryEnd The end of the links that should be matched.
   * @param queryObject The entity that must appear at the query end.
   * @return A collection containing the linked objects.
   */
  public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
    // Either end type is accepted here, because which end is meant comes from queryEnd. The
    // reported expected class is always the standard-deviation class.
    if (!(queryObject instanceof IBIStandardDeviation || queryObject instanceof IBIInputReference)) {
      throw new javax.jmi.reflect.TypeMismatchException(standardDeviationClass==null?standardDeviationClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation"):standardDeviationClass, queryObject, ((javax.jmi.reflect.RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    // queryEnd must equal one of the two ends resolved from the metaobject, otherwise
    // InvalidCallException is raised.
    if (!(((javax.jmi.reflect.RefBaseObject)___aeFirst).equals(queryEnd) || ((javax.jmi.reflect.RefBaseObject)___aeSecond).equals(queryEnd))) {
      throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((javax.jmi.reflect.RefBaseObject)queryEnd).refMetaObject());
    }
    // Delegates by end name, which enforces the stricter per-end type check in queryFirstEnd or
    // querySecondEnd.
    return refQuery( ((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * Queries an association for links that reference the StandardDeviation entity element.
   * @param queryObject The entity that must appear at the query end.
   * @return A list containing the linked objects.
   */
  public List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if (!(queryObject instanceof IBIStandardDeviation)) {
      throw new javax.jmi.reflect.TypeMismatchException(standardDeviationClass==null?standardDeviationClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation"):standardDeviationClass, queryObject, ((javax.jmi.reflect.RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    // Returns the input references linked to the given standard deviation, as held in the
    // container.
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Queries an association for links that reference the InputReference entity element.
   * @param queryObject The entity that must appear at the query end.
   * @return A list containing the linked objects.
   */
  public List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if (!(queryObject instanceof IBIInputReference)) {
      throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass==null?inputReferenceClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):inputReferenceClass, queryObject, ((javax.jmi.reflect.RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    // Returns the standard deviations linked to the given input reference.
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * Tests if a pair of entity elements are linked by an instance of the association.
   */
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    // A null end passes the type check unchanged and is handed to the container as it is.
    if (firstEnd != null && !(firstEnd instanceof IBIStandardDeviation)) {
      throw new javax.jmi.reflect.TypeMismatchException(standardDeviationClass==null?standardDeviationClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation"):standardDeviationClass, firstEnd, ((javax.jmi.reflect.RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass==null?inputReferenceClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):inputReferenceClass, secondEnd, ((javax.jmi.reflect.RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * method add a link between two referenced entity elements
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIStandardDeviation)) {
      throw new javax.jmi.reflect.TypeMismatchException(standardDeviationClass==null?standardDeviationClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation"):standardDeviationClass, firstEnd, ((javax.jmi.reflect.RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass==null?inputReferenceClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):inputReferenceClass, secondEnd, ((javax.jmi.reflect.RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    // Type checks come before the end lookup and the container call, so a mismatched end adds
    // nothing.
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * method remove a link between two referenced entity elements
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIStandardDeviation)) {
      throw new javax.jmi.reflect.TypeMismatchException(standardDeviationClass==null?standardDeviationClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation"):standardDeviationClass, firstEnd, ((javax.jmi.reflect.RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new javax.jmi.reflect.TypeMismatchException(inputReferenceClass==null?inputReferenceClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference"):inputReferenceClass, secondEnd, ((javax.jmi.reflect.RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    // Passes on the container's result for the removal.
    return(___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd));
  }

  /**
   * Resolves the ends lazily. The first two AssociationEnd entries in the metaobject's contents,
   * in iteration order, become first and second, and other contents are skipped. The lookup
   * repeats on each call until both are found.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null)  {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
      Iterator iter = ((javax.jmi.model.Namespace)assocMeta).getContents().iterator();
      // The loop stops as soon as both ends are set, so later contents are never inspected.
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
    return 1;
  }

  public Collection refAllLinks() {
    setAssociationEnds();
    // Returns every link stored in the container under this association id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Query one end of this instance using an object of the opposite end.
   */
  public Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // The name is matched against the first end, then the second. For example, the first end's
    // name routes to queryFirstEnd, which then requires a standard deviation. An unknown name
    // raises InvalidNameException.
    if (((javax.jmi.model.ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (((javax.jmi.model.ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }

  /**
   * Query the first end of the Association. The end is specified by its mofId.
   */
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    // The mofId form skips the object type check and queries the container by identifier only.
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * Query the second end of the Association. The end is specified by its mofId.
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * Turns the checked ClassNotFoundException into an error so the lookup can be used inside field
   * initializers and expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The identity used by equals, hashCode, toString and refMofId.
   */
  protected String ___mofId;
  /**
   * Every object starts as new. Transient fields like this are not serialized and must be restored
   * after deserialization.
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
  /**
   * Shared link storage. It is null until setAssociationImpl runs.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Cached ends, filled lazily by setAssociationEnds.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  static final long serialVersionUID = -1258274664L;
  static Class refBaseObjectClass;
  /**
   * Class caches filled on first use by the ternaries in the type checks.
   */
  static Class standardDeviationClass;
  static Class inputReferenceClass;
  /**
   * The logging location is resolved once when the class is initialized.
   */
  static protected final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null?refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject"):refBaseObjectClass);

}

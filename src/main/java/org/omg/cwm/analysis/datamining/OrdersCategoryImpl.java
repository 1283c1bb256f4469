/*
 * Keeps the links of a repository association whose first end is an OrdinalAttribute and whose
 * second end is a Category, along with the identity, state and audit data that each repository
 * object carries. The typed methods exists, add and remove route to refLinkExists, refAddLink and
 * refRemoveLink. Those methods check the end types, resolve the two AssociationEnd metaobjects
 * once, and then pass the association id and the ends to a shared AssociationsContainer that
 * stores the links. Queries take the same route to that container. set___QualifiedName and then
 * setAssociationImpl must be called before any link or query method, because that step supplies
 * both the container and the association id.
 */
package org.omg.cwm.analysis.datamining;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class OrdersCategoryImpl implements IMMRObject, IMMRAssociation, OrdersCategory {

  static final long serialVersionUID = 33761251L;

  /**
   * The logging location is keyed on the RefBaseObject class, which is loaded through loadClass
   * and cached in refBaseObjectClass; ordinalAttributeClass and categoryClass use the same
   * check-cache-or-load pattern below.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation (OrdersCategoryImpl.refBaseObjectClass != null ? OrdersCategoryImpl.refBaseObjectClass : (OrdersCategoryImpl.refBaseObjectClass = OrdersCategoryImpl.loadClass ("javax.jmi.reflect.RefBaseObject")));

  protected String ___mofId;

  /**
   * Every instance starts as new, and set___State merges later states through
   * StateEnum.changeState rather than assigning them.
   */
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

  protected transient AssociationsContainer ___associationImpl;

  protected transient String ___associationId;

  /**
   * setAssociationEnds fills both ends lazily; because the fields are transient, the ends are
   * looked up again after deserialization.
   */
  protected transient AssociationEnd ___aeFirst;

  protected transient AssociationEnd ___aeSecond;

  static Class refBaseObjectClass;

  static Class ordinalAttributeClass;
  
  static Class categoryClass;

  /**
   * The repository and mof id stay null here, so set___Repository and set___MofId, or ___copy,
   * must run before equals, hashCode or refMetaObject is used.
   */
  public OrdersCategoryImpl() {}

  public OrdersCategoryImpl(IRepository repository) {
    ___repository = repository;
    // Each instance built with a repository gets a fresh id from Repository.createMofId, and
    // equals and hashCode depend on that id.
    ___mofId = Repository.createMofId();
  }

  public boolean exists(OrdinalAttribute ordinalAttribute, Category category) throws JmiException {
    return refLinkExists(ordinalAttribute, category);
  }

  /**
   * Asks the container for the first-end objects linked to this category and returns the first
   * one, or null when the result is null or empty; any further elements are ignored. Unlike the
   * reflective methods, this method and getCategory skip the end type checks and
   * setAssociationEnds.
   */
  public OrdinalAttribute getOrdinalAttribute(Category category) throws JmiException {
    Collection col = ___associationImpl.querySecondEnd(___associationId, category);
    OrdinalAttribute o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (OrdinalAttribute) iter.next();
    }
    return o;
  }

  /**
   * Returns the container's list of categories linked to the attribute without changing it.
   */
  public List getCategory(OrdinalAttribute ordinalAttribute) throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, ordinalAttribute);
  }

  public boolean add(OrdinalAttribute ordinalAttribute, Category category) throws JmiException {
    return refAddLink(ordinalAttribute, category);
  }

  public boolean remove(OrdinalAttribute ordinalAttribute, Category category) throws JmiException {
    return refRemoveLink(ordinalAttribute, category);
  }

  // begin of overridden java.lang.Object methods
  public String toString() {
    // Builds qualified name, mof id and the Object identity string, for example "a.B::id1 (…@1a2b)
    // " with a trailing space; StringBuffer writes a null name as "null".
    return  new StringBuffer().append (___qualifiedName).append ("::").append (___mofId).append (" (").append (super.toString()).append (") ").toString();
  }
  // end of overridden java.lang.Object methods
  public RefObject refMetaObject() {
    // The metaobject is looked up in the repository by its qualified name on every call, and the
    // ___metaObject field is not read.
    return ___repository.selectM2ByName ("org.omg.cwm.analysis.DataMining.OrdersCategory", false);
  }

  /**
   * A cached package that is the M1 root counts as no package and yields null. With no cached
   * package, a non-root qualified package name is resolved through the repository's top-level M1
   * package and cached. With neither, the result is null.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals (IMMRObject.class.cast (___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo ("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage (___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Climbs from the immediate package through that package's own refOutermostPackage, keeping the
   * immediate package when that call returns null; with no immediate package, or with the root,
   * this object itself is returned as the package.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return RefPackage.class.cast (this);
    }
    if ("MOF_PACKAGE_M1_ROOT".equals (IMMRObject.class.cast (rp).get___QualifiedName())) {
      return RefPackage.class.cast (this);
    }
    else if ((rp != null) && (!rp.equals (this))) {
      RefPackage rp_ = rp.refOutermostPackage();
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
   * Identity rests on the mof id alone: another RefBaseObject with the same refMofId, or a String
   * equal to the id, compares equal, and any other argument, including null, gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Agrees with equals because both use only the mof id.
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
   * Copies identity, repository, naming, package and audit fields from o but clears the composite.
   * State, instantiator and the association container are left as they were, so setAssociationImpl
   * is still needed afterwards.
   */
  public void ___copy(IMMRObject o) {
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
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, which is how refImmediatePackage and
    // refOutermostPackage tell that no real package is set.
    if ((immediatePackage != null) && (IMMRObject.class.cast (immediatePackage).get___QualifiedName().equals ("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Follows get___Instantiator links until null, inserting each ancestor at the front, so the list
   * runs from the outermost instantiator down to the direct one: for this -> A -> B it is [B, A].
   * The chain must end in null for the loop to stop.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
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

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * The qualified name doubles as the association id, so it must be set first. Two multiplicities
   * are then registered with the container: 0..1, and lower bound 0 with upper -1, the MOF marker
   * for unbounded.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                            new MultiplicityTypeImpl(
                                                0, 1, false, false),
                                            new MultiplicityTypeImpl(
                                                0, -1, true, true), true,
                                            false);
  }

  /**
   * Accepts a query object of either end type and checks that queryEnd is one of the two resolved
   * ends, throwing InvalidCallException otherwise, then forwards by the end's name. The name-based
   * refQuery then requires the type of that particular end, so a Category queried at the first end
   * still fails with a type mismatch.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if ((queryObject instanceof OrdinalAttribute) || (queryObject instanceof Category)) {
      setAssociationEnds();
      if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
      }
      else {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
    }
    else {
      throw new TypeMismatchException(OrdersCategoryImpl.ordinalAttributeClass != null ? OrdersCategoryImpl.ordinalAttributeClass : (OrdersCategoryImpl.ordinalAttributeClass = OrdersCategoryImpl.loadClass (
          "org.omg.cwm.analysis.datamining.OrdinalAttribute")), queryObject,
          queryObject.refMetaObject());
    }
  }

  /**
   * Takes an OrdinalAttribute and returns the container's list of objects linked to it, as
   * getCategory does, but with the type check and end resolution.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (queryObject instanceof OrdinalAttribute) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    else {
      throw new TypeMismatchException(OrdersCategoryImpl.ordinalAttributeClass != null ? OrdersCategoryImpl.ordinalAttributeClass : (OrdersCategoryImpl.ordinalAttributeClass = OrdersCategoryImpl.loadClass (
          "org.omg.cwm.analysis.datamining.OrdinalAttribute")), queryObject,
          queryObject.refMetaObject());
    }
  }

  /**
   * Mirrors queryFirstEnd for a Category.
   */
  public List querySecondEnd(RefObject queryObject) {
    if (queryObject instanceof Category) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    else {
      // The reported expected type is Category, the type required here.
      throw new TypeMismatchException(OrdersCategoryImpl.categoryClass != null ? OrdersCategoryImpl.categoryClass : (OrdersCategoryImpl.categoryClass = OrdersCategoryImpl.loadClass (
          "org.omg.cwm.analysis.datamining.Category")), queryObject,
          queryObject.refMetaObject());
    }
  }

  /**
   * Null ends pass the type checks and reach the container unchanged; only a non-null end of the
   * wrong type raises TypeMismatchException, which names the expected class.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    if ((firstEnd != null) && (!(firstEnd instanceof OrdinalAttribute))) {
      throw new TypeMismatchException(OrdersCategoryImpl.ordinalAttributeClass != null ? OrdersCategoryImpl.ordinalAttributeClass : (OrdersCategoryImpl.ordinalAttributeClass = OrdersCategoryImpl.loadClass (
          "org.omg.cwm.analysis.datamining.OrdinalAttribute")), firstEnd,
          firstEnd.refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof Category))) {
      throw new TypeMismatchException(OrdersCategoryImpl.categoryClass != null ? OrdersCategoryImpl.categoryClass : (OrdersCategoryImpl.categoryClass = OrdersCategoryImpl.loadClass (
            "org.omg.cwm.analysis.datamining.Category")), secondEnd, secondEnd
          .refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if ((firstEnd != null) && (!(firstEnd instanceof OrdinalAttribute))) {
      throw new TypeMismatchException(OrdersCategoryImpl.ordinalAttributeClass != null ? OrdersCategoryImpl.ordinalAttributeClass : (OrdersCategoryImpl.ordinalAttributeClass = OrdersCategoryImpl.loadClass (
          "org.omg.cwm.analysis.datamining.OrdinalAttribute")), firstEnd,
          firstEnd.refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof Category))) {
      throw new TypeMismatchException(OrdersCategoryImpl.categoryClass != null ? OrdersCategoryImpl.categoryClass : (OrdersCategoryImpl.categoryClass = OrdersCategoryImpl.loadClass (
            "org.omg.cwm.analysis.datamining.Category")), secondEnd, secondEnd
          .refMetaObject());
    }
    // Closure rule: both ends must share an outermost package, compared by reference. When they
    // differ, the link is still allowed if both ends are IMMRObject and at least one reports
    // throwsConstraintViolations as false. If either end is not an IMMRObject,
    // ClosureViolationException is thrown. Both ends are dereferenced here, so they must be
    // non-null.
    if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
      if ((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)) {
        if (((IMMRObject) firstEnd).throwsConstraintViolations() &&
            ((IMMRObject) secondEnd).throwsConstraintViolations()) {
          throw new ClosureViolationException(firstEnd, secondEnd);

        }
      }
      else {
        throw new ClosureViolationException(firstEnd, secondEnd);
      }
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Uses the same type checks as refLinkExists, and no closure check is made on removal.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if ((firstEnd != null) && (!(firstEnd instanceof OrdinalAttribute))) {
      throw new TypeMismatchException(OrdersCategoryImpl.ordinalAttributeClass != null ? OrdersCategoryImpl.ordinalAttributeClass : (OrdersCategoryImpl.ordinalAttributeClass = OrdersCategoryImpl.loadClass (
          "org.omg.cwm.analysis.datamining.OrdinalAttribute")), firstEnd,
          firstEnd.refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof Category))) {
      throw new TypeMismatchException(OrdersCategoryImpl.categoryClass != null ? OrdersCategoryImpl.categoryClass : (OrdersCategoryImpl.categoryClass = OrdersCategoryImpl.loadClass (
            "org.omg.cwm.analysis.datamining.Category")), secondEnd, secondEnd
          .refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Fills the two end fields from the Association metaobject's contents, taking the first
   * AssociationEnd found as the first end and the next one as the second, and skipping other
   * content. If fewer than two ends exist, the missing field stays null and is searched for again
   * on the next call.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();

      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          }
          else if (___aeSecond == null) {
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

  /**
   * Reports model layer 1, the layer of the m1layer interfaces this class implements.
   */
  protected int getMofLayer() {
    return 1;
  }

  /**
   * Returns every link the container holds under this association id.
   */
  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * End names are matched exactly and the first end is tested first, so if both ends shared a name
   * only the first could be reached; an unknown name raises InvalidNameException.
   */
  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * These mof-id variants pass the id straight to the container with no type check.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError and keeps its message, so the lookup
   * can sit inside field initializers and throw expressions without declaring a checked exception.
   */
  static java.lang.Class loadClass(String className) {
    try {
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}

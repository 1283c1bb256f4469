/*
 * Implements, at the model-instance level, a JMI association that links a Hierarchy on its first
 * end to a Dimension on its second end. The typed calls (exists, add, remove and the two getters)
 * lead into the reflective refLinkExists, refAddLink, refRemoveLink and refQuery methods. These
 * check the end types and forward to a shared AssociationsContainer keyed by this object's
 * association id. setAssociationImpl must run after the qualified name is set and before any link
 * or query call, because it takes the id from that name and registers end info built from the
 * bounds 0 and 1 for both ends. Association ends are read lazily from the metaobject and cached,
 * and equality and hashing rest only on the MOF id.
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

public class DimensionHasDefaultHierarchyImpl
  implements IMMRObject, IMMRAssociation, DimensionHasDefaultHierarchy
{
  static final long serialVersionUID = -1304837432L;
  /**
   * The RefBaseObject class is loaded through classForName and cached in refBaseObjectClass before
   * the logging location is fetched. refBaseObjectClass has no initializer of its own, so the
   * value stored here is not reset later during static initialization.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(DimensionHasDefaultHierarchyImpl.refBaseObjectClass == null ? DimensionHasDefaultHierarchyImpl.refBaseObjectClass = DimensionHasDefaultHierarchyImpl.classForName("javax.jmi.reflect.RefBaseObject") : DimensionHasDefaultHierarchyImpl.refBaseObjectClass);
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
  /**
   * The container, association id and both cached ends are transient, so default serialization
   * leaves them out. After restoring, setAssociationImpl and the lazy end lookup must fill them
   * again.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  /**
   * Class objects are filled lazily by the conditional expressions that build
   * TypeMismatchException, and are reused on later failures.
   */
  static Class refBaseObjectClass;
  static Class hierarchyClass;
  static Class dimensionClass;

  /**
   * Leaves the MOF id and repository null. set___MofId or ___copy must run before equals, hashCode
   * or toString's hash part can work, since those dereference the id.
   */
  public DimensionHasDefaultHierarchyImpl()
  {
  }

  /**
   * Each object built this way gets a freshly generated MOF id from the repository.
   */
  public DimensionHasDefaultHierarchyImpl(IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(Hierarchy DisplayDefault, Dimension DefaultedDimension)
    throws JmiException
  {
    return refLinkExists(DisplayDefault, DefaultedDimension);
  }

  /**
   * Asks the container for the objects linked to the given dimension through the second end and
   * returns the first of them, or null when the result is null or empty. Unlike
   * querySecondEnd(RefObject), it skips the type check and the end lookup, so setAssociationImpl
   * must already have run.
   */
  public Hierarchy getDisplayDefault(Dimension DefaultedDimension)
    throws JmiException
  {
    Collection col = ___associationImpl.querySecondEnd(___associationId, DefaultedDimension);
    Hierarchy o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (Hierarchy)iter.next();
    }
    return o;
  }

  /**
   * Mirror of getDisplayDefault: a query on the first end with a hierarchy yields the linked
   * dimension, taking the first element or null.
   */
  public Dimension getDefaultedDimension(Hierarchy DisplayDefault)
    throws JmiException
  {
    Collection col = ___associationImpl.queryFirstEnd(___associationId, DisplayDefault);
    Dimension o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (Dimension)iter.next();
    }
    return o;
  }

  public boolean add(Hierarchy DisplayDefault, Dimension DefaultedDimension)
    throws JmiException
  {
    return refAddLink(DisplayDefault, DefaultedDimension);
  }

  public boolean remove(Hierarchy DisplayDefault, Dimension DefaultedDimension)
    throws JmiException
  {
    return refRemoveLink(DisplayDefault, DefaultedDimension);
  }

  /**
   * Object.toString calls hashCode, which is overridden here, so the hex part in the parentheses
   * comes from the MOF id's hash. The result reads like "qualifiedName::mofId (ClassName@hex) ",
   * with a trailing space.
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  public RefObject refMetaObject() {
    // Resolves the metaobject by its fixed qualified name on every call; nothing is cached, so
    // setAssociationEnds relies on this lookup only until both ends are found.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package whose qualified name is the M1 root is reported as null. Without a cached
    // package, one is resolved from the stored name through the top-level M1 package and then
    // cached, but only when that name is present and is not the root.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * When there is no enclosing package, or only the M1 root, the repository's M1 top-level package
   * is returned. Otherwise the call climbs recursively, and it stops if a parent has no
   * outermost package of its own.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }
    // Comparing with this stops the recursion when the package resolves to this very object.
    if ((rp != null) && (rp.equals(this) == false)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is created for every call, so no verification state carries over between
    // calls.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    // Both a RefBaseObject and a plain String are accepted, and a String is compared directly as a
    // MOF id, so equals("abc") is true when the id is "abc". Any other type leaves otherMofId
    // null, and the result is false.
    if ((other instanceof RefBaseObject))
      otherMofId = ((RefBaseObject)other).refMofId();
    else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes the MOF id alone, matching equals, so two instances with the same id collide as
    // intended in hashed collections.
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state)
  {
    // The new state is the result StateEnum.changeState derives from the current and requested
    // states, so the requested value is not always stored as given.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(String release)
  {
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
   * Copies identity, repository, naming, package and audit data from o. The composite is cleared,
   * and state, instantiator, association container, association id and cached ends are left as
   * they were.
   */
  public void ___copy(IMMRObject o)
  {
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

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(String mofId)
  {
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
    // The M1 root package is stored as null, so refImmediatePackage treats the object as having no
    // enclosing package. The cast throws ClassCastException for a package that is not an
    // IMMRObject.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks up the instantiator chain, putting each later parent at index 0. If this object was
   * instantiated by B and B by C, the list is [C, B], running from the farthest ancestor to the
   * direct instantiator.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); 
      parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) list.add(parent);
      else list.add(0, parent);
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
   * The association id is taken from the current qualified name, so a name set after this call
   * does not change the id, and a null name gives a null id.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Either end type passes this check. A Hierarchy queried on the second end is then rejected by
    // querySecondEnd instead.
    if (!((queryObject instanceof Hierarchy)) && (!(queryObject instanceof Dimension)))
      throw new TypeMismatchException(hierarchyClass == null ? DimensionHasDefaultHierarchyImpl.hierarchyClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Hierarchy") : DimensionHasDefaultHierarchyImpl.hierarchyClass, queryObject, queryObject.refMetaObject());
    setAssociationEnds();
    // queryEnd must equal one of the two cached ends; any other end of any association gives
    // InvalidCallException.
    if ((!___aeFirst.equals(queryEnd)) && (!___aeSecond.equals(queryEnd))) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * The query object belongs to the first end, so the returned list holds the objects on the other
   * end linked to that hierarchy.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if ((queryObject instanceof Hierarchy)) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    throw new TypeMismatchException(hierarchyClass == null ? DimensionHasDefaultHierarchyImpl.hierarchyClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Hierarchy") : DimensionHasDefaultHierarchyImpl.hierarchyClass, queryObject, queryObject.refMetaObject());
  }

  /**
   * Takes a Dimension on the second end and returns the linked objects on the first end.
   */
  public List querySecondEnd(RefObject queryObject) {
    if ((queryObject instanceof Dimension)) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    throw new TypeMismatchException(dimensionClass == null ? DimensionHasDefaultHierarchyImpl.dimensionClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Dimension") : DimensionHasDefaultHierarchyImpl.dimensionClass, queryObject, queryObject.refMetaObject());
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end skips its type check and is passed on to the container as is.
    if ((firstEnd != null) && (!(firstEnd instanceof Hierarchy)))
      throw new TypeMismatchException(hierarchyClass == null ? DimensionHasDefaultHierarchyImpl.hierarchyClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Hierarchy") : DimensionHasDefaultHierarchyImpl.hierarchyClass, firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof Dimension)))
      throw new TypeMismatchException(dimensionClass == null ? DimensionHasDefaultHierarchyImpl.dimensionClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Dimension") : DimensionHasDefaultHierarchyImpl.dimensionClass, secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * The same type checks as refLinkExists guard the container update, so a wrongly typed end fails
   * before any link is added.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof Hierarchy)))
      throw new TypeMismatchException(hierarchyClass == null ? DimensionHasDefaultHierarchyImpl.hierarchyClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Hierarchy") : DimensionHasDefaultHierarchyImpl.hierarchyClass, firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof Dimension)))
      throw new TypeMismatchException(dimensionClass == null ? DimensionHasDefaultHierarchyImpl.dimensionClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Dimension") : DimensionHasDefaultHierarchyImpl.dimensionClass, secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof Hierarchy)))
      throw new TypeMismatchException(hierarchyClass == null ? DimensionHasDefaultHierarchyImpl.hierarchyClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Hierarchy") : DimensionHasDefaultHierarchyImpl.hierarchyClass, firstEnd, firstEnd.refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof Dimension)))
      throw new TypeMismatchException(dimensionClass == null ? DimensionHasDefaultHierarchyImpl.dimensionClass = DimensionHasDefaultHierarchyImpl.classForName("org.omg.cwm.analysis.olap.Dimension") : DimensionHasDefaultHierarchyImpl.dimensionClass, secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * The first AssociationEnd found in the metaobject's contents becomes the first end and the next
   * becomes the second end, so the order of those contents decides end roles. The loop stops once
   * both are set, and a later call does no lookup once both are cached.
   */
  private void setAssociationEnds() {
    if ((___aeFirst == null) || (___aeSecond == null)) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while ((iter.hasNext()) && ((___aeFirst == null) || (___aeSecond == null))) {
        Object o = iter.next();
        if ((o instanceof AssociationEnd))
          if (___aeFirst == null) ___aeFirst = ((AssociationEnd)o);
          else if (___aeSecond == null) ___aeSecond = ((AssociationEnd)o);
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
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Dispatches by end name. A name matching the first end queries from that end; otherwise the
   * name must match the second end or InvalidNameException is thrown. For example, with ends named
   * X and Y, the name "Z" fails.
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else {
      if (___aeSecond.getName().compareTo(endName) != 0)
        throw new InvalidNameException(endName);
      c = querySecondEnd(queryObject);
    }
    return c;
  }
  /**
   * Queries by MOF id string with no type check; the container alone decides which ids match.
   */
  public List queryFirstEnd(String mofId) { setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  public List querySecondEnd(String mofId) { setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * A missing class becomes NoClassDefFoundError, an Error, so the lazy class lookups inside the
   * exception builders fail unchecked instead of raising a checked exception.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className); } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

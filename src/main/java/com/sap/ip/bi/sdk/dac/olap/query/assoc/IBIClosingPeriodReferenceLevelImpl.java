/*
 * Maintains repository-backed links between closing-period members and OLAP levels. The typed
 * methods add, remove and exists cast their arguments and delegate to refAddLink, refRemoveLink
 * and refLinkExists, while getLevel and getClosingPeriod query the shared AssociationsContainer
 * directly; all of them key the container by the association id. setAssociationImpl must run
 * before any link or query call, because it installs the container (null until then), derives the
 * id from the qualified name and registers the end information. The two association ends are read
 * lazily from the metamodel object that refMetaObject returns, and then cached for name-based
 * queries. The other members keep repository bookkeeping: MOF id, lifecycle state, audit strings,
 * package and instantiator chain.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod;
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

import org.omg.cwm.analysis.olap.Level;

public class IBIClosingPeriodReferenceLevelImpl
    implements IMMRObject, IMMRAssociation, IBIClosingPeriodReferenceLevel {
  /**
   * The RefBaseObject class is loaded once through classForName and stored in the static field, so
   * later lookups reuse it; this works during static initialisation because refBaseObjectClass has
   * no initializer of its own to reset it.
   */
  protected static final Location ___location =
      Utilities.getUtilities().getLocation(IBIClosingPeriodReferenceLevelImpl.refBaseObjectClass == null ? (IBIClosingPeriodReferenceLevelImpl.refBaseObjectClass = IBIClosingPeriodReferenceLevelImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBIClosingPeriodReferenceLevelImpl.refBaseObjectClass);
  static final long serialVersionUID = 238689727L;
  protected String ___mofId;
  /**
   * Every instance starts as new; being transient, the state is not serialized.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so after deserialization the repository is null until set___Repository or ___copy
   * supplies it; refMetaObject and refImmediatePackage cast and use it.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected transient RefPackage ___immediatePackage;
  /**
   * Container, id and cached ends are transient and are filled only by setAssociationImpl and
   * setAssociationEnds, never by the constructors or ___copy.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  /**
   * Package qualified name that refImmediatePackage uses to resolve and cache ___immediatePackage
   * when no package object is held.
   */
  protected String ___qualifiedNameImmediatePackage;
  static Class refBaseObjectClass;
  static Class closingPeriodClass;
  static Class levelClass;

  /**
   * Leaves ___mofId and ___repository null; equals and hashCode dereference ___mofId, so an id has
   * to be set through set___MofId or ___copy first.
   */
  public IBIClosingPeriodReferenceLevelImpl() {
    ___composite = null;
    ___immediatePackage = null;
  }

  /**
   * Binds the instance to the repository and gives it a freshly created MOF id.
   */
  public IBIClosingPeriodReferenceLevelImpl(final IRepository repository) {
    ___composite = null;
    ___immediatePackage = null;
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(final IBIClosingPeriod ibiClosingPeriod, final Level level) throws JmiException {
    return refLinkExists((RefObject)ibiClosingPeriod, (RefObject)level);
  }

  /**
   * Passes the level as the key for the second end; the container returns the closing periods
   * linked to it.
   */
  public Collection getClosingPeriod(final Level level) throws JmiException {
    return ___associationImpl.querySecondEnd(___associationId, (RefObject)level);
  }

  /**
   * Takes only the first element the container returns for this closing period; a null or empty
   * result yields null, and with two linked levels only the first iterated one comes back.
   */
  public Level getLevel(final IBIClosingPeriod ibiClosingPeriod) throws JmiException {
    final Collection col = ___associationImpl.queryFirstEnd(___associationId, (RefObject)ibiClosingPeriod);
    Level result = null;
    if (col != null && col.size() > 0) {
      final Iterator iter = col.iterator();
      result = (Level)iter.next();
    }
    return result;
  }

  public boolean add(final IBIClosingPeriod ibiClosingPeriod, final Level level) throws JmiException {
    return refAddLink((RefObject)ibiClosingPeriod, (RefObject)level);
  }

  public boolean remove(final IBIClosingPeriod ibiClosingPeriod, final Level level) throws JmiException {
    return refRemoveLink((RefObject)ibiClosingPeriod, (RefObject)level);
  }

  /**
   * Produces qualifiedName::mofId followed by Object.toString in parentheses, which itself uses
   * the overridden hashCode of the MOF id.
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Looks the association up by its fixed metamodel name in the M2 layer on every call;
   * setAssociationEnds depends on it to find the ends.
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIClosingPeriodReferenceLevel", false);
  }

  /**
   * A held package that is the M1 root is reported as null; with no package held, the stored name
   * is resolved through the top-level M1 package unless it is null or the root name, and the
   * result is cached.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Returns this when there is no immediate package or it is the root; otherwise asks the
   * immediate package for its outermost package and keeps the immediate one if that answer is
   * null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    if (rp != null && !((RefBaseObject)rp).equals(this)) {
      final RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * Constraint checking is handed to a new Verifyer; deep is passed through unchanged.
   */
  public Collection refVerifyConstraints(final boolean deep) {
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints((RefBaseObject)this, deep);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(final IRepository repository) {
    ___repository = repository;
  }

  /**
   * Identity is the MOF id alone: another RefBaseObject is compared by refMofId, a String is taken
   * as a raw MOF id, and any other argument is compared against null and gives false.
   */
  public boolean equals(final Object object) {
    String otherMofId = null;
    if (object instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)object).refMofId();
    }
    else if (object instanceof String) {
      otherMofId = (String)object;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Uses the MOF id hash, so it agrees with equals both for objects with the same id and for the
   * bare id string.
   */
  public int hashCode() {
    return ((Object)___mofId).hashCode();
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

  /**
   * The requested state is not assigned directly; the stored value is whatever
   * StateEnum.changeState returns for the current and requested states.
   */
  public void set___State(final StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(final String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(final String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(final String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(final String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(final String release) {
    ___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(final int deprecated) {
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(final RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, names, package and audit fields from the source; the composite is
   * reset to null, and state, instantiator, container, association id and cached ends stay as they
   * were.
   */
  public void ___copy(final IMMRObject source) {
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();
  }

  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(final String mofId) {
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

  public void set___QualifiedName(final String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The M1 root package is stored as null, so refImmediatePackage treats it as no package and
   * falls back to the stored package name.
   */
  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks up the instantiator links and inserts each parent at the front, so the list runs from
   * the outermost instantiator to the direct one: if A instantiated this and B instantiated A, the
   * result is [B, A]; it is empty when there is no instantiator.
   */
  public List get___ListOfInstantiators() {
    final ArrayList list = new ArrayList(1);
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

  public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Always false for this class.
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * Order matters: the association id is taken from ___qualifiedName, so set___QualifiedName has
   * to be called first, and the end information is then registered under that same name in the
   * container.
   */
  public void setAssociationImpl(final AssociationsContainer assocImpl) {
    ___associationImpl = assocImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  public Collection refQuery(final RefObject end, final RefObject object) {
    // Either end type is accepted here; on a mismatch the exception always names IBIClosingPeriod
    // as the expected class.
    if (!(object instanceof IBIClosingPeriod) && !(object instanceof Level)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.closingPeriodClass == null ? (IBIClosingPeriodReferenceLevelImpl.closingPeriodClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod")) : IBIClosingPeriodReferenceLevelImpl.closingPeriodClass, (Object)object, ((RefBaseObject)object).refMetaObject());
    }
    // The end must be one of the two cached ends, which are filled first if still missing.
    setAssociationEnds();
    if (!((RefBaseObject)___aeFirst).equals(end) && !((RefBaseObject)___aeSecond).equals(end)) {
      throw new InvalidCallException((Object)end, ((RefBaseObject)end).refMetaObject());
    }
    // After the end object is validated, dispatch goes by its name through the name-based
    // refQuery.
    return refQuery(((AssociationEnd)end).getName(), object);
  }

  /**
   * Accepts only closing periods and returns what the container links to them at the other end.
   */
  public List queryFirstEnd(final RefObject object) {
    if (!(object instanceof IBIClosingPeriod)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.closingPeriodClass == null ? (IBIClosingPeriodReferenceLevelImpl.closingPeriodClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod")) : IBIClosingPeriodReferenceLevelImpl.closingPeriodClass, (Object)object, ((RefBaseObject)object).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), object);
  }

  /**
   * Accepts only levels and returns the closing periods the container links to them.
   */
  public List querySecondEnd(final RefObject object) {
    if (!(object instanceof Level)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.levelClass == null ? (IBIClosingPeriodReferenceLevelImpl.levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : IBIClosingPeriodReferenceLevelImpl.levelClass, (Object)object, ((RefBaseObject)object).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), object);
  }

  /**
   * A null end skips its type check and is passed to the container as it is; only non-null
   * arguments of the wrong type throw.
   */
  public boolean refLinkExists(final RefObject firstEnd, final RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIClosingPeriod)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.closingPeriodClass == null ? (IBIClosingPeriodReferenceLevelImpl.closingPeriodClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod")) : IBIClosingPeriodReferenceLevelImpl.closingPeriodClass, (Object)firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Level)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.levelClass == null ? (IBIClosingPeriodReferenceLevelImpl.levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : IBIClosingPeriodReferenceLevelImpl.levelClass, (Object)secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same type rules as refLinkExists; whether a link is added, and the boolean result, come from
   * the container.
   */
  public boolean refAddLink(final RefObject firstEnd, final RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIClosingPeriod)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.closingPeriodClass == null ? (IBIClosingPeriodReferenceLevelImpl.closingPeriodClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod")) : IBIClosingPeriodReferenceLevelImpl.closingPeriodClass, (Object)firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Level)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.levelClass == null ? (IBIClosingPeriodReferenceLevelImpl.levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : IBIClosingPeriodReferenceLevelImpl.levelClass, (Object)secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same type rules as refAddLink; the container performs the removal and decides the result.
   */
  public boolean refRemoveLink(final RefObject firstEnd, final RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIClosingPeriod)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.closingPeriodClass == null ? (IBIClosingPeriodReferenceLevelImpl.closingPeriodClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod")) : IBIClosingPeriodReferenceLevelImpl.closingPeriodClass, (Object)firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Level)) {
      throw new TypeMismatchException(IBIClosingPeriodReferenceLevelImpl.levelClass == null ? (IBIClosingPeriodReferenceLevelImpl.levelClass = classForName("org.omg.cwm.analysis.olap.Level")) : IBIClosingPeriodReferenceLevelImpl.levelClass, (Object)secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  // Caches the first two association ends found in the metamodel contents.
  private void setAssociationEnds() {
    // The metamodel is consulted only while an end is missing, so once both are found later calls
    // cost nothing; if fewer than two ends exist, the missing one stays null and the search
    // repeats on every call.
    if (___aeFirst == null || ___aeSecond == null) {
      final Association assocMeta = (Association)refMetaObject();
      final Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        final Object obj = iter.next();
        if (obj instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)obj;
          }
          else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)obj;
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(final String id) {
    ___associationId = id;
  }

  protected int getMofLayer() {
    return 1;
  }

  /**
   * Returns every link that the container holds under this association id.
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * The name is compared first with the first end and then with the second; a match picks the
   * typed query and its type check, and a name matching neither end throws InvalidNameException.
   */
  public Collection refQuery(final String endName, final RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else {
      if (((ModelElement)___aeSecond).getName().compareTo(endName) != 0) {
        throw new InvalidNameException(endName);
      }
      c = querySecondEnd(queryObject);
    }
    return c;
  }

  /**
   * The MOF id variants skip all type checks and pass the id straight to the container.
   */
  public List queryFirstEnd(final String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(final String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
   * class caches in field initializers and exception paths need no try block.
   */
  static Class classForName(final String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Implements a repository association that links sign inversions on its first end to input
 * references on its second. No links are stored here. Link and query calls check the argument
 * types, resolve the two metamodel association ends on first use, and pass the association id and
 * objects to the shared AssociationsContainer. setAssociationImpl must run after the qualified
 * name is set, because that name becomes the association id and the key for the end
 * multiplicities. The rest is bookkeeping for repository objects: a MOF id that drives equals,
 * hashCode and toString, a lifecycle state, audit strings, and enclosing packages that are
 * resolved lazily.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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

public class IBISignInversionReferenceInputReferenceImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISignInversionReferenceInputReference {
  static final long serialVersionUID = 1447662790L;

  /**
   * The logging location is keyed by the Class object for RefBaseObject. That object is looked up
   * by name once and cached in the static field at the bottom of the class.
   */
  protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(IBISignInversionReferenceInputReferenceImpl.class$javax$jmi$reflect$RefBaseObject == null ? (IBISignInversionReferenceInputReferenceImpl.class$javax$jmi$reflect$RefBaseObject = IBISignInversionReferenceInputReferenceImpl.classForName("javax.jmi.reflect.RefBaseObject")) : IBISignInversionReferenceInputReferenceImpl.class$javax$jmi$reflect$RefBaseObject);

  /**
   * Identity of this object. equals, hashCode and toString all read it, so it must be set by the
   * repository constructor, set___MofId or ___copy before any of them run.
   */
  protected String ___mofId;

  /**
   * Changed only through set___State, which lets StateEnum.changeState choose the next value from
   * the current one.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * ___copy clears this, so a copy never takes over its source's composite.
   */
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
  /**
   * Cache for refImmediatePackage, filled from ___qualifiedNameImmediatePackage on the first call
   * that needs it.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Shared link store. Every link operation goes through it, keyed by ___associationId.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Cached metamodel ends, filled by setAssociationEnds with the first and second AssociationEnd
   * found in the metamodel contents, in that order.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * Leaves the repository and MOF id null. Both must be set before equality checks or repository
   * lookups are used.
   */
  public IBISignInversionReferenceInputReferenceImpl() {
    super();
  }

  public IBISignInversionReferenceInputReferenceImpl(final com.sap.ip.mmr.IRepository repository) {
    this();

    ___repository = repository;
    // Each instance built this way gets its own MOF id from Repository.createMofId.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Either argument may be null, because refLinkExists type-checks only non-null ends before
   * asking the container.
   */
  public boolean exists(final IBISignInversion SignInversion, final IBIInputReference InputReference) throws JmiException {
    return refLinkExists(SignInversion, InputReference);
  }

  /**
   * Goes straight to the container without resolving ends, so ___associationImpl must already be
   * set. The result is whatever the container links to this input reference on the sign inversion
   * side.
   */
  public Collection getSignInversion(final IBIInputReference InputReference) throws JmiException {
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }

  /**
   * The second end is registered with an upper bound of one, so only the first element of the
   * result is taken. Returns null when the container gives null or an empty collection.
   */
  public IBIInputReference getInputReference(final IBISignInversion SignInversion) throws JmiException {
    Collection col = ___associationImpl.queryFirstEnd(___associationId, SignInversion);
    IBIInputReference o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();

      o = (IBIInputReference) iter.next();
    }
    return o;
  }

  public boolean add(final IBISignInversion SignInversion, final IBIInputReference InputReference) throws JmiException {
    return refAddLink(SignInversion, InputReference);
  }

  public boolean remove(final IBISignInversion SignInversion, final IBIInputReference InputReference) throws JmiException {
    return refRemoveLink(SignInversion, InputReference);
  }

  // RefBaseObject Implementation
  public String toString() {
    // Produces qualifiedName::mofId followed by the default object text in parentheses. For
    // example, with name Q and id M the text starts "Q::M (" and ends ") ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looks up the metamodel element by this association's fully qualified name on every call;
    // ___metaObject is not used. The repository is cast to its M2 interface, so it must implement
    // that interface.
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISignInversionReferenceInputReference", false);
  }

  /**
   * The M1 root package counts as no package. Null is returned when the cached package is the
   * root, and also when the stored package name is null or names the root.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      // check if we have an outstanding package qname, then create the package
      if (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
        return null;
      }

      // Resolution happens once, and later calls return the cached package.
      ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Climbs recursively by asking the immediate package for its own outermost package. If that
   * answer is null, the immediate package itself is returned. Example: this sits in P, P sits in
   * Q, and Q sits directly under the root. Q reports null, so P returns Q, and so does this.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();

    if (rp == null) {
      // With no enclosing package there is no outermost package, so null is returned.
      return null;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
      return null;
    }

    // The self check stops the recursion from calling back into this same object.
    if (rp != null && !((RefBaseObject) rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();

      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  // Constraints
  public Collection refVerifyConstraints(final boolean deepVerify) {
    // Constraint checking is handed entirely to a new Verifyer, with deepVerify passed through
    // unchanged.
    final Verifyer v = Verifyer.createVerifyer();

    return v.refVerifyConstraints(this, deepVerify);
  }

  // IMMRObject
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(final com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares by MOF id only, and also accepts a plain String holding a MOF id. Any other type is
   * compared against null and gives false. Example: an object with id M equals the string "M" and
   * any RefBaseObject whose refMofId is M.
   */
  public boolean equals(final Object other) {
    String otherMofId = null;

    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }

    return ___mofId.equals(otherMofId);
  }

  /**
   * Uses the same MOF id as equals, so objects that are equal also hash alike.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(final StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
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
   * Takes over identity, repository, names, package and audit fields from o. It sets the composite
   * to null and leaves the state, instantiator and association fields as they were.
   */
  public void ___copy(final IMMRObject o) {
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
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage reports no package.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
   * from the outermost instantiator down to the direct one. Example: this made by A, and A made by
   * B, gives [B, A]. With no instantiator the list is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent;

    for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * Must be called after ___qualifiedName is set, because that name becomes the association id and
   * the key for the end info. The first multiplicity passed has lower bound 0 and upper bound -1
   * (unbounded); the second has bounds 0 and 1.
   */
  public void setAssociationImpl(final AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  /**
   * Accepts a query object of either end type and checks that queryEnd is one of the two metamodel
   * ends. It then dispatches by end name, and the name-based overload applies the stricter type
   * check for the chosen end.
   */
  public Collection refQuery(final RefObject queryEnd, final RefObject queryObject) {
    if (!(queryObject instanceof IBISignInversion) && !(queryObject instanceof IBIInputReference)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion),
                                      queryObject,
                                      ((RefBaseObject) queryObject).refMetaObject());
    }

    // Ends must be resolved here because both are compared against queryEnd on the next line.
    setAssociationEnds();

    if (!((RefBaseObject) ___aeFirst).equals(queryEnd) && !((RefBaseObject) ___aeSecond).equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    }

    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Takes a sign inversion and returns what the container links to it on the input reference side.
   */
  public List queryFirstEnd(final RefObject queryObject) {
    if (!(queryObject instanceof IBISignInversion)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion),
                                      queryObject,
                                      ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Mirror of queryFirstEnd: takes an input reference and returns the linked sign inversions from
   * the container.
   */
  public List querySecondEnd(final RefObject queryObject) {
    if (!(queryObject instanceof IBIInputReference)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference),
                                      queryObject,
                                      ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * A null end skips the type check and is passed to the container as it is. What a null end means
   * is left to the container.
   */
  public boolean refLinkExists(final RefObject firstEnd, final RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBISignInversion)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion),
                                      firstEnd,
                                      ((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference),
                                      secondEnd,
                                      ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Applies the same checks as refLinkExists, and the boolean result comes straight from the
   * container.
   */
  public boolean refAddLink(final RefObject firstEnd, final RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBISignInversion)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion),
                                      firstEnd,
                                      ((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference),
                                      secondEnd,
                                      ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Applies the same checks as refAddLink, then the container removes the link and reports whether
   * it did.
   */
  public boolean refRemoveLink(final RefObject firstEnd, final RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBISignInversion)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion),
                                      firstEnd,
                                      ((RefBaseObject) firstEnd).refMetaObject());
    }

    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException((IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference == null ? (IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference = IBISignInversionReferenceInputReferenceImpl
                                                                                                                                                                                  .classForName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : IBISignInversionReferenceInputReferenceImpl.class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference),
                                      secondEnd,
                                      ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();

    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  // lazily picks the first two association ends from the metamodel
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();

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

  public void setAssociationId(final String associationId) {
    this.___associationId = associationId;
  }

  protected int getMofLayer() {
    return 1;
  }

  /**
   * Ends are resolved here even though only the association id is passed on.
   */
  public Collection refAllLinks() {
    setAssociationEnds();

    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Matches endName exactly against the first end's name, then the second end's name; any other
   * name throws InvalidNameException. The chosen query method then type-checks queryObject for
   * that end.
   */
  public Collection refQuery(final String endName, final RefObject queryObject) {
    this.setAssociationEnds();
    Collection c = null;

    if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
      c = this.queryFirstEnd(queryObject);
    } else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
      c = this.querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * Looks up by MOF id string rather than by object, so no type check happens here.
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
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookup can sit
   * inside field initializers and expressions.
   */
  static Class classForName(final String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Class objects looked up by name and filled in lazily. Each one is loaded the first time a
   * check above needs it and reused after that.
   */
  static Class class$javax$jmi$reflect$RefBaseObject;
  static Class class$com$sap$ip$bi$sdk$dac$olap$query$input$IBISignInversion;
  static Class class$com$sap$ip$bi$sdk$dac$olap$query$input$IBIInputReference;

}

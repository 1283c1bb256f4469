/*
 * Implements one repository association that links an IBISubtraction, the first end, to an
 * IBIInputReference, the second end. The typed methods forward to the reflective link methods, or
 * straight to the shared AssociationsContainer, which stores the links under this object's
 * association id. setAssociationImpl must be called after the qualified name is set, because it
 * copies that name into the association id and registers the end multiplicities. Every link or
 * query call needs that container. The end metadata is read lazily from the metaobject and cached,
 * while identity, state, package and audit fields are plain accessors, with equality resting on
 * the mofId alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;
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

public class IBISubtractionReferenceInputReferenceSubtrahendImpl
  implements IMMRObject, IMMRAssociation, IBISubtractionReferenceInputReferenceSubtrahend
{
  static final long serialVersionUID = 1386306782L;

  /**
   * Runs at class load, when the refBaseObjectClass cache is still null, so the ternary loads
   * RefBaseObject through loadClass and stores it in the cache before the logging location is
   * fetched for it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
    (IBISubtractionReferenceInputReferenceSubtrahendImpl.refBaseObjectClass == null)
      ? IBISubtractionReferenceInputReferenceSubtrahendImpl.refBaseObjectClass =
      loadClass("javax.jmi.reflect.RefBaseObject")
      : IBISubtractionReferenceInputReferenceSubtrahendImpl.refBaseObjectClass);

  /**
   * Identity used by equals, hashCode and toString; it must be set before equals or hashCode is
   * called, since both dereference it.
   */
  protected String ___mofId;
  /**
   * Starts as NEW; later changes go through set___State, which lets StateEnum.changeState decide
   * the resulting state instead of assigning it directly.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  /**
   * The container and the cached ends are transient, so after deserialization they are null until
   * setAssociationImpl runs and the ends are resolved again.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * Leaves the mofId and repository null; set___MofId or ___copy and set___Repository must fill
   * them before the object is used.
   */
  public IBISubtractionReferenceInputReferenceSubtrahendImpl()
  {
    super();
  }

  public IBISubtractionReferenceInputReferenceSubtrahendImpl(IRepository repository)
  {
    ___repository = repository;
    // A new mofId is generated here, so each instance built with a repository gets its own
    // identity.
    ___mofId = Repository.createMofId();
  }

  public boolean exists(IBISubtraction Subtraction, IBIInputReference InputReference)
    throws JmiException
  {
    return refLinkExists(Subtraction, InputReference);
  }

  /**
   * Calls the container directly with the input reference as the second-end object, so it skips
   * the type check done by querySecondEnd(RefObject).
   */
  public Collection getSubtraction(IBIInputReference InputReference) throws JmiException
  {
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }

  /**
   * The second end is registered with multiplicity 0..1, so at most the first element of the query
   * result is returned; a null or empty result gives null.
   */
  public IBIInputReference getInputReference(IBISubtraction Subtraction) throws JmiException
  {
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Subtraction);
    IBIInputReference o = null;

    if ((col != null) && (col.size() > 0)) {
      Iterator iter = col.iterator();

      o = (IBIInputReference) iter.next();
    }

    return o;
  }

  public boolean add(IBISubtraction Subtraction, IBIInputReference InputReference)
    throws JmiException
  {
    return refAddLink(Subtraction, InputReference);
  }

  public boolean remove(IBISubtraction Subtraction, IBIInputReference InputReference)
    throws JmiException
  {
    return refRemoveLink(Subtraction, InputReference);
  }

  public String toString()
  {
    // Produces text of the form qualifiedName::mofId (Object.toString()) with a trailing space,
    // for example "a.B::42 (x@1f) ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").
      append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject()
  {
    // Looks the M2 metaobject up by its fixed qualified name on every call; the repository must
    // also implement IRepositoryM2 or the cast fails.
    return ((IRepositoryM2) ___repository).selectM2ByName(
      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceSubtrahend",
      false);
  }

  public RefPackage refImmediatePackage()
  {
    // The M1 root package counts as having no package, so a cached root yields null; otherwise a
    // missing package is resolved once by name through the top-level M1 package and cached. A null
    // or root name leaves it null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if ((___qualifiedNameImmediatePackage != null) &&
      (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
        ___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();

    if (rp == null) {
      return (RefPackage) this;
    }if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (RefPackage) this;
    }
    // Climbs one level through the immediate package's own refOutermostPackage, which recurses
    // further; if that returns null, the immediate package itself is the answer.
    if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
      RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();

      if (rp_ != null) {
        rp = rp_;
      }
    }

    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify)
  {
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

  public boolean equals(Object other)
  {
    String otherMofId = null;

    // Accepts either another RefBaseObject or a raw mofId string, so equals("42") is true when the
    // mofId is "42"; any other type compares against null and gives false.
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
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
    // The new state is combined with the current one by StateEnum.changeState, so a requested
    // state may not be stored as given.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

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

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  public void ___copy(IMMRObject o)
  {
    // Copies identity, repository, package and audit fields from the source object, but not its
    // state, instantiator or association container.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is cleared rather than copied, so the copy starts out owned by no composite.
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

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is stored as null, which matches how refImmediatePackage treats the
    // root.
    if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().
      equals("MOF_PACKAGE_M1_ROOT")))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
   * comes first: with this object made by A and A made by B, the list is [A], then [B, A].
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();

    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);

      parent = parent.get___Instantiator();
    }

    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    // The association id is taken from the qualified name, so set___QualifiedName must run first
    // or the id is null.
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // Registers the first end as 0..unbounded, where -1 is the MOF unbounded upper limit, and the
    // second end as 0..1; every subtraction may link to at most one input reference.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
      new MultiplicityTypeImpl(
        0, -1, false, true),
      new MultiplicityTypeImpl(
        0, 1, false, false),
      false, false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    if ((!(queryObject instanceof IBISubtraction)) &&
      (!(queryObject instanceof IBIInputReference))) {
      throw new TypeMismatchException(
        (ibiSubtractionClass == null) ? ibiSubtractionClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")
          : ibiSubtractionClass,
        queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }
    // Only the two ends of this association are valid query ends; the ends are resolved here
    // before they are compared.
    setAssociationEnds();
    if ((!((RefBaseObject) ___aeFirst).equals(queryEnd)) &&
      (!((RefBaseObject) ___aeSecond).equals(queryEnd))) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    }
    // Hands off by end name to refQuery(String, RefObject), which picks queryFirstEnd or
    // querySecondEnd and applies that end's own type check.
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  public List queryFirstEnd(RefObject queryObject)
  {
    // Only a subtraction may be used to query the first end; anything else, including null, is
    // rejected before the container is used.
    if (!(queryObject instanceof IBISubtraction)) {
      throw new TypeMismatchException(
        (ibiSubtractionClass == null) ? ibiSubtractionClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")
          : ibiSubtractionClass,
        queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public List querySecondEnd(RefObject queryObject)
  {
    if (!(queryObject instanceof IBIInputReference)) {
      // The exception names IBIInputReference as the expected type, which this end requires.
      throw new TypeMismatchException(
        (ibiInputReferenceClass == null) ? ibiInputReferenceClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
          : ibiInputReferenceClass,
        queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end skips the type check and is passed to the container unchanged; a non-null end of
    // the wrong type raises TypeMismatchException naming the expected interface.
    if ((firstEnd != null) && (!(firstEnd instanceof IBISubtraction))) {
      throw new TypeMismatchException(
        (ibiSubtractionClass == null) ? ibiSubtractionClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")
          : ibiSubtractionClass,
        firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference))) {
      throw new TypeMismatchException(
        (ibiInputReferenceClass == null) ? ibiInputReferenceClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
          : ibiInputReferenceClass,
        secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }

    // The ends are resolved before the container call so that later name-based queries find them
    // set.
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    // Same checks as refLinkExists: a null end passes through, and a wrong type is rejected before
    // any link is added.
    if ((firstEnd != null) && (!(firstEnd instanceof IBISubtraction))) {
      throw new TypeMismatchException(
        (ibiSubtractionClass == null) ? ibiSubtractionClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")
          : ibiSubtractionClass,
        firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference))) {
      throw new TypeMismatchException(
        (ibiInputReferenceClass == null) ? ibiInputReferenceClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
          : ibiInputReferenceClass,
        secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    // Same checks as refAddLink, applied before the container removes the link.
    if ((firstEnd != null) && (!(firstEnd instanceof IBISubtraction))) {
      throw new TypeMismatchException(
        (ibiSubtractionClass == null) ? ibiSubtractionClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")
          : ibiSubtractionClass,
        firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference))) {
      throw new TypeMismatchException(
        (ibiInputReferenceClass == null) ? ibiInputReferenceClass =
          loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")
          : ibiInputReferenceClass,
        secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds()
  {
    // Resolves the ends only once: it takes the first two AssociationEnd elements in the
    // metaobject's contents, in iteration order, as first and second, and stops scanning as soon
    // as both are set.
    if ((___aeFirst == null) || (___aeSecond == null)) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();

      while ((iter.hasNext()) && ((___aeFirst == null) || (___aeSecond == null))) {
        Object o = iter.next();

        if ((o instanceof AssociationEnd)) {
          if (___aeFirst == null) {
            ___aeFirst = ((AssociationEnd) o);
          } else {
            if (___aeSecond != null)
              continue;
            ___aeSecond = ((AssociationEnd) o);
          }
        }
      }
    }
  }

  public String getAssociationId()
  {
    return ___associationId;
  }

  public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
  }

  protected int getMofLayer()
  {
    return 1;
  }

  public Collection refAllLinks()
  {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Matches endName against the first end, then the second; a name matching neither raises
   * InvalidNameException.
   */
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();

    Collection c = null;

    if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(endName);
    }

    return c;
  }

  /**
   * Queries by mofId string, so no type check is possible here, unlike the RefObject overload.
   */
  public List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }

  static Class refBaseObjectClass;
  static Class ibiSubtractionClass;
  static Class ibiInputReferenceClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError so that it can be called
   * inside field initializers and the lazy ternaries that fill the static class caches.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Implements a repository association that links IBISubtraction objects to IBIInputReference
 * objects, and carries the bookkeeping every repository object needs: MOF id identity, change
 * state, audit strings, package lookup and the instantiator chain. The typed methods (exists, add,
 * remove) forward to the reflective ref* methods. Those check the end types, resolve the
 * association-end metadata once, and then delegate to a shared AssociationsContainer under
 * ___associationId. The qualified name must be set before setAssociationImpl, which copies it into
 * the association id. setAssociationImpl must run before any link or query call, because all of
 * them dereference ___associationImpl.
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

public class IBISubtractionReferenceInputReferenceMinuendImpl
  implements IMMRObject, IMMRAssociation, IBISubtractionReferenceInputReferenceMinuend
{
  static final long serialVersionUID = -256117616L;

  /**
   * Resolved once when the class loads, keyed by the RefBaseObject class, which is loaded through
   * loadClass and cached in refBaseObjectClass.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBISubtractionReferenceInputReferenceMinuendImpl.refBaseObjectClass == null ? (IBISubtractionReferenceInputReferenceMinuendImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBISubtractionReferenceInputReferenceMinuendImpl.refBaseObjectClass);

  /**
   * Sole basis of equals and hashCode, so it must be set before either is used; the no-arg
   * constructor leaves it null until set___MofId or ___copy runs.
   */
  protected String ___mofId;
  /**
   * Every object starts as new; set___State does not assign directly but routes each transition
   * through StateEnum.changeState.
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
  /**
   * Filled by setAssociationImpl; every link and query call delegates to this container.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * The two ends are cached lazily by setAssociationEnds and are transient, so they are looked up
   * again after deserialization.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  /**
   * Class objects cached on first use by loadClass, mostly when building TypeMismatchException
   * messages.
   */
  static Class refBaseObjectClass;
  static Class ibiSubtractionClass;
  static Class ibiInputReferenceClass;

  public IBISubtractionReferenceInputReferenceMinuendImpl()
  {
  }

  /**
   * Unlike the no-arg constructor, this one assigns a fresh MOF id straight away.
   */
  public IBISubtractionReferenceInputReferenceMinuendImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  public boolean exists(IBISubtraction Subtraction, IBIInputReference InputReference)
    throws JmiException
  {
    return refLinkExists(Subtraction, InputReference);
  }

  /**
   * Passes the input reference to the container as the known second end, with no type check and no
   * end lookup, and returns the container's result as is.
   */
  public Collection getSubtraction(IBIInputReference InputReference) throws JmiException
  {
    return this.___associationImpl.querySecondEnd(this.___associationId, InputReference);
  }

  /**
   * Returns only the first element of the first-end query, or null when the container yields null
   * or an empty collection.
   */
  public IBIInputReference getInputReference(IBISubtraction Subtraction) throws JmiException
  {
    Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, Subtraction);
    IBIInputReference o = null;

    if ((col != null) && (col.size() > 0)) {
      Iterator iter = col.iterator();
      o = (IBIInputReference)iter.next();
    }
    return o;
  }

  public boolean add(IBISubtraction Subtraction, IBIInputReference InputReference) throws JmiException
  {
    return refAddLink(Subtraction, InputReference);
  }

  public boolean remove(IBISubtraction Subtraction, IBIInputReference InputReference) throws JmiException
  {
    return refRemoveLink(Subtraction, InputReference);
  }

  public String toString()
  {
    return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
  }

  public RefObject refMetaObject()
  {
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISubtractionReferenceInputReferenceMinuend", false);
  }

  /**
   * A cached package is returned unless it is the M1 root sentinel, which is reported as null.
   * With no cache, the package is resolved by qualified name through the top-level M1 package and
   * kept. A null name or the root name leaves the result null.
   */
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * Climbs recursively through each immediate package's own refOutermostPackage. If that call
   * yields null, the immediate package itself is kept as the answer.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    if ((rp != null) && (!((RefBaseObject)rp).equals(this))) {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  /**
   * Each call creates a new Verifyer and hands it this object; deepVerify is passed through
   * unchanged.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Identity is by MOF id alone. Another repository object matches by its refMofId, and a plain
   * String matches when it equals the id. Any other type is compared against null, which gives
   * false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if ((other instanceof RefBaseObject)) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }

  /**
   * Consistent with equals for RefBaseObject arguments because both use only ___mofId.
   */
  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return this.___state;
  }

  public void set___State(StateEnum state)
  {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion()
  {
    // Returns the same constant that ___generatorVersion holds.
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release = release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  /**
   * Copies identity, package and audit data but clears the composite. State, instantiator and
   * association fields are left as they were.
   */
  public void ___copy(IMMRObject o)
  {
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

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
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
    // The root sentinel is stored as null so that refImmediatePackage reports no package for it.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks up the instantiator links and inserts each newly found ancestor at index 0, so the list
   * runs from the outermost ancestor to the direct instantiator. Example: if B created this and A
   * created B, the loop adds B, then inserts A first, giving [A, B]. With no instantiator the list
   * is empty.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0)
        list.add(parent);
      else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  /**
   * This association never reports constraint violations by throwing.
   */
  public boolean throwsConstraintViolations()
  {
    return false;
  }

  /**
   * The qualified name doubles as the association id, so it must be set before this call. The
   * container is then told the multiplicities of the two ends: 0 to unbounded (-1) and 0 to 1.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    this.___associationImpl = associationImpl;

    setAssociationId(this.___qualifiedName);

    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  /**
   * Accepts a query object of either end type. queryEnd must equal one of the two cached ends,
   * otherwise InvalidCallException is thrown; the call is then dispatched by that end's name. Any
   * other object type raises TypeMismatchException naming IBISubtraction.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    if (((queryObject instanceof IBISubtraction)) || ((queryObject instanceof IBIInputReference)))
    {
      setAssociationEnds();
      if ((!((RefBaseObject)this.___aeFirst).equals(queryEnd)) && (!((RefBaseObject)this.___aeSecond).equals(queryEnd))) {
        throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
      }
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }
    throw new TypeMismatchException(ibiSubtractionClass == null ? (ibiSubtractionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")) : ibiSubtractionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
  }

  /**
   * Only IBISubtraction objects may be used to query from the first end; anything else raises
   * TypeMismatchException.
   */
  public List queryFirstEnd(RefObject queryObject)
  {
    if ((queryObject instanceof IBISubtraction))
    {
      setAssociationEnds();
      return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    throw new TypeMismatchException(ibiSubtractionClass == null ? (ibiSubtractionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")) : ibiSubtractionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
  }

  /**
   * Mirror of queryFirstEnd for the second end, which accepts only IBIInputReference objects.
   */
  public List querySecondEnd(RefObject queryObject)
  {
    if ((queryObject instanceof IBIInputReference))
    {
      setAssociationEnds();
      return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
  }

  /**
   * A null end passes the type checks and goes to the container unchanged, so its meaning there is
   * up to the container. A non-null end of the wrong type throws before any metadata or container
   * access.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof IBISubtraction)))
      throw new TypeMismatchException(ibiSubtractionClass == null ? (ibiSubtractionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")) : ibiSubtractionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference)))
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same type checks as refLinkExists; the container's boolean result is returned unchanged.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof IBISubtraction)))
      throw new TypeMismatchException(ibiSubtractionClass == null ? (ibiSubtractionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")) : ibiSubtractionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference)))
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    setAssociationEnds();
    return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same type checks as refLinkExists, then the link is removed through the container.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof IBISubtraction)))
      throw new TypeMismatchException(ibiSubtractionClass == null ? (ibiSubtractionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction")) : ibiSubtractionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    if ((secondEnd != null) && (!(secondEnd instanceof IBIInputReference)))
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    setAssociationEnds();
    return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Runs only while either end is missing, so after the first success it does nothing. It scans
   * the association metaobject's contents in order. The first AssociationEnd found becomes the
   * first end and the next becomes the second, so that content order decides which end is which.
   * The scan stops as soon as both ends are set.
   */
  private void setAssociationEnds()
  {
    if ((this.___aeFirst == null) || (this.___aeSecond == null))
    {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while ((iter.hasNext()) && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
        Object o = iter.next();
        if ((o instanceof AssociationEnd)) {
          if (this.___aeFirst == null) {
            this.___aeFirst = ((AssociationEnd)o);
          } else if (this.___aeSecond == null)
            this.___aeSecond = ((AssociationEnd)o);
        }
      }
    }
  }

  public String getAssociationId()
  {
    return this.___associationId;
  }

  public void setAssociationId(String associationId) {
    this.___associationId = associationId;
  }

  /**
   * Instances of this class live on MOF layer 1.
   */
  protected int getMofLayer() {
    return 1;
  }

  public Collection refAllLinks()
  {
    setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Matches endName against the two cached end names. A first-end name then requires an
   * IBISubtraction and a second-end name an IBIInputReference. Any other name throws
   * InvalidNameException.
   */
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)this.___aeFirst).getName().compareTo(endName) == 0)
      c = queryFirstEnd(queryObject);
    else if (((ModelElement)this.___aeSecond).getName().compareTo(endName) == 0)
      c = querySecondEnd(queryObject);
    else
      throw new InvalidNameException(endName);
    return c;
  }

  /**
   * Queries by MOF id string, so no type check applies; only the ends are resolved before
   * delegating.
   */
  public List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return this.___associationImpl;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
   * checked-exception handling.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); }
  }
}

/*
 * Implements a JMI association that links tuple drills (first end) to members (second end), along
 * with the repository bookkeeping every model object carries. Each link or query call first checks
 * the argument types, then resolves and caches the two AssociationEnd metaobjects, then delegates
 * to a shared AssociationsContainer keyed by the association id. setAssociationImpl must run after
 * the qualified name is set and before any link or query call, because it derives the association
 * id from that name and registers the end multiplicities. Identity for equals and hashCode is the
 * MOF id alone, and the remaining fields hold state, audit data and package placement.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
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

public class IBITupleDrillReferenceMemberImpl
  implements IMMRObject, IMMRAssociation, IBITupleDrillReferenceMember
{
  static final long serialVersionUID = 1187490978L;
  /**
   * Logging location is looked up for the RefBaseObject class, resolved lazily through class$ and
   * the static cache field.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBITupleDrillReferenceMemberImpl.class$javax$jmi$reflect$RefBaseObject == null ? (IBITupleDrillReferenceMemberImpl.class$javax$jmi$reflect$RefBaseObject = class$("javax.jmi.reflect.RefBaseObject")) : IBITupleDrillReferenceMemberImpl.class$javax$jmi$reflect$RefBaseObject);
  /**
   * Sole identity of the object; equals and hashCode both need it to be non-null.
   */
  protected String ___mofId;
  /**
   * Transient fields are not serialized, so after Java deserialization the repository, container
   * and cached ends must be supplied again before use.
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
   * Shared link store; every query and link method goes through it, so it is null until
   * setAssociationImpl runs.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * First two AssociationEnd entries of the metaobject, filled on demand by setAssociationEnds and
   * kept afterwards.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  static Class class$javax$jmi$reflect$RefBaseObject;
  static Class class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill;
  static Class class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember;
  
  /**
   * Leaves the MOF id null; the caller must supply it, for example through set___MofId or ___copy,
   * before equals or hashCode are called.
   */
  public IBITupleDrillReferenceMemberImpl()
  {
  }
  
  /**
   * Gives the new object a freshly created MOF id bound to the given repository.
   */
  public IBITupleDrillReferenceMemberImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  public boolean exists(IBITupleDrill TupleDrill, IBIMember Member)
    throws JmiException
  {
    return refLinkExists(TupleDrill, Member);
  }
  
  /**
   * Uses the association id field directly and does no type check or end lookup, so it needs
   * setAssociationImpl to have run first.
   */
  public Collection getTupleDrill(IBIMember Member)
    throws JmiException
  {
    return this.___associationImpl.querySecondEnd(this.___associationId, Member);
  }
  
  public IBIMember getMember(IBITupleDrill TupleDrill)
    throws JmiException
  {
    // The second end allows at most one, so only the first element is taken; an empty or null
    // result yields null.
    Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, TupleDrill);
    IBIMember o = null;
    if ((col != null) && (col.size() > 0))
    {
      Iterator iter = col.iterator();
      o = (IBIMember)iter.next();
    }
    return o;
  }
  
  public boolean add(IBITupleDrill TupleDrill, IBIMember Member)
    throws JmiException
  {
    return refAddLink(TupleDrill, Member);
  }
  
  public boolean remove(IBITupleDrill TupleDrill, IBIMember Member)
    throws JmiException
  {
    return refRemoveLink(TupleDrill, Member);
  }
  
  public String toString()
  {
    // Produces qualified name, "::", MOF id, then Object's default text in parentheses, with a
    // trailing space.
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  public RefObject refMetaObject()
  {
    // Looks up the association metaobject by its fully qualified name, so the repository must also
    // be an IRepositoryM2.
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleDrillReferenceMember", false);
  }
  
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null)
    {
      // The M1 root package is never exposed as a parent; callers get null instead.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }
  
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    // Otherwise asks the parent for its own outermost package, and keeps the parent itself when
    // that call returns null.
    if ((rp != null) && (!((RefBaseObject)rp).equals(this)))
    {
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
   * Constraint checks are handed entirely to a freshly created Verifyer.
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
  
  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }
  
  public boolean equals(Object other)
  {
    String otherMofId = null;
    // Matches either another model object with the same MOF id or a plain String equal to the id;
    // any other type gives a null id and so false.
    if ((other instanceof RefBaseObject)) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }
  
  public int hashCode()
  {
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
  
  /**
   * The transition rules live in StateEnum.changeState, which gets both the current and the
   * requested state.
   */
  public void set___State(StateEnum state)
  {
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  public String get___GeneratorVersion()
  {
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
   * Takes identity, repository, names, package and audit fields from the source but resets the
   * composite to null. State, instantiator, association container, id and cached ends are left as
   * they were.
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
  
  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The root package is stored as null so that refImmediatePackage reports no parent for it.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  public List get___ListOfInstantiators()
  {
    // Outermost instantiator ends up first
    ArrayList list = new ArrayList(1);
    // Example: if this object's instantiator is A and A's is B, A goes in first and B is then
    // inserted before it, giving [B, A].
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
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
  
  public boolean throwsConstraintViolations()
  {
    return false;
  }
  
  /**
   * Registers the end multiplicities under the qualified name: first end (0, -1, false, true),
   * second end (0, 1, false, false). The qualified name must already be set, since it becomes the
   * association id.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    this.___associationImpl = associationImpl;
    setAssociationId(this.___qualifiedName);
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }
  
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    // The query object may belong to either end type. Anything else raises a TypeMismatchException
    // that names IBITupleDrill as the expected type.
    if (!(queryObject instanceof IBITupleDrill)) {
      if (!(queryObject instanceof IBIMember)) {
        throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill == null ? 
          (class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill = class$("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill, queryObject, ((RefBaseObject)queryObject)
          .refMetaObject());
      }
    }
    setAssociationEnds();
    // The end must be one of this association's two ends, compared through equals; dispatch then
    // goes by its name.
    if ((!((RefBaseObject)this.___aeFirst).equals(queryEnd)) && 
      (!((RefBaseObject)this.___aeSecond).equals(queryEnd))) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }
  
  public List queryFirstEnd(RefObject queryObject)
  {
    // Querying from the first end only accepts a tuple drill.
    if (!(queryObject instanceof IBITupleDrill)) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill = class$("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill, queryObject, ((RefBaseObject)queryObject)
        .refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }
  
  public List querySecondEnd(RefObject queryObject)
  {
    if (!(queryObject instanceof IBIMember)) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember = class$("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember, queryObject, ((RefBaseObject)queryObject)
        .refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
  
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    // A null end passes the type check and is forwarded unchanged; the container decides what it
    // means.
    if ((firstEnd != null) && (!(firstEnd instanceof IBITupleDrill))) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill = class$("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill, firstEnd, ((RefBaseObject)firstEnd)
        .refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof IBIMember))) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember = class$("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember, secondEnd, ((RefBaseObject)secondEnd)
        .refMetaObject());
    }
    // Ends are resolved before delegating, so the metaobject lookup happens on the first link
    // operation.
    setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof IBITupleDrill))) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill = class$("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill, firstEnd, ((RefBaseObject)firstEnd)
        .refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof IBIMember))) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember = class$("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember, secondEnd, ((RefBaseObject)secondEnd)
        .refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if ((firstEnd != null) && (!(firstEnd instanceof IBITupleDrill))) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill = class$("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill")) : class$com$sap$ip$bi$sdk$dac$olap$query$tsx$IBITupleDrill, firstEnd, ((RefBaseObject)firstEnd)
        .refMetaObject());
    }
    if ((secondEnd != null) && (!(secondEnd instanceof IBIMember))) {
      throw new TypeMismatchException(class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember == null ? 
        (class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember = class$("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember")) : class$com$sap$ip$bi$sdk$dac$olap$query$member$IBIMember, secondEnd, ((RefBaseObject)secondEnd)
        .refMetaObject());
    }
    setAssociationEnds();
    return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  /**
   * Walks the association metaobject's contents in order and takes the first AssociationEnd found
   * as first and the next as second. The loop stops once both are set, so later calls skip the
   * lookup. If fewer than two ends exist, the missing ones stay null and the search is repeated on
   * each call.
   */
  private void setAssociationEnds()
  {
    if ((this.___aeFirst == null) || (this.___aeSecond == null))
    {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while ((iter.hasNext()) && ((this.___aeFirst == null) || (this.___aeSecond == null)))
      {
        Object o = iter.next();
        if ((o instanceof AssociationEnd)) {
          if (this.___aeFirst == null) {
            this.___aeFirst = ((AssociationEnd)o);
          } else if (this.___aeSecond == null) {
            this.___aeSecond = ((AssociationEnd)o);
          }
        }
      }
    }
  }
  
  public String getAssociationId()
  {
    return this.___associationId;
  }
  
  public void setAssociationId(String associationId)
  {
    this.___associationId = associationId;
  }
  
  protected int getMofLayer()
  {
    return 1;
  }
  
  /**
   * Returns every link the container holds under this association id.
   */
  public Collection refAllLinks()
  {
    setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }
  
  /**
   * The name is tested against the first end before the second, so a match on the first end wins.
   * An unknown name raises InvalidNameException. For example, passing the first end's name routes
   * to queryFirstEnd, which then requires a tuple drill.
   */
  public Collection refQuery(String endName, RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)this.___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (((ModelElement)this.___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }
  
  /**
   * Queries by MOF id string, with no type check on the argument.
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
   * Resolves a class by name for the static cache fields, and turns a ClassNotFoundException into
   * a NoClassDefFoundError carrying the same message.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

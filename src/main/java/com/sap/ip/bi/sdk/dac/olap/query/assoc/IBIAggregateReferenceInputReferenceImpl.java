/*
 * Implements a typed JMI association that links IBIAggregate objects (first end) to
 * IBIInputReference objects (second end). The links themselves are not stored here. Every link and
 * query call checks the argument types and then passes the call to a shared AssociationsContainer,
 * keyed by an association id taken from the qualified name. The container must be attached through
 * setAssociationImpl, after the qualified name is set, before any link or query method runs; until
 * then ___associationImpl is null. The two AssociationEnd metaobjects are looked up lazily and
 * cached. Identity, equals and hashCode all rest on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIAggregateReferenceInputReferenceImpl implements IMMRObject, IMMRAssociation, IBIAggregateReferenceInputReference {


  static final long serialVersionUID = 2004621373L;
    
  /**
   * The ternary loads RefBaseObject once and stores it in refBaseObjectClass during static
   * initialisation. This works because refBaseObjectClass, declared further down, has no
   * initializer of its own. Adding "= null" there would reset the cached value after this line has
   * run.
   */
  protected static final com.sap.tc.logging.Location ___location   = Utilities.getUtilities().getLocation(IBIAggregateReferenceInputReferenceImpl.refBaseObjectClass == null ? (IBIAggregateReferenceInputReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIAggregateReferenceInputReferenceImpl.refBaseObjectClass);
  protected java.lang.String                      ___mofId;
  /**
   * Every new instance starts as NEW. Later changes go through set___State, so
   * StateEnum.changeState decides each transition.
   */
  protected transient StateEnum              ___state = StateEnum.STATE_NEW;
  protected final java.lang.String                ___generatorVersion = "1.1.1";
  protected transient IRepository            ___repository;
  protected transient RefObject              ___metaObject;
  protected transient RefFeatured            ___composite           = null;
  protected transient IMMRObject           ___instantiator;
  protected java.lang.String                      ___createdAt;
  protected java.lang.String                      ___createdBy;
  protected java.lang.String                      ___lastChangedAt;
  protected java.lang.String                      ___lastChangedBy;
  protected java.lang.String                      ___release;
  protected int                                   ___deprecated;
  protected java.lang.String                      ___qualifiedName;
  protected java.lang.String                      ___qualifiedNameImmediatePackage;
  protected transient RefPackage             ___immediatePackage    = null;
  
  /**
   * These four fields are transient, so they are null after deserialisation. setAssociationImpl
   * and setAssociationEnds must then fill them again before links can be used.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient java.lang.String ___associationId;
  /**
   * These hold the first and second AssociationEnd found in the association metaobject's contents.
   * setAssociationEnds fills them, in that order.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;



  
  /**
   * This constructor leaves ___mofId null. equals and hashCode then throw NullPointerException
   * until set___MofId or ___copy supplies an id.
   */
  public IBIAggregateReferenceInputReferenceImpl() {
  }

  /**
   * Each instance built this way gets a fresh MOF id from the repository. That id is its identity
   * for equals and hashCode.
   */
  public IBIAggregateReferenceInputReferenceImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  
  public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference ) throws javax.jmi.reflect.JmiException{
    return refLinkExists(Aggregate, InputReference);
  }
  
  /**
   * The container's querySecondEnd is given an input reference and returns the aggregates linked
   * to it. This matches the Collection return type.
   */
  public java.util.Collection getAggregate(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference ) throws javax.jmi.reflect.JmiException{
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }
  
  public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getInputReference(com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate ) throws javax.jmi.reflect.JmiException{
    // The result is cast to IBIInputReference, so only the first element of the container's result
    // is returned. An empty or null result gives null.
    java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, Aggregate);
    com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
    if (col != null && col.size()>0) {
      java.util.Iterator iter = col.iterator();
      o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)iter.next();
    }
    return o;
  }
  
  public boolean add(com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference ) throws javax.jmi.reflect.JmiException{
    return refAddLink(Aggregate, InputReference);
  }
  
  public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate Aggregate, com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference InputReference ) throws javax.jmi.reflect.JmiException{
    return refRemoveLink(Aggregate, InputReference);
  }
  
    
  public java.lang.String toString() {
    // The result looks like "qualifiedName::mofId (default Object text) ", with a trailing space.
    // A null qualified name shows up as "null".
    return new java.lang.StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
      
  public RefObject refMetaObject() {
    // The metaobject is looked up by its fixed qualified name on every call. The ___metaObject
    // field is not consulted.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAggregateReferenceInputReference", false);
  }
  
  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null. Otherwise, if nothing is cached
    // and a non-root package name is known, the package is resolved from the top-level M1 package
    // and cached for later calls.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
           return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
      
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage) this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage) this;
    }
    // Walks upward by asking the parent package for its own outermost package. If that call yields
    // null, the immediate package is returned.
    if (rp != null && !((RefBaseObject)rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }
  
  public java.lang.String refMofId() {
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

  public boolean equals(java.lang.Object other) {
    java.lang.String otherMofId = null;
    // A MOF id given directly as a String also counts as equal. Any other type leaves otherMofId
    // null, so the result is false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (java.lang.String) other;
    }
    return ___mofId.equals(otherMofId);
  }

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
    // The stored state is whatever StateEnum.changeState derives from the current state and the
    // requested one. It is not simply the argument.
    ___state = StateEnum.changeState(___state, state);
  }
  
  public java.lang.String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    ___createdAt = createdAt;
  }
  
  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }
  
  public void set___CreatedBy(java.lang.String createdBy) {
    ___createdBy = createdBy;
  }
  
  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  
  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  
  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    ___release = release;
  }
  
  public java.lang.String get___Release() {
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

  // for copy constructor
  public void ___copy(IMMRObject  o) {
    // Copies identity and audit metadata only. State, instantiator, association container and
    // cached ends are left as they are. The composite is cleared rather than shared with the
    // source.
    ___mofId                   = o.get___MofId();
    ___repository              = o.get___Repository();
    ___qualifiedName           = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage        = o.get___ImmediatePackage();
    ___composite               = null;
    ___createdAt               = o.get___CreatedAt();
    ___createdBy               = o.get___CreatedBy();
    ___lastChangedAt           = o.get___LastChangedAt();
    ___lastChangedBy           = o.get___LastChangedBy();
    ___release                 = o.get___Release();
    ___deprecated              = o.get___Deprecated();
  }
  
  
  public java.lang.String get___MofId() {
    return ___mofId;
  }
  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }
  
  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }
  
  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName                 = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage and get___ImmediatePackage
    // report no package for it.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
    else ___immediatePackage = immediatePackage;
  }

  /**
   * Builds the chain of instantiators with the outermost first. For example, if this object's
   * instantiator is A and A's is B, then A is added first and B is inserted at index 0, giving [B,
   * A].
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0)
           list.add(parent);
      else list.add(0, parent);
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
    return false;
  }

  
    
  /**
   * @param associationImpl
   * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer)
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // Attaches the link store that every query and link method delegates to.
    ___associationImpl = associationImpl;
    
    // The association id is the current qualified name, so set___QualifiedName must be called
    // before this method or the id will be null.
    setAssociationId(___qualifiedName);
    
    // Registers the end multiplicities for this association id: bounds 0 and -1 for the first
    // pair, 0 and 1 for the second. In MOF an upper bound of -1 means unbounded.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, 
                                              new MultiplicityTypeImpl(0, -1, false, true),
                                              new MultiplicityTypeImpl(0, 1, false, false),
                                              false,
                                              false
                                               );
  }
  
  
  
  /**
   * @see javax.jmi.reflect.RefAssociation#refQuery(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate) && 
        !(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)  ) {
          // A query object of either end type passes this check. The exception always names
          // IBIAggregate as the expected type.
          throw new TypeMismatchException( aggregateClass == null ? (aggregateClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate")) : aggregateClass ,
                                 queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    // Only the two ends cached by setAssociationEnds are accepted.
    setAssociationEnds();
    // The ends are compared through their equals, so queryEnd matches when it is one of the cached
    // end metaobjects. The call then goes to the name-based refQuery.
    if (((RefBaseObject)___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd)) {
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }
    throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
  }

  
  public List queryFirstEnd(RefObject queryObject) {
    // Only an aggregate is accepted here, because the container's first-end query is keyed by an
    // object of the first end.
    if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate)  ) {
          throw new TypeMismatchException( aggregateClass == null ? (aggregateClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate")) : aggregateClass ,
                                 queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();  
    // Called before the container query so that the cached ends exist, even though this path does
    // not read them.
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)  ) {
          // The exception names IBIInputReference as the expected type for this end.
          throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass ,
                                 queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();  
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  
  /**
   * @see javax.jmi.reflect.RefAssociation#refLinkExists(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end skips its type check and is passed to the container unchanged. Only non-null
    // arguments of the wrong type are rejected.
    if (firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate)  ) {
          throw new TypeMismatchException( aggregateClass == null ? (aggregateClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate")) : aggregateClass ,
                                 firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)  ) {
          throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass ,
                                 secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();  
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  
  /**
   * @see javax.jmi.reflect.RefAssociation#refAddLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // The type checks are the same as in refLinkExists, so a link can only be added between an
    // aggregate and an input reference.
    if (firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate)  ) {
          throw new TypeMismatchException( aggregateClass == null ? (aggregateClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate")) : aggregateClass ,
                                 firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)  ) {
          throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass ,
                                 secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();  
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  
  /**
   * @see javax.jmi.reflect.RefAssociation#refRemoveLink(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate)  ) {
          throw new TypeMismatchException( aggregateClass == null ? (aggregateClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate")) : aggregateClass ,
                                 firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)  ) {
          throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass  = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass ,
                                 secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();  
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
  
 
  /**
   * Runs only while an end is still missing, so after the first success the metaobject is not read
   * again.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      java.util.Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      // AssociationEnd elements are taken in the iteration order of the metaobject's contents. The
      // first one found becomes ___aeFirst and the second ___aeSecond, and the loop stops as soon
      // as both are set.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
               ___aeFirst = (AssociationEnd)o;
          } else if (___aeSecond == null) {
               ___aeSecond= (AssociationEnd)o;
          }                         
        }                     
      }
    }
  }
  public java.lang.String getAssociationId() {
    return ___associationId;
  }
  public void setAssociationId(java.lang.String associationId) {
    ___associationId = associationId;
  }
  
  /**
   * This object is an M1-layer instance, so the layer is fixed at 1.
   */
  protected int getMofLayer() {
    return 1;
  }


  
  /**
   * @see javax.jmi.reflect.RefAssociation#refAllLinks()
   */
  public Collection refAllLinks() {
    setAssociationEnds();  
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  
  /**
   * @see javax.jmi.reflect.RefAssociation#refQuery(java.lang.String, javax.jmi.reflect.RefObject)
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();  
    Collection c = null;
    // The end name is matched against the first end before the second, so if both names were equal
    // the first end would win. The chosen query method then applies its own type check to
    // queryObject.
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      // Any name that matches neither cached end is rejected here instead of returning an empty
      // result.
      throw new InvalidNameException(endName);
    }
    return c;
  }
  
  /**
   * @see com.sap.ip.mmr.m1layer.IMMRAssociation#queryFirstEnd(java.lang.String)
   */
  public List queryFirstEnd(String mofId) {
    // The query is by MOF id string, so no type check on the queried object is possible. The id
    // goes straight to the container.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRAssociation#querySecondEnd(java.lang.String)
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * These class objects are filled in lazily by the ternaries in the exception paths and in
   * ___location. They stay null until first needed.
   */
  static Class aggregateClass;
static Class inputReferenceClass;
    static Class refBaseObjectClass;
  
/**
 * A missing class is turned into NoClassDefFoundError, an unchecked Error. Callers therefore need
 * no checked-exception handling.
 */
static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}

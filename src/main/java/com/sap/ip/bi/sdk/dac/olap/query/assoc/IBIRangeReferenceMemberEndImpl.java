package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange;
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
 * Implementation class for the association IBIRangeReferenceMemberEnd
 */
public class IBIRangeReferenceMemberEndImpl implements 
  IMMRObject, 
  IMMRAssociation, 
  IBIRangeReferenceMemberEnd 
{

  static final long serialVersionUID = 558050627L;
  
  /** Class location for logging purpose */
  protected final static Location ___location = Utilities.getUtilities()
    .getLocation(IBIRangeReferenceMemberEndImpl.refBaseObjectClass == null ?
         IBIRangeReferenceMemberEndImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") :
         IBIRangeReferenceMemberEndImpl.refBaseObjectClass);

  /** Unique Identifier in the repository */
  protected String ___mofId;

  /** meta data specific state of the MmrModelElement */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** Version of the generator, that has generated this class */
  protected final String ___generatorVersion = "1.1.1";

  /** The repository in which this object is instantiated */
  protected transient IRepository ___repository;

  /** The corresponding meta-object */
  protected transient RefObject ___metaObject;
  
  /** 
   * is this an immediate composite by composition ? 
   * If so ___composite is the RefFeatured that this object is included by (composed) */
  protected transient RefFeatured ___composite = null;
  
  /** the meta data specific implementation of this model element that instantiates me */
  protected transient IMMRObject ___instantiator;
  
  /** time of creation */
  protected String ___createdAt;
  
  /** the user, who has created this instance */
  protected String ___createdBy;

  /** time of last change */
  protected String ___lastChangedAt;

  /** the user, who has last changed this instance */
  protected String ___lastChangedBy;

  /** the release, this object belongs to */
  protected String ___release;

  /** the deprecation flag of this object */
  protected int ___deprecated;

  /**qualified name of the model element */
  protected String ___qualifiedName;

  /** the qualifiedName of the immediate package. */
  protected String ___qualifiedNameImmediatePackage;

  /** the  immediate package that privides a context. */
  protected transient RefPackage ___immediatePackage = null;

  /** reference to the central storage place for all Associations */
  protected transient AssociationsContainer ___associationImpl;

  /** qualified name of the association */
  protected transient String ___associationId;

  /* first association end */
  protected transient AssociationEnd ___aeFirst;

  /* second association end */
  protected transient AssociationEnd ___aeSecond;
  
  /** class objects, loaded lazily on first use */

  static Class refBaseObjectClass;
  /**
   * These fields cache Class objects for TypeMismatchException messages and are filled on first
   * mismatch. An unsynchronized race at worst loads the same class twice.
   */
  static Class rangeClass;
  static Class memberClass;

  /**
   * creates an empty object
   */
  public IBIRangeReferenceMemberEndImpl() {
  }

  /**
   * constructor
   * @param repository the repository
   */
  public IBIRangeReferenceMemberEndImpl(IRepository repository) {
    this.___repository = repository;
    // A fresh MOF id is generated here. The no-arg constructor leaves it null until set___MofId or
    // ___copy supplies one.
    this.___mofId = Repository.createMofId();
  }

  /**
   * returns if there is an association from Range -> Member
   */
  public boolean exists(IBIRange Range, IBIMember Member) throws JmiException {
    
    return this.refLinkExists (Range, Member);
    

  }

  /**
   * Returns the collection of the ranges associated with Member
   */
  public Collection getRange(IBIMember Member) throws JmiException {
    
    // querySecondEnd with a Member yields all ranges linked to it. This path skips
    // setAssociationEnds and the type checks, so it relies on setAssociationImpl having run first.
    return ___associationImpl.querySecondEnd(___associationId, Member);

  }

  /**
   * Returned the associated Member with Range
   */
  public IBIMember getMember(IBIRange Range) throws JmiException {
    
    // queryFirstEnd with a Range yields the linked members. The 0..1 multiplicity of the member
    // end means at most one element is expected, and only the first one is used.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Range);
    IBIMember o = null;
    // An empty or null result gives null rather than an exception, so callers must handle a Range
    // with no member.
    if ((col != null) && (col.size() > 0)) {
    Iterator iter = col.iterator();
      o = (IBIMember)iter.next();
    }
    return o;
    
  }

  /**
   *  create a link between members and Range
   */
  public boolean add(IBIRange Range, IBIMember Member) throws JmiException {
    
    return this.refAddLink (Range, Member);
    

  }


  /**
   * remove a link from a member to a Range
   */
  public boolean remove(IBIRange Range, IBIMember Member) throws JmiException {

    return this.refRemoveLink (Range, Member);
    

  }

  /*
   * debug
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }


  /**
   * @see javax.jmi.reflect.RefBaseObject#refMetaObject()
   */
  public RefObject refMetaObject() {
        // The meta object is looked up by the association's fixed qualified name on every call.
        // This requires the repository to be an IRepositoryM2.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRangeReferenceMemberEnd", false);
  }


  /**
   * @see javax.jmi.reflect.RefBaseObject#refImmediatePackage()
   */
  public RefPackage refImmediatePackage() {
    // A cached package is returned unless it is the M1 root, which is reported as null because it
    // is treated as undefined.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null; // not really defined
      } else {
          return ___immediatePackage;
      }
    } else if ((___qualifiedNameImmediatePackage != null) &&
      (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = 
        ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      
      return ___immediatePackage;
    } 
    return ___immediatePackage;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
   */
  public RefPackage refOutermostPackage() {
    // With no immediate package, or only the root, this object itself is cast to RefPackage. That
    // cast throws ClassCastException unless the runtime class is also a RefPackage.
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      rp = (RefPackage) this;
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      rp = (RefPackage) this;
    } else if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
      RefPackage outerPackage = ((RefBaseObject) rp).refOutermostPackage();
      if (outerPackage != null) {
        rp = outerPackage;
      }
    }
    return rp;
  }



  /**
   * @see javax.jmi.reflect.RefBaseObject#refMofId()
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
    

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
   */
  public IRepository get___Repository() {
    return this.___repository;
  }

  /** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(IRepository)
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * the hash code is derived from the MOF id
   */
  
  public int hashCode() {
    return ___mofId.hashCode();
  }


  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___Changed()
   */
  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#is___New()
   */
  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___State()
   */
  public StateEnum get___State() {
    return this.___state;
  }

  /** 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___State(com.sap.ip.mmr.StateEnum)
   */
  public void set___State(StateEnum state) {
    // The new state is computed by StateEnum.changeState from the current and requested states, so
    // the stored state can differ from the argument.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___GeneratorVersion()
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedAt(java.lang.String)
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedAt()
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___CreatedBy(java.lang.String)
   */
  public void set___CreatedBy(String createdBy) {
      this.___createdBy = createdBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___CreatedBy()
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedAt(java.lang.String)
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedAt()
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___LastChangedBy(java.lang.String)
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___LastChangedBy()
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Release(java.lang.String)
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Release()
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Deprecated(int)
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }
  
  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Deprecated()
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * @see IMMRObject#set___ImmediateComposite(RefFeatured)
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }
  
  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#___copy(com.sap.ip.mmr.m1layer.IMMRObject)
   */
  public void ___copy(IMMRObject o) {
    // Copies identity and audit fields only. The composite is reset, while state, instantiator and
    // association data keep this object's own values.
    this.___mofId = o.get___MofId();
    this.___repository =  o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // The package object is taken as is, bypassing the root-to-null mapping in
    // set___ImmediatePackage.
    this.___immediatePackage  = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }

  
  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___MofId()
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * sets the unique identifier in the repository
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

    /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedName()
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___QualifiedNameImmediatePackage()
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ImmediatePackage()
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }


  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedName(java.lang.String)
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___QualifiedNameImmediatePackage(java.lang.String)
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___ImmediatePackage(javax.jmi.reflect.RefPackage)
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null so that refImmediatePackage and refOutermostPackage
    // treat it as "no package". A non-null package must be an IMMRObject with a non-null qualified
    // name.
    if ((immediatePackage != null) && 
         ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")
       ) { 
      ___immediatePackage = null; // not really defined
    } else {
      ___immediatePackage  = immediatePackage;
    }
  }

  /**
   * @see IMMRObject#get___ListOfInstantiators()
   */
  public List get___ListOfInstantiators () {
    // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    // instantiator comes first and the direct instantiator comes last. For example, for
    // instantiator A whose instantiator is B, the result is [B, A]. A cycle in the chain would
    // loop forever.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  
  /**
   * @see IMMRObject#get___Instantiator()
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  /**
   * @see IMMRObject#set___Instantiator(IMMRObject)
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
   */
  public boolean throwsConstraintViolations() {
    // Constraint violations are never thrown by this object; refVerifyConstraints returns them as
    // a collection instead.
    return false;
  }
  
  /**
  * Set the association implementation
  */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    
    // The association id is taken from ___qualifiedName, so the qualified name must be set before
    // this call, or every later container lookup uses a null id.
    setAssociationId(___qualifiedName);
    // The first end (Range) is registered with multiplicity 0..unbounded and the second end
    // (Member) with 0..1, which is why getMember returns a single member while getRange returns a
    // collection.
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  // Implementation of RefAssociation
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    setAssociationEnds();

    // Either end type is accepted here. The end-specific check happens later, in queryFirstEnd or
    // querySecondEnd, after dispatch by end name.
    if (queryObject instanceof IBIRange ||
        queryObject instanceof IBIMember) {
      // ok, those objects can be associated with the association end --> continue
    } else {
      // The mismatch always reports IBIRange as the expected type, whichever end was queried.
      throw new TypeMismatchException(rangeClass == null ? rangeClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange") : rangeClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    // Only the two ends of this association are accepted. Any other end, even one with the same
    // name, causes InvalidCallException.
    if (((RefBaseObject)___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd)) {
      // ok, ends of this association --> continue
    } else {
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    
  }
  public List queryFirstEnd(RefObject queryObject) {
    if (queryObject instanceof IBIRange) {
      // ok, object are compatible with first association end --> continue
    } else {
      throw new TypeMismatchException(rangeClass == null ? rangeClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange") : rangeClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public List querySecondEnd(RefObject queryObject) {
    if (queryObject instanceof IBIMember) {
      // ok, object are compatible with second association end --> continue
    } else {
      throw new TypeMismatchException(memberClass == null ? memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember") : memberClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end passes the type check and is handed to the container unchanged, so the meaning of
    // null (for example as a wildcard) is left to the container.
    if (null == firstEnd || firstEnd instanceof IBIRange) {
      // ok, first end is compatible or null
    } else {
      throw new TypeMismatchException(rangeClass == null ? rangeClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange") : rangeClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (null == secondEnd || secondEnd instanceof IBIMember) {
      // ok, second end is compatible or null
    } else {
      throw new TypeMismatchException(memberClass == null ? memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember") : memberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Both ends are type-checked before anything reaches the container, so a wrongly typed object
   * never creates a link.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (null == firstEnd || firstEnd instanceof IBIRange) {
      // ok, first end is compatible or null
    } else {
      throw new TypeMismatchException(rangeClass == null ? rangeClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange") : rangeClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (null == secondEnd || secondEnd instanceof IBIMember) {
      // ok, second end is compatible or null
    } else {
      throw new TypeMismatchException(memberClass == null ? memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember") : memberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (null == firstEnd || firstEnd instanceof IBIRange) {
      // ok, first end is compatible or null
    } else {
      throw new TypeMismatchException(rangeClass == null ? rangeClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange") : rangeClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (null == secondEnd || secondEnd instanceof IBIMember) {
      // ok, second end is compatible or null
    } else {
      throw new TypeMismatchException(memberClass == null ? memberClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember") : memberClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Lazily caches the two association ends from the meta object, taking the first two
   * AssociationEnd elements of its contents in order. That order decides which end is "first"
   * (Range) and which is "second" (Member).
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      // the ends are looked up from the meta object only once and then kept
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      // The loop stops once both ends are found, so further contents are never read. If the meta
      // object holds fewer than two ends, the missing one stays null and the lookup repeats on the
      // next call.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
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
   * returns the MOF layer of this object
   */
  protected int getMofLayer() {
    return 1;
  }

 
  // implementation of IMMRAssociation
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Dispatches on the end name: the first end's name routes to queryFirstEnd and the second end's
   * name to querySecondEnd. An unknown name throws InvalidNameException.
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
       throw new InvalidNameException(endName);
    }
    return c;
  }


  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

	public AssociationsContainer get___AssociationsContainer() {
		return ___associationImpl;
	}
  
  /**
   * A missing class is rethrown as NoClassDefFoundError, so it surfaces as an Error rather than a
   * checked exception.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
}

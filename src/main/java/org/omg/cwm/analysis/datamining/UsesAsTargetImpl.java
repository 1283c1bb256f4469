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

/**
 * Association between SupervisedMiningSettings (first end) and MiningAttribute (second end). Typed
 * methods delegate to the ref* methods, which check end types and then forward to the shared
 * AssociationsContainer under the association id. setAssociationImpl must be called before any
 * link or query call, since ___associationImpl and ___associationId stay null until then.
 */
public class UsesAsTargetImpl
       implements   IMMRObject,
                    IMMRAssociation,
                    org.omg.cwm.analysis.datamining.UsesAsTarget {
  /** Serialization version */
  static final long serialVersionUID = -285140177L;
  /** Logger */
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
  /** Mof ID */
  protected String ___mofId;
  /** State */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** This object's MOF generator infos */
  protected final String ___generatorVersion = "1.1.1";
  /** Repository the object belongs to */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  /** Meta object */
  protected transient RefObject ___metaObject;
  /** ImmediateComposite that "contains" this object */
  protected transient RefFeatured ___composite = null;
  /** Instantiator that instantiates this object */
  protected transient IMMRObject ___instantiator;
  // Tags
  /** created at */
  protected String ___createdAt;
  /** created by */
  protected String ___createdBy;
  /** last changed at */
  protected String ___lastChangedAt;
  /** last changed by */
  protected String ___lastChangedBy;
  /** release */
  protected String ___release;
  /** deprecated */
  protected int ___deprecated;
  /** Qualified name */
  protected String ___qualifiedName;
  /** Qualified name of immediate package */
  protected String ___qualifiedNameImmediatePackage;
  /** Immediate package */
  protected transient RefPackage ___immediatePackage = null;
  /** Implementation delegate */
  protected transient AssociationsContainer ___associationImpl;
  /** Association id */
  protected transient String ___associationId;
  /** Associationend 1 */
  protected transient AssociationEnd ___aeFirst;
  /** Associationend 2 */
  protected transient AssociationEnd ___aeSecond;
  
  
  /**
   * Default constructor
   */
  public UsesAsTargetImpl() {
    // Leaves repository and mof id null; the caller must supply them, for example via ___copy or
    // the setters, before equals, hashCode or any repository access.
    super();
  }
  
  
  /**
   * Preferred constructor.
   *
   * @param  repository
   */
  public UsesAsTargetImpl(final IRepository repository) {
    super();

    ___repository = repository;
    // A fresh mof id is generated here, so two instances built this way never compare equal even
    // when they describe the same association.
    ___mofId      = Repository.createMofId();
  }
  
  
  // ----------------------------------------------------------------------------
  // Public association interface
  // ----------------------------------------------------------------------------
  
  /**
   *
   * @param  Settings
   * @param  Target
   * @return boolean
   * @see    org.omg.cwm.analysis.datamining.UsesAsTarget#exists(org.omg.cwm.analysis.datamining.SupervisedMiningSettings,org.omg.cwm.analysis.datamining.MiningAttribute)
   * @throws JmiException
   */
  public boolean exists(final org.omg.cwm.analysis.datamining.SupervisedMiningSettings Settings,
                         final org.omg.cwm.analysis.datamining.MiningAttribute Target)
        throws JmiException {

    return refLinkExists(Settings, Target);
  }
  
  
  /**
   *
   * @param  Target
   * @return Collection
   * @see    org.omg.cwm.analysis.datamining.UsesAsTarget#getSettings(org.omg.cwm.analysis.datamining.MiningAttribute)
   * @throws JmiException
   */
  public java.util.Collection getSettings(final org.omg.cwm.analysis.datamining.MiningAttribute Target)
        throws JmiException {

    // Settings are the first end, so asking by Target goes to the second-end query of the
    // container.
    return ___associationImpl.querySecondEnd(___associationId, Target);
  }
  
  
  /**
   *
   * @param  Settings
   * @return MiningAttribute
   * @see    org.omg.cwm.analysis.datamining.UsesAsTarget#getTarget(org.omg.cwm.analysis.datamining.SupervisedMiningSettings)
   * @throws JmiException
   */
  public org.omg.cwm.analysis.datamining.MiningAttribute getTarget(final org.omg.cwm.analysis.datamining.SupervisedMiningSettings Settings)
        throws JmiException {

    // The container may return several settings-side targets; only the first one is returned, and
    // null is returned when the collection is null or empty.
    java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, Settings);
    org.omg.cwm.analysis.datamining.MiningAttribute o = null;

    if ((col != null) && (col.size() > 0)) {
      java.util.Iterator iter = col.iterator();
      o = (org.omg.cwm.analysis.datamining.MiningAttribute) iter.next();
    }
    return o;
  }
  
  
  /**
   *
   * @param  Settings
   * @param  Target
   * @return boolean
   * @see    org.omg.cwm.analysis.datamining.UsesAsTarget#add(org.omg.cwm.analysis.datamining.SupervisedMiningSettings,org.omg.cwm.analysis.datamining.MiningAttribute)
   * @throws JmiException
   */
  public boolean add(final org.omg.cwm.analysis.datamining.SupervisedMiningSettings Settings,
                      final org.omg.cwm.analysis.datamining.MiningAttribute Target)
        throws JmiException {

    return refAddLink(Settings, Target);
  }
  
  
  /**
   *
   * @param  Settings
   * @param  Target
   * @return boolean
   * @see    org.omg.cwm.analysis.datamining.UsesAsTarget#remove(org.omg.cwm.analysis.datamining.SupervisedMiningSettings,org.omg.cwm.analysis.datamining.MiningAttribute)
   * @throws JmiException
   */
  public boolean remove(final org.omg.cwm.analysis.datamining.SupervisedMiningSettings Settings,
                         final org.omg.cwm.analysis.datamining.MiningAttribute Target)
        throws JmiException {

    return refRemoveLink(Settings, Target);
  }

  
  // ----------------------------------------------------------------------------
  // Methods not introduced by IMMRObject
  // ----------------------------------------------------------------------------
  
  /**
   * Returns qualified name and mof id of this object.
   *
   * @return String
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
      
    // ___qualifiedName may still be null here; StringBuffer then appends the text "null" instead
    // of failing.
    sb.append(___qualifiedName);
    sb.append("::");
    sb.append(___mofId);
    sb.append(" (");
    sb.append(super.toString());
    sb.append(") ");
      
    return sb.toString();
  }
  
  
  /**
   * Returns the RefObject's meta object
   *
   * @return RefObject
   */
  public RefObject refMetaObject() {
    // Looked up by fixed qualified name on every call; the ___metaObject field is never used by
    // this method.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.UsesAsTarget", false);
  }
  
  
  /**
   * Returns the package immediatly containing this 
   * RefObject if any, null otherwise
   *
   * @return RefPackage
   */  
  public RefPackage refImmediatePackage() {
    // The M1 root package is treated as no package, so a cached root reference yields null rather
    // than the root.
    if(___immediatePackage != null) {
      if(("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject) ___immediatePackage).get___QualifiedName())))) {
        return null;
      }
    } else if((___qualifiedNameImmediatePackage != null) &&
              (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      // Lazily resolved from the stored qualified name and cached; a null or root name leaves the
      // result null.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
  
  
  /**
   * Returns the outermost package. If there is no immediate
   * package, or it is the top level package, the repository's
   * M1 top-level package is returned.
   *
   * @return outermost RefPackage
   */  
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    else if(("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject) rp).get___QualifiedName())))) {
      return ___repository.getTopLevelPackageM1();
    }
    else if (rp != null && !rp.equals(this)) {
      // Recurses up the package chain; the equals check keeps it from recursing into itself.
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null) rp = outer;
    }
    return rp;
  }
  

  /**
   * Returns the RefObject's unique mof id.
   *
   * @return String
   */  
  public String refMofId() {
    return ___mofId;
  }


  /**
   * Verifies the constraints of this object using a Verifyer.
   *
   * @param  deepVerify
   * @return Collection
   */
  public java.util.Collection refVerifyConstraints (boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  
  // ----------------------------------------------------------------------------
  //  IMMRObject methods
  // ----------------------------------------------------------------------------
  
  /**
   * Returns the repository by which this
   * object was created.
   *
   * @return com.sap.ip.mmr.IRepository
   */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }
  
  
  /**
   * Sets the repository by which this
   * object was created.
   *
   * @param  repository
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  
  /**
   * Instance equality. Two objects are equal if their mof ids
   * are identical. If an instance is compared with a string, this 
   * method will return true if the given string equals the mof id of 
   * this object.
   *
   * @param other Object to be checked for equality.
   * @return boolean
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if(other instanceof String) {
      otherMofId = (String) other;
    }
    // Equality goes only by mof id, and a plain String holding the same id also compares equal.
    // Anything else compares against null and yields false. Throws NullPointerException if this
    // object has no mof id yet.
    return ___mofId.equals(otherMofId);
  }

  
  /**
   * Hash code.
   *
   * @return int
   */
  public int hashCode() {
    // Consistent with equals, which compares mof ids only; this fails while ___mofId is null.
    return ___mofId.hashCode();
  }


  /**
   * Returns true if state is StateEnum.STATE_CHANGED.
   *
   * @return boolean
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }
  
  
  /**
   * Returns true if state is StateEnum.STATE_NEW.
   *
   * @return boolean
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * Gets the state of this object.
   *
   * @return StateEnum
   */
  public StateEnum get___State() {
    return ___state;
  }


  /**
   * Sets the state of this object.
   *
   * @param  state
   */
  public void set___State(StateEnum state) {
    // The new state is decided by StateEnum.changeState from the old and requested states, so the
    // stored state can differ from the argument.
    ___state = StateEnum.changeState(___state, state);
  }


  /**
   * Gets the generator version of this object.
   *
   * @return String
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }


  /**
   * Set createdAt of this object.
   *
   * @param  createdAt
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  
  
  /**
   * Get createdAt.
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }
  
  
  /**
   * Set createdBy.
   *
   * @param  createdBy
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  
  /**
   * Get createdby
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  
  /**
   * Set lastChangedAt.
   *
   * @param  lastChangedAt 
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  
  
  /**
   * Get lastChangedAt.
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  
  
  /**
   * Set lastChangedBy.
   *
   * @param  lastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  
  
  /**
   * Get lastChangedBy.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  
  
  /**
   * Set release.
   *
   * @param  release
   */
  public void set___Release(String release) {
    ___release = release;
  }
  
  
  /**
   * Get release.
   */
  public String get___Release() {
    return ___release;
  }


  /**
   * Set deprecated.
   *
   * @param  deprecated
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  
  
  /**
   * Get deprecated.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  
  /**
  * Sets the immediate composite.
  */
  public void set___ImmediateComposite (RefFeatured feature) {
    ___composite = feature;
  }
  
  
  /**
   * Copies meta attributes from the given object.
   * 
   * @param  o
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is deliberately not copied; the copy starts with no containing object. The
    // state, instantiator and association fields are not copied either.
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }


  /**
   * Gets the mof id of this object.
   */
  public String get___MofId() {
    return ___mofId;
  }
  
  
  /**
   * Set mof id of this object.
   *
   * @param  mofId
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }


  /**
   * Gets the qualified name.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  } 
  
  
  /**
   * Gets the qualified name of the immediate package.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  } 
  
  
  /**
   * Gets the immediate package.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  
  /**
   * Sets the qualified name of this object.
   *
   * @param qualifiedName
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  
  /**
   * Sets the qualified name of it's immediate package.
   *
   * @param qualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  
  /**
   * Sets the immediate package. If the package is the top level package,
   * it's reference will be replaced by null. Only if the parent is not 
   * the top level package it will be stored.
   *
   * @param immediatePackage
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Mirrors refImmediatePackage: the root package is stored as null. A non-null argument must be
    // an IMMRObject or the cast fails.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }


  /**
   * Returns the chain of instantiators, the outermost
   * instantiator first.
   *
   * @return List
   */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list;
    IMMRObject instantiator;

    // Walks instantiator links upward. Each newer-found, outer instantiator is inserted at index
    // 0, giving outermost-first order; a cycle in the chain would loop forever.
    list = new ArrayList(1); 
    instantiator = get___Instantiator();
    while (instantiator != null) {
      if(list.size()==0) {
        list.add(instantiator);
      }else {
        list.add(0, instantiator);
      }
      instantiator = (instantiator).get___Instantiator();
    }
    return list;
  }


  /**
   * Gets the instantiator of this object.
   *
   * @return IMMRObject
   */  
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  
  /**
   * Sets the instantiator of this object.
   *
   * @param  instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }


  // ----------------------------------------------------------------------------
  //  IMMRAssociation methods
  // ----------------------------------------------------------------------------

  public boolean throwsConstraintViolations() {
    // Signals to callers that multiplicity violations are thrown rather than collected.
    return true;
  }
   
  
  /**
   * Sets the association implementation.
   *
   * @param  associationImpl
   */
  public void setAssociationImpl(final AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // The association id is the current qualified name, so set___QualifiedName must be called
    // before this method or the id will be null.
    setAssociationId(___qualifiedName);
    // Registers multiplicities: first end 0..unbounded (-1 means no upper limit), second end
    // exactly 1..1, so each settings object links to exactly one target attribute.
    ___associationImpl.addAssociationEndInfo( ___qualifiedName,
                                              new MultiplicityTypeImpl(0, -1, false, true),
                                              new MultiplicityTypeImpl(1, 1, false, false),
                                              false, false);
  }


  /**
   * RefAssociation query.
   *
   * @param  queryEnd
   * @param  queryObject
   * @return  Collection
   * @see    javax.jmi.reflect.RefAssociation#refQuery(javax.jmi.reflect.RefObject, javax.jmi.reflect.RefObject)
   */
  public Collection refQuery(javax.jmi.reflect.RefObject queryEnd,
                              javax.jmi.reflect.RefObject queryObject) {
    // Only checks that the object fits either end; whether it fits the chosen end is checked later
    // by queryFirstEnd or querySecondEnd. A null queryObject fails here with NullPointerException.
    if(!(queryObject instanceof org.omg.cwm.analysis.datamining.SupervisedMiningSettings) && 
        !(queryObject instanceof org.omg.cwm.analysis.datamining.MiningAttribute)) 
      throw new TypeMismatchException(SupervisedMiningSettings.class, queryObject, queryObject.refMetaObject());

    // The ends are resolved here first so they can be compared with the given end.
    setAssociationEnds();
    if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      
    return refQuery((((AssociationEnd)queryEnd).getName()), queryObject);
  }
  
  
  /**
   * Querys first association end.
   *
   * @param  queryObject
   * @return  List
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if(!(queryObject instanceof org.omg.cwm.analysis.datamining.SupervisedMiningSettings))
      throw new TypeMismatchException(SupervisedMiningSettings.class, queryObject, queryObject.refMetaObject());
      
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }


  /**
   * Querys second association end.
   *
   * @param  queryObject
   * @return List
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if(!(queryObject instanceof org.omg.cwm.analysis.datamining.MiningAttribute))
      throw new TypeMismatchException(MiningAttribute.class, queryObject, queryObject.refMetaObject());
      
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }


  /**
   * Returns true if there's a link between the given objects.
   *
   * @param  firstEnd
   * @param  secondEnd
   * @return boolean
   */
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,
                               javax.jmi.reflect.RefObject secondEnd) {
    // Null ends skip the type check and are passed to the container as wildcards or rejects, as it
    // decides.
    if((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.analysis.datamining.SupervisedMiningSettings))
      throw new TypeMismatchException(SupervisedMiningSettings.class, firstEnd, firstEnd.refMetaObject());
    if((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute))
      throw new TypeMismatchException(MiningAttribute.class, secondEnd, secondEnd.refMetaObject());
      
    // Resolves the ends before delegation so later refQuery by end name can match them.
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }


  /**
   * Adds a link between the given objects.
   *
   * @param  firstEnd
   * @param  secondEnd
   * @return boolean
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,
                            javax.jmi.reflect.RefObject secondEnd) {
    if((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.analysis.datamining.SupervisedMiningSettings))
      throw new TypeMismatchException(SupervisedMiningSettings.class, firstEnd, firstEnd.refMetaObject());
    if((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute))
      throw new TypeMismatchException(MiningAttribute.class, secondEnd, secondEnd.refMetaObject());
      
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }


  /**
   * Removes a link between the given objects.
   *
   * @param  firstEnd
   * @param  secondEnd
   * @return boolean
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,
                                javax.jmi.reflect.RefObject secondEnd) {
    if((firstEnd != null) && !(firstEnd instanceof org.omg.cwm.analysis.datamining.SupervisedMiningSettings))
      throw new TypeMismatchException(SupervisedMiningSettings.class, firstEnd, firstEnd.refMetaObject());
    if((secondEnd != null) && !(secondEnd instanceof org.omg.cwm.analysis.datamining.MiningAttribute))
      throw new TypeMismatchException(MiningAttribute.class, secondEnd, secondEnd.refMetaObject());
      
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }


  /**
   * Gets the association ends for this association and
   * stores them.
   */
  private void setAssociationEnds() {
    // Cached after first resolution. Ends are taken in the order the meta object's contents list
    // them: the first AssociationEnd becomes the first end and the second becomes the second end.
    // If fewer than two ends exist, one stays null.
    if((___aeFirst == null) || (___aeSecond == null)) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      while(iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
        Object o = iter.next();
        if(o instanceof AssociationEnd) {
          if(___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd) o;
          }
        }
      }
    }
  }
  
  
  /**
   * Gets the association id.
   */
  public String getAssociationId() {
    return ___associationId;
  }


  /**
   * Sets the association id.
   * This is obtained from the refObject's qualified name.
   */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }


  // ----------------------------------------------------------------------------
  // MOF layer
  // ----------------------------------------------------------------------------
    
  protected int getMofLayer() {
    // Instances of this class are model-level (M1) objects.
    return 1;
  }

  
  public java.util.Collection refAllLinks() {
     setAssociationEnds();
     return ___associationImpl.refAllLinks(getAssociationId());
  }

    
  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;
    // Matches the end name exactly and case-sensitively; an unknown name raises
    // InvalidNameException.
    if(___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if(___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

    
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

}

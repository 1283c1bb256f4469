package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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
 * M1 link set between an IBIDivision (first end) and an IBIInputReference (second end). Links live
 * in the AssociationsContainer under the association id, not in this object, so setAssociationImpl
 * must run before any query or link call.
 */
public class IBIDivisionReferenceInputReferenceDivisorImpl implements IMMRObject, IMMRAssociation, IBIDivisionReferenceInputReferenceDivisor {
  
//  constants
  static final long serialVersionUID = -1698492049L;
  
//  static variables
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
//**
//** File internal variables
//**
  protected String ___mofId;
  /**
   * Every instance starts in the new state. set___State does not assign directly but passes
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
   * Transient like the repository and meta object, so after deserialization setAssociationImpl and
   * set___Repository must run again before use.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds from the meta object; null until the first query or link
   * call.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  /**
   * Cached Class objects, loaded only when a TypeMismatchException has to be built.
   */
  static Class ibiDivisionClass;
  static Class ibiInputReferenceClass;

//  constructors
  public IBIDivisionReferenceInputReferenceDivisorImpl () {
    super();
  }
  
  /**
   * Gives the element a fresh mofId. The no-argument constructor leaves mofId null, and equals and
   * hashCode would then throw until set___MofId or ___copy supplies one.
   */
  public IBIDivisionReferenceInputReferenceDivisorImpl (IRepository repository) {
    super();
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  
  public boolean exists(IBIDivision Division, IBIInputReference InputReference) throws JmiException {
    return this.refLinkExists(Division, InputReference);
  }
  
  public Collection getDivision(IBIInputReference InputReference) throws JmiException {
    // Querying the second end with an input reference yields every division linked to it, possibly
    // none.
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }
  
  /**
   * The input-reference end allows at most one link (multiplicity 0..1), so only the first element
   * is taken. Null is returned when no link exists.
   */
  public IBIInputReference getInputReference(IBIDivision Division) throws JmiException {
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Division);
    Iterator iter;
    IBIInputReference o = null;
    if (col != null && col.size() > 0) {
      iter = col.iterator();
      o = (IBIInputReference)iter.next();
    }
    return o;
  }
  
  /**
   * Either argument may be null; a non-null argument of the wrong type throws
   * TypeMismatchException.
   */
  public boolean add(IBIDivision Division, IBIInputReference InputReference) throws JmiException {
    return this.refAddLink(Division, InputReference);
  }
  
  
  public boolean remove(IBIDivision Division, IBIInputReference InputReference) throws JmiException {
    return this.refRemoveLink(Division, InputReference);
  }
  
  
  
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

//**
//** methods of a M2 instance
//**  
  
  /**
   * 
   * @return - the meta object of this model element
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDivisor",false); 
  }
  
  /**
   * @return the RefPackage which is the (immediate) composite container for this model element
   * If there is no (immediate) container the method returns null.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null)
    {
        // The M1 root package is never reported as a container, so callers see null instead.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        {
            return null;
        }
    }
    else
    {
        // Resolved lazily from the stored qualified name and cached. The root name and a null name
        // both leave the result null.
        if (___qualifiedNameImmediatePackage != null
            && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
    }
    return ___immediatePackage;
  }

  /**
   * @return the RefPackage which is the outermost composite container for this model element
   * If there is no container, this object itself is returned as a RefPackage.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no container, the element stands in for its own outermost package. This cast fails
      // unless the runtime object is also a RefPackage.
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    // The equality check stops the recursion when a package would resolve to this element itself.
    if (rp != null && !((RefBaseObject)rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }
  
  /**
   * @return the mofId of the the model element
   */
  public String refMofId() {
    return ___mofId;
  }
  
  /* (non-Javadoc)
   * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }
  
//**
//** methods of a IMMRObject
//**
  /**
   * 
   * @return - the repository in which this model element is located
   */
  public IRepository get___Repository() {
    return ___repository;
  }
  /**
   * 
   * @param repository - the repository in which this model element is located in
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }
  
  /**
   * @param other - the other RefBaseObject (or a mofId string) to compare the mofId with
   * @return true if the mofId's are equal, else false
   */
  public boolean equals(Object other) {
    // A mofId string compares equal to the element with that mofId. Any other type compares as
    // null, so the result is false.
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String)other;
    }
    // Throws NullPointerException while ___mofId is null.
    return ___mofId.equals(otherMofId);
  }
  
  /**
   * @return the hash value for the instance (mofId.hashCode())
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * @return true, if the model element is in the changed state, else false
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  /**
   * @return true, if the model element is in the new state, else false
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  /**
   * @return the currently valid state of the model element
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * @param state - the state to be set for the model element
   */
  public void set___State(StateEnum state) {
    // The resulting state may differ from the argument, because changeState decides it from the
    // current state.
    ___state = StateEnum.changeState(___state,state);
  }
  /**
   * @return the version of the internal repository handling and generator
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  
  /**
   * @param createdAt - the timestamp when the model element has been created the first time
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  /**
   * 
   * @return the timestamp when the model element has been created the first time
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }
  
  /**
   * @param createdBy - the name of the application or user that created this model element
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  /**
   * @return the name of the application or user that created this model element
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  /**
   * @param lastChangedAt - the timestamp when the model element has been changed the last time
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  /**
   * @return the timestamp when the model element has been changed the last time
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * @param lastChangedBy - the name of the application or user that changed this model element the last time
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  /**
   * @return the name of the application or user that changed this model element the last time
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  /**
   * 
   * @param release - the release information of the model element
   */
  public void set___Release(String release) {
    ___release = release;
  }
  /**
   * 
   * @return the release information of the model element
   */
  public String get___Release() {
    return ___release;
  }
  
  /**
   * @param deprecated - the indicator if the model element is deprecated or not
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * @return the indicator if the model element is deprecated
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * @param feature - the ImmediateComposite(RefFeatured) for the model element
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }
  /**
   * 
   * @param o - IMMRObject to copy from
   * Provides a copy of the model element from the parameter o.
   */
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is not taken over from the source; it stays unset until
    // set___ImmediateComposite is called.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }

  /**
   * 
   * @return the unique mofId of the model element
   */
  public String get___MofId() {
    return ___mofId;
  }
  /**
   * 
   * @param mofId - the mofId of the model element
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }
  /**
   * 
   * @return the qualified name of the model element
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  /**
   * 
   * @return the qualified name of the (immediate) container for the model element
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  /**
   * 
   * @return the immediate container for the model element
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  /**
   * 
   * @param qualifiedName - the qualified name of the model element
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  /**
   * 
   * @param qualifiedNameImmediatePackage - the qualified name of the (immediate) container for the model element
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * 
   * @param immediatePackage - the immediate container for the model element;
   * the M1 root package is stored as null
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
        this.___immediatePackage = null;
    }
    else
    {
        this.___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * Collects the chain of instantiators of the model element.
   * @return the instantiators, outermost first
   */
  public List get___ListOfInstantiators() {
    // Each parent is inserted at index 0, so a chain this → A → B yields [B, A]. Returns an empty
    // list when no instantiator is set.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    // A cycle in the instantiator chain would make this loop endless.
    while(parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  
  /**
   * 
   * @return IMMRObject - the instantiator of this model element, or null if none is set
   */
  public IMMRObject get___Instantiator() {
      return ___instantiator;
  }
  
  /**
   * 
   * @param instantiator - the instantiator of this model element
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * Uses the current qualified name as the association id, so set___QualifiedName must be called
   * first. Registers the end multiplicities: the first end is 0..unbounded (-1), the second end is
   * 0..1.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    this.setAssociationId(___qualifiedName);
    
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
    new MultiplicityTypeImpl(0,-1,false,true),
    new MultiplicityTypeImpl(0,1,false,false), 
    false,
    false);
  }
  
  
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Either end type is accepted here; the name-based refQuery checks the type again for the
    // chosen end.
    if ( !( (queryObject instanceof IBIDivision) || (queryObject instanceof IBIInputReference) ) ) {
      throw new TypeMismatchException(ibiDivisionClass == null ? (ibiDivisionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision")) : ibiDivisionClass, queryObject, ((RefBaseObject)(queryObject)).refMetaObject());
    }
    // queryEnd must be one of this association's own ends. They are resolved here before the
    // check.
    setAssociationEnds();
    if ( !(((RefBaseObject)___aeFirst).equals(queryEnd)) && !(((RefBaseObject)___aeSecond).equals(queryEnd)) ) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject)(queryEnd)).refMetaObject());
    }
    return this.refQuery(((AssociationEnd)(queryEnd)).getName(), queryObject);
  }
  
  
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBIDivision)) {
      throw new TypeMismatchException(ibiDivisionClass == null ? (ibiDivisionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision")) : ibiDivisionClass, queryObject, ((RefBaseObject)(queryObject)).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }
  
  
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBIInputReference)) {
      // The exception reports IBIInputReference as the expected type.
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, queryObject, ((RefBaseObject)(queryObject)).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }
  
  
  /**
   * A null end is passed on unchecked and its meaning is left to the container.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIDivision)) {
      throw new TypeMismatchException(ibiDivisionClass == null ? (ibiDivisionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision")) : ibiDivisionClass, firstEnd, ((RefBaseObject)(firstEnd)).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject)(secondEnd)).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }
  
  
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIDivision)) {
      throw new TypeMismatchException(ibiDivisionClass == null ? (ibiDivisionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision")) : ibiDivisionClass, firstEnd, ((RefBaseObject)(firstEnd)).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject)(secondEnd)).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIDivision)) {
      throw new TypeMismatchException(ibiDivisionClass == null ? (ibiDivisionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision")) : ibiDivisionClass, firstEnd, ((RefBaseObject)(firstEnd)).refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof IBIInputReference)) {
      throw new TypeMismatchException(ibiInputReferenceClass == null ? (ibiInputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : ibiInputReferenceClass, secondEnd, ((RefBaseObject)(secondEnd)).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }
  
  /**
   * Takes the first two AssociationEnd entries of the meta object's contents, in order, as the
   * first and second end. If either end is still missing, a later call searches again.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)this.refMetaObject();
      Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while(iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          }
          else if (___aeSecond == null) {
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
    this.___associationId = associationId;
  }
  
  protected int getMofLayer() {
    //here M1
    return 1;
  }
  
  /**
   * retrieves all links of this association
   * @return all links of this M1 association
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  /**
   * 
   * @param endName     name of the requested end
   * @param queryObject lookup base for query
   * @return the query result
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // Throws NullPointerException if the meta object has fewer than two ends. A name matching
    // neither end raises InvalidNameException.
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
    {
      c = queryFirstEnd(queryObject);
    }
    else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
    {
      c = querySecondEnd(queryObject);
    }
    else
    {
      throw new InvalidNameException(endName);
    }

    return c;
}
  
  /**
   * 
   * @param mofId the element to get the other end links
   * @return the query result
   */
  public List queryFirstEnd(String mofId) {
    // Same lookup as the object overload but keyed by mofId, with no type check.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * 
   * @param mofId the element to get the other end links
   * @return the query result
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }  
  

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
  

  
  /**
   * A missing interface class becomes an Error rather than a checked exception, so it can be
   * raised from inside an expression.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

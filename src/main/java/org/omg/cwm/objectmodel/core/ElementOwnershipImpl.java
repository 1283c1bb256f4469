package org.omg.cwm.objectmodel.core;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * JMI link set for the ElementOwnership association: the first end is the owned ModelElement, the
 * second end the owning Namespace. Queries and link changes go to the shared AssociationsContainer
 * under ___associationId, so setAssociationImpl must be called before any of them.
 */
public class ElementOwnershipImpl implements IMMRObject, IMMRAssociation, ElementOwnership {

  static final long serialVersionUID = 2090418355L;

  /**
   * The RefBaseObject class is loaded through the static cache field so the logging location is
   * named after the JMI base interface rather than this class.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(ElementOwnershipImpl.refBaseObjectClass==null ? (ElementOwnershipImpl.refBaseObjectClass = load("javax.jmi.reflect.RefBaseObject")) : ElementOwnershipImpl.refBaseObjectClass);
      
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
  
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;

  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * default constructor
   *
   */
  public ElementOwnershipImpl() {
    ;
  }
  
  /**
   * constructor with parameter
   * 
   * @param repository
   */
  public ElementOwnershipImpl(IRepository repository) {
      
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Checks whether link exists.
   */
  public boolean exists(ModelElement OwnedElement, Namespace Namespace) throws JmiException {
    return refLinkExists(OwnedElement, Namespace);
  }
  
  /**
   * Retrieves the ModelElements that the Namespace owns.
   */
  public Collection getOwnedElement(Namespace Namespace) throws JmiException{
    return ___associationImpl.querySecondEnd(___associationId, Namespace);
  }

  /**
   * Retrieves the Namespace which owns the specified ModelElement.
   */
  public Namespace getNamespace(ModelElement OwnedElement) throws JmiException {

    Collection col = ___associationImpl.queryFirstEnd(___associationId, OwnedElement);
    Namespace o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (Namespace) iter.next();
    }
    return o;
  }

  /**
   * Adds the ModelElement to be owned by the Namespace.
   */
  public boolean add(ModelElement OwnedElement, Namespace Namespace) 
  throws  JmiException {
    return refAddLink(OwnedElement, Namespace);
  }

  /**
   * Removes a linked pair.
   */
  public boolean remove(ModelElement OwnedElement, Namespace Namespace) throws JmiException {
    return refRemoveLink(OwnedElement, Namespace);
    
  }

  
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(
      super.toString()).append(") ").toString();
  }
  
  /**
   * Looks up the M2 metaobject of this association in the repository.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.ElementOwnership", false);
  }
  
  /**
   * if it is a instance of MOF_PACKAGE_M1_ROOT then it is top level and
   * null will be returned.
   * 
   * @return RefPackage
   */
  public RefPackage refImmediatePackage() {

    if(___immediatePackage != null) {
      // The root package counts as "no package", so a cached reference to it still yields null.
      if("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
    }
    else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolved once from the stored qualified name and cached; a null name or the root name
      // leaves the field null, which the method returns.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
  
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no enclosing package, or the M1 root as it, the repository's M1 top-level package is
    // returned.
    if(rp == null) return ___repository.getTopLevelPackageM1();
    if("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    if(rp != null) {
      // Stops the recursion when the immediate package compares equal to this object by MOF id.
      if(!rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        // A null answer from the parent keeps the parent itself as the outermost package.
        if(rp_ != null) {
          rp = rp_;
        }
      }
    }     
    return rp;
  }

  /**
   * the MofId for this instance
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   *  not supported here, only the Verifyer can check this.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  /**
   * @return IRepository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * @param repository
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository; 
  }

  /**
   * comparing java level object / identity
   */
  public boolean equals(Object other) {
    // Identity is the MOF id only; a plain String holding a MOF id compares equal too. Anything
    // else compares against null and is unequal, and a null ___mofId throws here.
    String otherMofId = null; 
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Must stay consistent with equals, so it hashes the MOF id alone; a null id throws.
    return ___mofId.hashCode();
  }

  /**
   * if the item has a CHANGED state in the foundation it will return TRUE. 
   *  
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * if the item has a STATE_NEW in the foundation it will return TRUE. 
   *  
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * get the internal state will result NEW, CHANGED, DELETED, FULL to proceed in case of commit
   */
  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {

    // The transition is decided by StateEnum.changeState, so the stored state may differ from the
    // one passed in.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * The version of the generator.
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  /**
   * @return String
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  /**
   * set time stamp at last change.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy; 
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    ___release = release;
  }
  public String get___Release() {
    return  ___release;
  }

  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated; 
  }
  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured composite) {
    ___composite = composite;
  }
  
/*
 * copies identity and bookkeeping data from another object; the composite is reset
 */
  public void ___copy(IMMRObject o) {

    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();

    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is not taken over from the source object, so a copy starts without an owner.
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
                       
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  /**
   * the MofId for this instance
   */
  public String get___MofId() {
    return ___mofId;
    
  }
  
  public void set___MofId(String mofId) {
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
    // Storing the root package as null keeps refImmediatePackage and refOutermostPackage treating
    // top-level objects alike.
    if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") 
      ) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * gives back a List of instantiators, outermost first.
   */
  public List get___ListOfInstantiators() {

    ArrayList l = new ArrayList(1);
    IMMRObject i = get___Instantiator();
    while(i != null) {
      // Each further instantiator goes to the front, so the chain this -> A -> B yields [B, A];
      // with no instantiator the list is empty.
      if(l.size() == 0) l.add(i);
      else l.add(0, i);
      i = i.get___Instantiator();
    }
    return l;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Is always TRUE.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /** Setter for property associationImpl; also registers the association end info.
   * @param associationImpl
   *
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The association id is the qualified name, so set___QualifiedName must run before this call
    // or links are stored under null.
    setAssociationId(___qualifiedName);
    // create association
    ___associationImpl.addAssociationEndInfo(___qualifiedName, 
                  new MultiplicityTypeImpl(0, -1, false, true), 
                  new MultiplicityTypeImpl(0, 1, false, false),
                  false, 
                  true);
    
  }

/*  delegation methods */
  /** 
   * @param queryEnd
   * @param queryObject
   * @return Collection
   */
  public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
    // Only ModelElement or Namespace values pass; then the end must be one of this association's
    // ends, matched by equals, and is dispatched by its name. The end fields are resolved first.
    if ((queryObject instanceof ModelElement) || (queryObject instanceof Namespace)) {
      
      setAssociationEnds();
      if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
      }
      else {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      }
    }
    else {
      // A null queryObject fails this instanceof test and then throws NullPointerException on
      // refMetaObject.
      throw new TypeMismatchException(modelElementClass==null ? modelElementClass = load("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, queryObject, queryObject.refMetaObject());
    }
  }

  /**
   * @param queryObject
   * 
   * @return List 
   */
  public List queryFirstEnd(RefObject queryObject) {
    
    if (queryObject instanceof ModelElement) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    else {
      throw new TypeMismatchException(modelElementClass==null ? modelElementClass = load("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, queryObject, queryObject.refMetaObject());
    }
  }

  /**
   * @param queryObject
   * 
   * @return List
   */
  public List querySecondEnd(RefObject queryObject) {
    
    if (queryObject instanceof Namespace) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    else {
      throw new TypeMismatchException(namespaceClass==null ? namespaceClass = load("org.omg.cwm.objectmodel.core.Namespace") : namespaceClass, queryObject, queryObject.refMetaObject());
    }
  }

  /**
   * @param firstEnd
   * @param secondEnd
   * @return true if such link exists
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    
    // A null end passes the type checks and is handed to the container as is.
    if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass==null ? modelElementClass = load("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, firstEnd, firstEnd.refMetaObject());
      
    }
    if (secondEnd != null && !(secondEnd instanceof Namespace)) {
      throw new TypeMismatchException(namespaceClass==null ? namespaceClass = load("org.omg.cwm.objectmodel.core.Namespace") : namespaceClass, secondEnd, secondEnd.refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * add a link with closure violation check
   * @param firstEnd
   * @param secondEnd
   * @return true if link could be added
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    
    if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass==null ? modelElementClass = load("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, firstEnd, firstEnd.refMetaObject());
      
    }
    if (secondEnd != null && !(secondEnd instanceof Namespace)) {
      throw new TypeMismatchException(namespaceClass==null ? namespaceClass = load("org.omg.cwm.objectmodel.core.Namespace") : namespaceClass, secondEnd, secondEnd.refMetaObject());
    }
    
    // Closure rule: both ends must share an outermost package. A null end throws
    // NullPointerException here, unlike in refLinkExists and refRemoveLink.
    if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
      
      if (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject) {
        // When both ends are repository objects the check is raised only if both report
        // throwsConstraintViolations; any other pair always fails.
        if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations()) {
          
          throw new ClosureViolationException(firstEnd, secondEnd);
        }
      }
      else  throw new ClosureViolationException(firstEnd, secondEnd);
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  
  }

  /**
   * remove link structure
   * @param firstEnd
   * @param secondEnd
   * 
   * @return  true if link deleted
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass==null ? modelElementClass = load("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass, firstEnd, firstEnd.refMetaObject());
      
    }
    if (secondEnd != null && !(secondEnd instanceof Namespace)) {
      throw new TypeMismatchException(namespaceClass==null ? namespaceClass = load("org.omg.cwm.objectmodel.core.Namespace") : namespaceClass, secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  
  }

  /**
   * Lazily resolves the first and second association end from the
   * contents of the association metaobject.
   */
  private void setAssociationEnds() {
    // Takes the first two AssociationEnd entries in content order as first and second end; this
    // order decides which end name maps to queryFirstEnd.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      Object o;
      while ((iter.hasNext()) && (___aeFirst == null || ___aeSecond == null)) {
        o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {___aeFirst = (AssociationEnd)o;}
          else if (___aeSecond == null) {___aeSecond = (AssociationEnd)o;}
        }
      }
      
    }
  }

  /**
   * Getter for property associationId.
   * @return String
   */
  public String getAssociationId() {
    return ___associationId;
  }

  /**
   * Setter for property associationId.
   * @param associationId
   */
  public void setAssociationId(String associationId) {
    this.___associationId = associationId;
    
  }

  protected int getMofLayer() {
    return 1;

  }

  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * @param endName
   * @param queryObject
   * @return Collection
   */
  public Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
    
    Collection c = null;
    setAssociationEnds();
    
    // The end name picks the direction; an unknown name throws InvalidNameException.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(endName);
    }

    return c;
  }

  
  /**
   * @param mofId
   * @return List 
   */
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  /**
   * @param mofId
   * @return List
   */
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  /**
   * Getter for property associationImpl.
   * @return Value of property associationImpl.
   *
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }


  /**
   * @param className
   * @return Class <name>
   */
  static Class load(String className) {
    // A missing class becomes NoClassDefFoundError, so failure surfaces as an Error, not a checked
    // exception.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Filled lazily by the load calls above; a race between threads at worst loads the same Class
   * twice.
   */
  static Class refBaseObjectClass;
  static Class modelElementClass;
  static Class namespaceClass;

}

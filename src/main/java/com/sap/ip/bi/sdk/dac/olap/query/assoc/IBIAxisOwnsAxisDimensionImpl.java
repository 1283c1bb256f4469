/*
 * Manages links between an IBIAxis (the first end) and IBIAxisDimension objects (the second end),
 * storing them in a shared AssociationsContainer under an id equal to this object's qualified
 * name. The typed methods exists, add and remove forward to the reflective refLinkExists,
 * refAddLink and refRemoveLink. Those methods check each end's type, resolve the association-end
 * metadata once, and then call the container. setAssociationImpl must run after the qualified name
 * is set and before any link call, because it fixes the association id and registers the end
 * multiplicities. Identity, equality and hashing all rest on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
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

public class IBIAxisOwnsAxisDimensionImpl implements IMMRObject, IMMRAssociation, IBIAxisOwnsAxisDimension {
  
  

  static final long serialVersionUID = 1791896263L;
              
  /**
   * Static fields with no initializer are still null when this runs, even though
   * __refBaseObjectClass is declared further down. So the ternary loads RefBaseObject here and
   * caches it, and later static initialization does not overwrite it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAxisOwnsAxisDimensionImpl.__refBaseObjectClass == null ? (IBIAxisOwnsAxisDimensionImpl.__refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIAxisOwnsAxisDimensionImpl.__refBaseObjectClass);
  protected String ___mofId;
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1"; 

  // meta data
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;

  // instantiation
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
   * Leaves ___mofId and ___repository null. They must be supplied through set___MofId,
   * set___Repository or ___copy before equals, hashCode or any metadata call, since these
   * dereference them.
   */
  public IBIAxisOwnsAxisDimensionImpl() {
  }
                        
  

  /**
   * Each object built this way gets a newly created MOF id, so two such objects never compare
   * equal.
   */
  public IBIAxisOwnsAxisDimensionImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  
  public boolean exists(IBIAxis Axis, IBIAxisDimension AxisDimension) throws JmiException {
    return refLinkExists(Axis,AxisDimension);
  }
  
   /**
    * The container is passed the dimension and asked for its other end. Only the first element is
    * used, matching the 0..1 bound registered for the axis end, and null comes back when no axis
    * is linked.
    */
   public IBIAxis getAxis(IBIAxisDimension AxisDimension) throws JmiException {
    Collection col = ___associationImpl.querySecondEnd(___associationId,AxisDimension);
    IBIAxis o;
    o=null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (IBIAxis)iter.next();
    }
    return o;
  }
  
   /**
    * Whatever list the container returns for the given axis is handed straight back to the caller.
    */
   public java.util.List getAxisDimension(IBIAxis Axis) throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId,Axis);
  }
  

  public boolean add(IBIAxis Axis, IBIAxisDimension AxisDimension) throws JmiException {
    return refAddLink(Axis,AxisDimension);
  }
  
  public boolean remove(IBIAxis Axis, IBIAxisDimension AxisDimension) throws JmiException {
    return refRemoveLink(Axis,AxisDimension);
  }
  
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  // RefObject 
  public RefObject refMetaObject() { 
    // The M2 metaobject is looked up by a fixed qualified name on every call and is not cached
    // here. This requires the repository to also be an IRepositoryM2.
    return (RefObject)((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsAxisDimension", false);
  }

  /**
   * A package already cached is returned as is, unless it is the M1 root, which is reported as
   * null. Otherwise the package is resolved by name from the top-level M1 package and cached. A
   * missing name or the root name yields null.
   */
  public RefPackage refImmediatePackage() {  
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage =  ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * With no immediate package, or only the root, this object is returned itself. Otherwise the
   * immediate package's own outermost package is used, falling back to the immediate package when
   * that call returns null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }

    if (rp != null) {
      if (!rp.equals(this)) {
        RefPackage outer = rp.refOutermostPackage();
        if (outer != null) {
          rp = outer;
        }
      }
    }
    return rp;
  }
  // RefBaseObject
  public String refMofId() {
    return ___mofId;
  }
 
  public java.util.Collection refVerifyConstraints(boolean deepVerify) { 
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  // IMMRObject
  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Matches on MOF id alone, against either another RefBaseObject or a bare id String, so
   * equals("abc") is true when ___mofId is "abc". Any other argument type gives a null id and
   * false.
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
   * Kept consistent with equals by hashing the same MOF id.
   */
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

  /**
   * The new value comes from StateEnum.changeState, so the state passed in is not necessarily the
   * one stored.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state,state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  
  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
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
    return ___release;
  }
    
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
   
  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature){
    ___composite = feature;
  }

  /**
   * Copies identity, naming, package and audit fields from o but clears the composite. State,
   * instantiator, association container and association id are left as they were.
   */
  public void ___copy(IMMRObject o) {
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

  /**
   * The M1 root package is stored as null, the same convention refImmediatePackage uses when
   * reading.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if ((immediatePackage != null) &&
         ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * Each ancestor is inserted at the front, so the list runs from outermost to innermost. Example:
   * this was instantiated by B, and B by A, which gives [A, B]. The chain must end in a null
   * instantiator or the loop never finishes.
   */
  public List get___ListOfInstantiators() {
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
   * The association id is copied from ___qualifiedName, so a name set later does not change it.
   * Bounds are registered as 0..1 for the first end and 0 with upper -1 for the second end.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,1,false,false),
                new MultiplicityTypeImpl(0,-1,true,true),false,false);
  
  }
  
  /**
   * This check accepts either end type for either end; the narrower check happens in queryFirstEnd
   * or querySecondEnd after dispatch. queryEnd must equal one of the two resolved ends, and its
   * name then selects the query.
   */
  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject){
    setAssociationEnds();
    if (! (queryObject instanceof IBIAxis) && ! (queryObject instanceof IBIAxisDimension)) {
      throw (RuntimeException)new TypeMismatchException(__axisClass == null ? (__axisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : __axisClass,
                                                        queryObject,
                                                        ((RefBaseObject)queryObject).refMetaObject());
    }
    else if (! ((RefBaseObject)___aeFirst).equals(queryEnd) && ! ((RefBaseObject)___aeSecond).equals(queryEnd)){
      throw (RuntimeException)new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }
  return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
  }
  
  /**
   * Only an axis may be queried from the first end, and the type check runs before any metadata is
   * resolved.
   */
  public java.util.List queryFirstEnd(RefObject queryObject){
    
       if (! (queryObject instanceof IBIAxis) ) {
      throw (RuntimeException)new TypeMismatchException(__axisClass == null ? (__axisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : __axisClass,
                                                        queryObject,
                                                        ((RefBaseObject)queryObject).refMetaObject());
    }
     setAssociationEnds();
     return ___associationImpl.queryFirstEnd(getAssociationId(),queryObject);
  }

  /**
   * Mirrors queryFirstEnd for the dimension end.
   */
  public java.util.List querySecondEnd(RefObject queryObject){
    
       if (! (queryObject instanceof IBIAxisDimension) ) {
      throw (RuntimeException)new TypeMismatchException(__axisDimensionClass == null ? (__axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : __axisDimensionClass,
                                                        queryObject,
                                                        ((RefBaseObject)queryObject).refMetaObject());
    }
     setAssociationEnds();
     return ___associationImpl.querySecondEnd(getAssociationId(),queryObject);
  }
  /**
   * A null end skips the type check and is passed to the container as is; a non-null end of the
   * wrong type raises TypeMismatchException.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
  
      if (firstEnd != null) {
        if (!(firstEnd instanceof IBIAxis)) {
          throw (RuntimeException)new TypeMismatchException(__axisClass == null ? (__axisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : __axisClass,
                                                            firstEnd,
                                                            ((RefBaseObject)firstEnd).refMetaObject());
        }
      }

      if (secondEnd != null) {
        if (!(secondEnd instanceof IBIAxisDimension)) {
          throw (RuntimeException)new TypeMismatchException(__axisDimensionClass == null ? (__axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : __axisDimensionClass,
                                                            secondEnd,
                                                            ((RefBaseObject)secondEnd).refMetaObject());
        }
      }
    
    setAssociationEnds();
     return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }

  /**
   * Uses the same end checks as refLinkExists; whether a duplicate or over-limit link is accepted
   * is left to the container and reported by the boolean result.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
    if (firstEnd != null) {
        if (!(firstEnd instanceof IBIAxis)) {
          throw (RuntimeException)new TypeMismatchException(__axisClass == null ? (__axisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : __axisClass,
                                                            firstEnd,
                                                            ((RefBaseObject)firstEnd).refMetaObject());
        }
      }

      if (secondEnd != null) {
        if (!(secondEnd instanceof IBIAxisDimension)) {
          throw (RuntimeException)new TypeMismatchException(__axisDimensionClass == null ? (__axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : __axisDimensionClass,
                                                            secondEnd,
                                                            ((RefBaseObject)secondEnd).refMetaObject());
        }
      }
    setAssociationEnds();
     return ___associationImpl.refAddLink(getAssociationId(),firstEnd, secondEnd);
  }

  /**
   * Uses the same end checks as refAddLink; the boolean comes from the container.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
    if (firstEnd != null) {
        if (!(firstEnd instanceof IBIAxis)) {
          throw (RuntimeException)new TypeMismatchException(__axisClass == null ? (__axisClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis")) : __axisClass,
                                                            firstEnd,
                                                            ((RefBaseObject)firstEnd).refMetaObject());
        }
      }

      if (secondEnd != null) {
        if (!(secondEnd instanceof IBIAxisDimension)) {
          throw (RuntimeException)new TypeMismatchException(__axisDimensionClass == null ? (__axisDimensionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension")) : __axisDimensionClass,
                                                            secondEnd,
                                                            ((RefBaseObject)secondEnd).refMetaObject());
        }
      }
    setAssociationEnds();
     return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd, secondEnd);
  }
  
  
  /**
   * Resolves the ends lazily from the metaobject's contents. The first two AssociationEnd entries
   * are taken in iteration order, and that order decides which end counts as first. Both fields
   * are transient, so they are resolved again after deserialization.
   */
  private void setAssociationEnds(){
     if (___aeFirst == null || ___aeSecond == null){
        Association assocMeta = (Association) refMetaObject();
        Iterator iter = ((Namespace)assocMeta).getContents().iterator();
        while (iter.hasNext() && (___aeFirst == null || ___aeSecond== null)){
          Object o = iter.next();
          if (o instanceof AssociationEnd){
            if (___aeFirst == null) ___aeFirst = (AssociationEnd) o;
            else if (___aeSecond == null) ___aeSecond = (AssociationEnd) o; 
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
   * This object works at layer 1, the M1 instance layer.
   */
  protected int getMofLayer() {
    return 1;
  }
  
  public Collection refAllLinks(){
    
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  
  }
  
  /**
   * The first end's name is compared first, so if both ends shared a name, the first end would
   * always win. An unknown name raises InvalidNameException.
   */
  public java.util.Collection refQuery(String endName, RefObject queryObject){
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0){
      c = queryFirstEnd(queryObject);
    }
    else if (((ModelElement)___aeSecond).getName().compareTo(endName) ==0){
      c = querySecondEnd(queryObject);
    }
    else throw (RuntimeException)new InvalidNameException(endName);
    return c;
  }

  /**
   * These overloads query by MOF id string and do no type check.
   */
  public java.util.List queryFirstEnd(String mofId){
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),mofId);
  }
  public java.util.List querySecondEnd(String mofId){
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),mofId);
  }
  public AssociationsContainer get___AssociationsContainer(){
   return  ___associationImpl;
  }


  
  
  // static section ------------------------------------------------------------

  
  static Class loadClass(String className) {
    // A missing class is rethrown as NoClassDefFoundError, so callers see an Error rather than a
    // checked exception.
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * These three Class caches stay null until the first lazy load through loadClass.
   */
  static Class __refBaseObjectClass;
  static Class __axisClass;
  static Class __axisDimensionClass;

}

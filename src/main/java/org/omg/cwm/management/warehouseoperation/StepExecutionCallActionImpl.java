/*
 * Keeps links between a CallAction (first end) and StepExecution objects (second end) in a shared
 * AssociationsContainer, keyed by an association id. The typed methods exists, add and remove pass
 * through the reflective refLinkExists, refAddLink and refRemoveLink, which check argument types,
 * resolve the two association ends from the metamodel on first use and then delegate to the
 * container. The container and id come from setAssociationImpl, which reads ___qualifiedName, so
 * the qualified name must be set before it and it must run before any link call. The class also
 * carries repository bookkeeping: the MOF id that drives equality, a lifecycle state, audit
 * strings and lazy package lookup.
 */
package org.omg.cwm.management.warehouseoperation;

import org.omg.cwm.objectmodel.behavioral.CallAction;

public class StepExecutionCallActionImpl implements com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, org.omg.cwm.management.warehouseoperation.StepExecutionCallAction
                    { 
  static final long serialVersionUID = 1878270752;

  /**
   * refBaseObjectClass has no initializer, so it is still null while this static initializer runs;
   * the expression therefore loads the class through classForName and caches it in that field.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(StepExecutionCallActionImpl.refBaseObjectClass == null ? StepExecutionCallActionImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : StepExecutionCallActionImpl.refBaseObjectClass);

  protected java.lang.String ___mofId;
  /**
   * Every instance starts as new; set___State moves it on through StateEnum.changeState.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";

  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  /**
   * Cache for refImmediatePackage, filled from ___qualifiedNameImmediatePackage on first lookup;
   * null also stands for the root package.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Stays null until setAssociationImpl runs; every query and link method dereferences it.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;   
  protected transient java.lang.String ___associationId;
  /**
   * The two ends are read from the metamodel by setAssociationEnds on first need and then reused;
   * ___aeFirst is the end found first in the contents.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;
  
  
  /**
   * Leaves the MOF id null, so equals and hashCode throw until set___MofId or ___copy supplies
   * one.
   */
  public StepExecutionCallActionImpl() {
    ;
  }
  /**
   * Gives the instance a freshly generated MOF id for use in the given repository.
   */
  public StepExecutionCallActionImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public boolean exists(CallAction CallAction, StepExecution StepExecution) throws javax.jmi.reflect.JmiException {

    return refLinkExists(CallAction, StepExecution);
  }
  /**
   * Goes straight to the container, with no type check or end resolution, and returns the first
   * element of the result; when the result is null or empty the method returns null, which fits
   * the 0..1 multiplicity registered for this end.
   */
  public CallAction getCallAction(StepExecution StepExecution) throws javax.jmi.reflect.JmiException {

       java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, StepExecution);
       org.omg.cwm.objectmodel.behavioral.CallAction o = null;
       if (col != null && col.size() > 0) {
          java.util.Iterator iter = col.iterator();
          o = (org.omg.cwm.objectmodel.behavioral.CallAction) iter.next();
       }
       return o;
  }
  /**
   * Returns the container's collection unchanged, so any number of StepExecutions may come back.
   */
  public java.util.Collection getStepExecution(CallAction CallAction) throws javax.jmi.reflect.JmiException {

       return ___associationImpl.queryFirstEnd(___associationId, CallAction);
  }
  /**
   * The casts only widen the types; the real type checks happen inside refAddLink.
   */
  public boolean add(CallAction CallAction, StepExecution StepExecution) throws javax.jmi.reflect.JmiException {

       return refAddLink(
                (javax.jmi.reflect.RefObject) CallAction,   
                (javax.jmi.reflect.RefObject) StepExecution        
              );
  }
  public boolean remove(CallAction CallAction, StepExecution StepExecution) throws javax.jmi.reflect.JmiException {

       return refRemoveLink(
                (javax.jmi.reflect.RefObject) CallAction,   
                (javax.jmi.reflect.RefObject) StepExecution        
              );
  }

  /**
   * Lazily loaded class caches used when building TypeMismatchException; a concurrent first use
   * can only load the same class twice.
   */
  static java.lang.Class refBaseObjectClass;
  static java.lang.Class callActionClass;
  static java.lang.Class stepExecutionClass;
  /**
   * For qualified name "A.B" and MOF id "X" this gives "A.B::X (" followed by Object's
   * class-name-and-hash text and ") ", with a trailing space.
   */
  public java.lang.String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() { 
    // Looks the metaobject up in the repository on every call rather than caching it;
    // setAssociationEnds depends on it, so ___repository must be set first.
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation.StepExecutionCallAction", false);
  }

  /**
   * Returns null for the root package, both when it is cached and when the stored name is the root
   * name or null. Otherwise it resolves the package from the top-level M1 package by qualified
   * name once and caches it.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {  
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) { 
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;      
  }

  /**
   * With no immediate package, or with the root, the object itself is returned as the outermost
   * package. Otherwise it asks the immediate package for its own outermost package and keeps the
   * immediate one if that answer is null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (javax.jmi.reflect.RefPackage) this; 
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage) this; 
    } else if (rp != null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) { 
        rp = rp_; 
      }
    }
    return rp;
  } 

  public java.lang.String refMofId() { return ___mofId; } 
  /**
   * Delegates constraint checking to a new Verifyer; deepVerify is passed on unchanged.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() { return ___repository; }
  public void set___Repository(com.sap.ip.mmr.IRepository repository) { ___repository = repository; }

  /**
   * Equality is by MOF id alone: another RefBaseObject with the same id, or a String holding that
   * id, counts as equal. For any other argument, including null, otherMofId stays null and the
   * result is false.
   */
  public boolean equals(java.lang.Object other) {
    java.lang.String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (java.lang.String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Matches equals by hashing only the MOF id, so the id must not change while the object sits in
   * a hash-based collection.
   */
  public int hashCode() { return ___mofId.hashCode(); }

  public boolean is___Changed() { 
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public boolean is___New() { 
    return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
  }

  public com.sap.ip.mmr.StateEnum get___State() { return ___state; }
  /**
   * The stored state is whatever changeState returns for the current and requested states, which
   * may differ from the argument.
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) { ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state); }

  public java.lang.String get___GeneratorVersion() { return ___generatorVersion; }

  public void set___CreatedAt(java.lang.String createdAt) { ___createdAt = createdAt; }

  public java.lang.String get___CreatedAt() { return ___createdAt; }
  public void set___CreatedBy(java.lang.String createdBy) { ___createdBy = createdBy; }

  public java.lang.String get___CreatedBy() { return ___createdBy; }
  public void set___LastChangedAt(java.lang.String lastChangedAt) { ___lastChangedAt = lastChangedAt; }

  public java.lang.String get___LastChangedAt() { return ___lastChangedAt; }
  public void set___LastChangedBy(java.lang.String lastChangedBy) { ___lastChangedBy = lastChangedBy; }

  public java.lang.String get___LastChangedBy() { return ___lastChangedBy; }
  public void set___Release(java.lang.String release) { ___release = release; }

  public java.lang.String get___Release() { return ___release; }
  public void set___Deprecated(int deprecated) { ___deprecated = deprecated; }
  public int get___Deprecated() { return ___deprecated; }
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) { ___composite = feature; }

  /**
   * Copies identity, repository, names, package and audit fields from o. The composite is reset to
   * null, and state, instantiator and the association container, id and ends are left as they
   * were.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
  
    ___mofId = o.get___MofId(); 
    ___repository = o.get___Repository(); 
    ___qualifiedName = o.get___QualifiedName(); 
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
    ___immediatePackage = o.get___ImmediatePackage(); 
    ___composite = null; 
    ___createdAt = o.get___CreatedAt(); 
    ___createdBy = o.get___CreatedBy(); 
    ___lastChangedAt = o.get___LastChangedAt(); 
    ___lastChangedBy = o.get___LastChangedBy(); 
    ___release = o.get___Release(); 
    ___deprecated = o.get___Deprecated(); 
  }

  public java.lang.String get___MofId() { return ___mofId; }
  public void set___MofId(java.lang.String mofId) { ___mofId = mofId; }

  public java.lang.String get___QualifiedName() { return ___qualifiedName; }
  public java.lang.String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return ___immediatePackage; }
  public void set___QualifiedName(java.lang.String qualifiedName) { ___qualifiedName = qualifiedName; }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }

  /**
   * The root package is stored as null, matching how refImmediatePackage reports it.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) { 
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else { 
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain and inserts each ancestor at the front, so the list runs from
   * outermost to nearest. For example, with instantiator A whose instantiator is B, and B has
   * none, the result is [B, A]; with no instantiator it is empty.
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.List list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() { return ___instantiator; }
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) { ___instantiator = instantiator; }

  public boolean throwsConstraintViolations() {
    return true;
    }

   /**
    * The qualified name becomes the association id, so it must be set before this call. The call
    * registers the first end as 0..1 and the second as 0..unbounded, with -1 as the upper bound.
    */
   public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {

     ___associationImpl = associationImpl;
     setAssociationId(___qualifiedName);
     ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl (0, 1, false, false), new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl (0, -1, false, true), false, false);
  }
  /**
   * The object may belong to either end; the end must equal one of the two resolved ends,
   * otherwise InvalidCallException is thrown. The query is then routed by the end's name through
   * refQuery(String, RefObject), which applies the stricter per-end type check.
   */
  public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)  {
    if (!(queryObject instanceof org.omg.cwm.objectmodel.behavioral.CallAction) && !(queryObject instanceof org.omg.cwm.management.warehouseoperation.StepExecution)) {
      throw new  javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = classForName("org.omg.cwm.objectmodel.behavioral.CallAction") : callActionClass, queryObject, queryObject.refMetaObject());
    }
    this.setAssociationEnds();
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
       throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
    } else {
        return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
    }
  }
  /**
   * Only a CallAction is accepted here; any other type throws TypeMismatchException before the
   * container is touched.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if (!(queryObject instanceof org.omg.cwm.objectmodel.behavioral.CallAction)) {
      throw new  javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = classForName("org.omg.cwm.objectmodel.behavioral.CallAction") : callActionClass, queryObject, queryObject.refMetaObject());
    }

    this.setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
  }

  /**
   * Only a StepExecution is accepted; the query goes to the container under this association's id.
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if (!(queryObject instanceof org.omg.cwm.management.warehouseoperation.StepExecution)) {
      throw new  javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = classForName("org.omg.cwm.objectmodel.behavioral.CallAction") : callActionClass, queryObject, queryObject.refMetaObject());
    }

    this.setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
  }

  /**
   * A null end skips its type check and is passed to the container as is; the container decides
   * what null matches.
   */
  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd){
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.behavioral.CallAction)) {
      throw new  javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = classForName("org.omg.cwm.objectmodel.behavioral.CallAction") : callActionClass,firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseoperation.StepExecution)) {
      throw new  javax.jmi.reflect.TypeMismatchException( stepExecutionClass == null ? stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution") : stepExecutionClass,secondEnd, secondEnd.refMetaObject());
    }

    this.setAssociationEnds();
    return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refLinkExists; the boolean comes from the container, which decides whether the
   * link was actually added.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.behavioral.CallAction)) {
      throw new  javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = classForName("org.omg.cwm.objectmodel.behavioral.CallAction") : callActionClass,firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseoperation.StepExecution)) {
      throw new  javax.jmi.reflect.TypeMismatchException( stepExecutionClass == null ? stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution") : stepExecutionClass,secondEnd, secondEnd.refMetaObject());
    }

    this.setAssociationEnds();
    return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
  } 

  /**
   * Same checks as refAddLink; the container's result reports whether a link was removed.
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.behavioral.CallAction)) {
      throw new  javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = classForName("org.omg.cwm.objectmodel.behavioral.CallAction") : callActionClass,firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.management.warehouseoperation.StepExecution)) {
      throw new  javax.jmi.reflect.TypeMismatchException( stepExecutionClass == null ? stepExecutionClass = classForName("org.omg.cwm.management.warehouseoperation.StepExecution") : stepExecutionClass,secondEnd, secondEnd.refMetaObject());
    }

    this.setAssociationEnds();
    return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
  } 

  /**
   * Runs only while either end is unresolved. It scans the association's contents in order, fills
   * ___aeFirst from the first AssociationEnd and ___aeSecond from the next, and stops once both
   * are set.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) this.refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        java.lang.Object o = iter.next();
        if (o instanceof javax.jmi.model.AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (javax.jmi.model.AssociationEnd) o;
          } else if ( ___aeSecond == null) {
            ___aeSecond = (javax.jmi.model.AssociationEnd) o;
          }
        }
      }
    }
  }

  public java.lang.String getAssociationId() { return ___associationId; } 

  public void setAssociationId(java.lang.String associationId) { this.___associationId = associationId; } 

  protected int getMofLayer() { return 1; }

  /**
   * Returns every link the container holds under this association id.
   */
  public java.util.Collection refAllLinks() {
    this.setAssociationEnds();
    return ___associationImpl.refAllLinks(this.getAssociationId());
  }
  /**
   * The name is checked against the first end before the second, so if both ends had the same name
   * the first end would win. An unknown name throws InvalidNameException.
   */
  public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject)  {
    this.setAssociationEnds();
    java.util.Collection c = null;
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }else {
       throw new javax.jmi.reflect.InvalidNameException(endName);
    }
    return c;
  }
  /**
   * These MOF id overloads do no type check and go straight to the container.
   */
  public java.util.List queryFirstEnd(java.lang.String mofId) {
    this.setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
  }
  public java.util.List querySecondEnd(java.lang.String mofId) {
    this.setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;   
  } 

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the class can be loaded
   * inside static initializers and inline expressions.
   */
  static java.lang.Class classForName(java.lang.String className) {
    try { 
      return java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e) { 
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}

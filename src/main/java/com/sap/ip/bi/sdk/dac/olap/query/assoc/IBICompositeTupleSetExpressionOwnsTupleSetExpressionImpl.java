/*
 * Implements the association that links a composite tuple set expression (first end) to the tuple
 * set expressions it owns (second end). The typed methods exists, add and remove go through the
 * reflective refLinkExists, refAddLink and refRemoveLink, which check the argument types and then
 * hand off to the shared AssociationsContainer, keyed by the association id. setAssociationImpl
 * must run after the qualified name is set, because it uses that name as the id; until it runs the
 * container field is null and every link call fails. Both association ends are resolved lazily
 * from the M2 metaobject on first use. The remaining members keep the repository bookkeeping: MOF
 * id, lifecycle state, audit strings, package and instantiator links.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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

/**
 * Implementation of IBICompositeTupleSetExpressionOwnsTupleSetExpression.
 */
public  class IBICompositeTupleSetExpressionOwnsTupleSetExpressionImpl
  implements 
    IMMRObject,
    IMMRAssociation,
    IBICompositeTupleSetExpressionOwnsTupleSetExpression
{
  //Internal specific
  static final long serialVersionUID = 645994504L;
  /**
   * The class object is fetched once through classForName and kept in refBaseObjectClass. The
   * later declaration of that field has no initializer, so static initialization does not reset
   * the value stored here.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBICompositeTupleSetExpressionOwnsTupleSetExpressionImpl.refBaseObjectClass==null?(IBICompositeTupleSetExpressionOwnsTupleSetExpressionImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):IBICompositeTupleSetExpressionOwnsTupleSetExpressionImpl.refBaseObjectClass);

  /**
   * Identity of the object: equals and hashCode read it directly, so it must be set before either
   * is used. The no-argument constructor leaves it null.
   */
  protected java.lang.String ___mofId;
  /**
   * Starts as STATE_NEW. Later changes go through set___State, which lets StateEnum decide the
   * resulting state.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Only set through set___ImmediateComposite; ___copy resets it to null.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled lazily by refImmediatePackage; null also stands for the M1 root package, which
   * set___ImmediatePackage normalizes away.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage  = null;
  
  /**
   * Shared link store for this association; every query and link call reaches it with
   * ___associationId as the key.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  protected transient java.lang.String ___associationId;
  /**
   * Filled by setAssociationEnds: the first AssociationEnd found in the metaobject's contents goes
   * here and the second into ___aeSecond.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;


  //Constructors
  public IBICompositeTupleSetExpressionOwnsTupleSetExpressionImpl()
  {
  }

  public IBICompositeTupleSetExpressionOwnsTupleSetExpressionImpl(IRepository repository) {
    this.___repository = repository;
    // A fresh MOF id is drawn for each instance built with a repository.
    this.___mofId = Repository.createMofId();
  }

  //Model specific
  public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression CompositeTupleSetExpression,com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression TupleSetExpression) throws javax.jmi.reflect.JmiException {
    return refLinkExists(CompositeTupleSetExpression,TupleSetExpression);
  }

  /**
   * Query the CompositeTupleSetExpression in association IBICompositeTupleSetExpressionOwnsTupleSetExpression of end TupleSetExpression
   */
  public com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression getCompositeTupleSetExpression(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression TupleSetExpression) throws javax.jmi.reflect.JmiException {
    // The composite is found by querying the container's second end with the owned expression.
    // Since the composite end is registered as 0..1 in setAssociationImpl, only the first element
    // is taken; a null or empty result gives null.
    Collection col = ___associationImpl.querySecondEnd(___associationId, TupleSetExpression);
    com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression o = null;
    if( col != null && col.size() > 0 ) {
      java.util.Iterator iter = col.iterator();
      o = (com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression)iter.next();
    }
    return o;
  }

  /**
   * Query collection TupleSetExpression in association IBICompositeTupleSetExpressionOwnsTupleSetExpression of end CompositeTupleSetExpression
   */
  public List getTupleSetExpression(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression CompositeTupleSetExpression) throws javax.jmi.reflect.JmiException {
    // Returns the list straight from the container, with no type check on the argument.
    return ___associationImpl.queryFirstEnd(___associationId, CompositeTupleSetExpression);
  }

  public boolean add(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression CompositeTupleSetExpression,com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression TupleSetExpression) throws javax.jmi.reflect.JmiException {
    // Goes through refAddLink, so a non-null argument of the wrong type raises
    // TypeMismatchException before the container is touched.
    return refAddLink(CompositeTupleSetExpression,TupleSetExpression);
  }

  public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression CompositeTupleSetExpression,com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression TupleSetExpression) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(CompositeTupleSetExpression,TupleSetExpression);
  }




  /**
   * Provides a brief unique string representation.
   * 
   * @return The unique string representation
   */
  public String toString(){
    // Gives, for example, "qn::id (Impl@1a2b) " for qualified name "qn" and MOF id "id", with the
    // inherited Object.toString in parentheses.
    return new StringBuffer().append(this.___qualifiedName)
    .append("::")
    .append(this.___mofId)
    .append(" (")
    .append(super.toString())
    .append(") ")
    .toString();
  }

  public RefObject refMetaObject() {
    // Looked up by name in the M2 layer on every call; nothing is cached, and the repository must
    // also implement IRepositoryM2.
    return 
    ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeTupleSetExpressionOwnsTupleSetExpression", false);
  }

  public RefPackage refImmediatePackage() {
    
    // A cached package that turns out to be the M1 root is reported as null, so callers never see
    // the root.
    if(this.___immediatePackage != null) {
            if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                    return null;
            }
    }
    else if(this.___qualifiedNameImmediatePackage != null && 
            this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) {
            this.___immediatePackage = 
            ((IRepositoryM1)this.___repository).getTopLevelPackageM1()
            .refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    // Walks upward: with no immediate package, or the root, the object returns itself cast to
    // RefPackage. Otherwise it asks the immediate package for its outermost package and keeps the
    // immediate one if that answer is null.
    RefPackage rp = refImmediatePackage();
    if (rp == null){
      return (RefPackage)this;
    }
    else{
            if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
                    return (RefPackage)this;
            }
    }

    if( rp !=null && !rp.equals(this)){
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if( rp_ != null ){
        rp = rp_;
      }
    }

    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify){
    // A new verifier is created on each call. The deepVerify flag is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }


  // IMMRObject interface implementation part
  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

 
  /**
   * Overwritten Object class methods.
   */

  public boolean equals(Object other) {
    java.lang.String otherMofId = null;
    // Matches by MOF id against another RefBaseObject or a plain String holding the id. Any other
    // type, or null, compares the id with null and yields false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (java.lang.String) other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Consistent with equals because both depend only on ___mofId.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return this.___state;
  }
    
  public void set___State(StateEnum state) {
    // The new state comes from StateEnum.changeState given the current and requested states, not
    // from plain assignment.
    this.___state = StateEnum.changeState(this.___state,state);
  }

  public java.lang.String get___GeneratorVersion() {
    return this.___generatorVersion;
  }
 
  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt() {
    return this.___createdAt;
  }
 
  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy() {
    return this.___createdBy;
  }
 
  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt() {
    return this.___lastChangedAt;
  }
 
  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy() {
    return this.___lastChangedBy;
  }
 
  public void set___Release(java.lang.String release) {
    this.___release = release;
  }

  public java.lang.String get___Release() {
    return this.___release;
  }
 
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }
 
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, repository, names, package and audit data from another object. State,
   * instantiator and association fields are left as they are, and the composite link is cleared.
   */
  public void ___copy(IMMRObject o) {
    this. ___mofId     = o.get___MofId();
    this. ___repository =  o.get___Repository();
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

  public java.lang.String get___MofId() { return this.___mofId; }
  public void set___MofId(java.lang.String mofId){ this.___mofId = mofId; }

  public java.lang.String get___QualifiedName(){ return this.___qualifiedName; }
  public java.lang.String get___QualifiedNameImmediatePackage(){ return this.___qualifiedNameImmediatePackage; }
  public RefPackage get___ImmediatePackage(){ return this.___immediatePackage; }
  public void set___QualifiedName(java.lang.String qualifiedName){ this.___qualifiedName = qualifiedName; }
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage){ this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
  public void set___ImmediatePackage(RefPackage immediatePackage){
    // The M1 root package is stored as null, matching what refImmediatePackage reports.
    if( immediatePackage != null &&
        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
      this.___immediatePackage = null;
    }
    else{
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Follows the instantiator chain and inserts each ancestor at the front, so the outermost comes
   * first. Example: this → A → B gives [B, A]; with no instantiator the list is empty.
   */
  public List get___ListOfInstantiators(){
    ArrayList list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while(parent != null){
      if( list.size() == 0 ){ 
        list.add(parent);
      }
      else{
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator(){ return this.___instantiator; }
  public void set___Instantiator( IMMRObject instantiator ){ this.___instantiator = instantiator; }

  /**
   * Tells callers this object does not throw constraint violations.
   */
  public boolean throwsConstraintViolations(){ return false;}

  public void setAssociationImpl( com.sap.ip.mmr.foundation.AssociationsContainer associationImpl ){
    this.___associationImpl = associationImpl;

    // The qualified name becomes the association id, so it must be set before this call; otherwise
    // links are keyed by null.
    this.setAssociationId( this.___qualifiedName );
    // Registers the end multiplicities: first end 0..1, second end 0..-1, where -1 means unbounded
    // in MOF.
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0,1,false,false) ,new MultiplicityTypeImpl(0,-1,true,true), false, false );
  }


  public Collection refQuery(RefObject queryEnd,RefObject queryObject){
    // Accepts an object of either end type; anything else raises TypeMismatchException.
    if( ((queryObject instanceof IBICompositeTupleSetExpression) || (queryObject instanceof IBITupleSetExpression)) == false ){
      throw new TypeMismatchException( compositeTupleSetExpressionClass==null?(compositeTupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression")):compositeTupleSetExpressionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject() );
    }
    // The ends are resolved first, so both fields are filled by the time they are compared here.
    this.setAssociationEnds();
    // The end passed in must be one of the two resolved ends, otherwise InvalidCallException. A
    // valid end is then dispatched by its name to the name-based refQuery.
    if( this.___aeFirst.equals(queryEnd) == false &&
      this.___aeSecond.equals(queryEnd) == false ){
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject()); 
    }
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }


  public List queryFirstEnd(RefObject queryObject){
    // Only a composite can be looked up from the first end; the result is its owned tuple set
    // expressions.
    if( queryObject instanceof IBICompositeTupleSetExpression == false ){
      throw new TypeMismatchException( compositeTupleSetExpressionClass==null?(compositeTupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression")):compositeTupleSetExpressionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject() );
    }
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }


  public List querySecondEnd(RefObject queryObject){
    // The exception names the tuple set expression class, the type this check is on.
    if( queryObject instanceof IBITupleSetExpression == false ){
      throw new TypeMismatchException( tupleSetExpressionClass==null?(tupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")):tupleSetExpressionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject() );
    }
    this.setAssociationEnds();
    // Returns the composites linked to the given tuple set expression, at most one under the
    // registered 0..1 multiplicity.
    return this.___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }


  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd){
      // A null end skips the type check and is passed to the container as is. Only a non-null end
      // of the wrong type raises.
      if( firstEnd !=null && firstEnd instanceof IBICompositeTupleSetExpression == false ){
        throw new TypeMismatchException( compositeTupleSetExpressionClass==null?(compositeTupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression")):compositeTupleSetExpressionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject() );
      }
      if( secondEnd !=null && secondEnd instanceof IBITupleSetExpression == false ){
        throw new TypeMismatchException( tupleSetExpressionClass==null?(tupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")):tupleSetExpressionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject() );
      }
    this.setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd){
      if( firstEnd !=null && firstEnd instanceof IBICompositeTupleSetExpression == false ){
        throw new TypeMismatchException( compositeTupleSetExpressionClass==null?(compositeTupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression")):compositeTupleSetExpressionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject() );
      }
      if( secondEnd !=null && secondEnd instanceof IBITupleSetExpression == false ){
        throw new TypeMismatchException( tupleSetExpressionClass==null?(tupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")):tupleSetExpressionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject() );
      }
    this.setAssociationEnds();
    // The container's boolean result is returned unchanged.
    return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }


  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd){
      if( firstEnd !=null && firstEnd instanceof IBICompositeTupleSetExpression == false ){
        throw new TypeMismatchException( compositeTupleSetExpressionClass==null?(compositeTupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression")):compositeTupleSetExpressionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject() );
      }
      if( secondEnd !=null && secondEnd instanceof IBITupleSetExpression == false ){
        throw new TypeMismatchException( tupleSetExpressionClass==null?(tupleSetExpressionClass=classForName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression")):tupleSetExpressionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject() );
      }
    this.setAssociationEnds();
    return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds(){
    // Runs the search only while either end is missing, so after the first complete resolution
    // later calls do no work. The loop stops as soon as both are found, and the order follows the
    // metaobject's getContents.
    if( this.___aeFirst == null || this.___aeSecond == null ) {
      Association assocMeta =(Association) refMetaObject();
            java.util.Iterator iter =  ((Namespace)assocMeta).getContents().iterator();
            while( iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
              Object o = iter.next();
              if( o instanceof AssociationEnd ) {
                if( this.___aeFirst == null ) {
                  this.___aeFirst = (AssociationEnd)o;
                }
                else if( this.___aeSecond == null ) {
                  this.___aeSecond = (AssociationEnd)o;
                }
              }
            }
    }
  }


  public java.lang.String getAssociationId(){
    return ___associationId;
  }

  public void setAssociationId(java.lang.String associationId){
    this.___associationId = associationId;
  }

  // Tell the container that we are active only on layer M1
  protected int getMofLayer()
  {
    return 1;
  }

  public Collection refAllLinks(){
    this.setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }


  public Collection refQuery(java.lang.String endName,RefObject queryObject){
    this.setAssociationEnds();
    Collection c = null;
    
    // Picks the end by exact name match, checking the first end before the second; an unknown name
    // raises InvalidNameException.
    if (((ModelElement)this.___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (((ModelElement)this.___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  // the other part of the interface implemented in IMMRAssociation
  
  public List queryFirstEnd(java.lang.String mofId) {
    // The MOF-id variants take only a string, so no type check is made before the container
    // lookup.
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public List querySecondEnd(java.lang.String mofId){
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }


  /**
   * Returns the unique AssociationsContainer implementation for the current object (RefAssociation)
   */ 
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
    return this.___associationImpl;
  }

  //Internal specific
  static Class refBaseObjectClass;
  static Class compositeTupleSetExpressionClass;
  static Class tupleSetExpressionClass;

/**
 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy class lookups
 * above need no checked-exception handling.
 */
static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException x) {
      throw new java.lang.NoClassDefFoundError(x.getMessage());
    }
}

}

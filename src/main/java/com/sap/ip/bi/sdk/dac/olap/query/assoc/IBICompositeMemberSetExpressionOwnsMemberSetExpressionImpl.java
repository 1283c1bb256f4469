/*
 * Implements a JMI association linking a composite member set expression to its member set
 * expressions, along with the MOF bookkeeping each repository object carries. The typed methods
 * (exists, add, remove) go through the reflective ref* methods. Those check each end's type,
 * lazily cache the two association ends from the metaobject, and then forward to a shared
 * AssociationsContainer keyed by the association id. setAssociationImpl must run after the
 * qualified name is set, because it takes the id from that name and registers the end
 * multiplicities. Identity, equality and hashing depend only on the MOF id.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;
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

public class IBICompositeMemberSetExpressionOwnsMemberSetExpressionImpl
  implements
    IMMRObject,
    IMMRAssociation,
    IBICompositeMemberSetExpressionOwnsMemberSetExpression
{
  // cached class literals
  static Class refBaseObjectClass;
  /**
   * Filled lazily by the loadClass ternaries in the type checks; these are used only to name the
   * expected type in a TypeMismatchException.
   */
  static Class compositeMemberSetExpressionClass;
  static Class memberSetExpressionClass;

  // internal fields
  static final long serialVersionUID = 1450961834L; 
  /**
   * Built during class initialization, when refBaseObjectClass is still null, so loadClass runs
   * here and stores the literal for later use.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
      refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : refBaseObjectClass);

  // mof fields
  protected String ___mofId;
  /**
   * A new instance starts as NEW; set___State routes later changes through StateEnum.changeState
   * rather than assigning them directly.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Set only by set___ImmediateComposite; ___copy always resets it to null.
   */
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
  /**
   * Lazily resolved from ___qualifiedNameImmediatePackage in refImmediatePackage; the M1 root
   * package is never stored here and is kept as null instead.
   */
  protected transient RefPackage ___immediatePackage = null;

  // internal fields
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Key into the shared AssociationsContainer; setAssociationImpl sets it to ___qualifiedName.
   */
  protected transient String ___associationId;
  /**
   * Cached by setAssociationEnds from the metaobject's contents; both ends are null until the
   * first reflective call.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  // constructors
  public IBICompositeMemberSetExpressionOwnsMemberSetExpressionImpl() {
  }
  
  /**
   * Assigns a fresh MOF id; the no-arg constructor leaves ___mofId null, and equals and hashCode
   * dereference it, so it must be set before either is used.
   */
  public IBICompositeMemberSetExpressionOwnsMemberSetExpressionImpl(final IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  // association methods
  public boolean exists(final IBICompositeMemberSetExpression CompositeMemberSetExpression ,final IBIMemberSetExpression MemberSetExpression ) throws JmiException {
    // Goes through refLinkExists so that null ends and wrongly typed ends follow the same rules as
    // the reflective API.
    return this.refLinkExists(CompositeMemberSetExpression ,MemberSetExpression );
  }
  
  public IBICompositeMemberSetExpression getCompositeMemberSetExpression(final IBIMemberSetExpression MemberSetExpression ) throws JmiException {
    // Asks the container for composites linked to this member; the first end is registered as
    // 0..1, so at most the first element is taken, and null is returned for a null or empty
    // result.
    final Collection col = this.___associationImpl.querySecondEnd(this.___associationId ,MemberSetExpression );
    IBICompositeMemberSetExpression o = null;
    if ((col != null) && (col.size() > 0)) {
      final Iterator iter = col.iterator();
      o = (IBICompositeMemberSetExpression)iter.next();
    }
    return o;
  }
  
  public List getMemberSetExpression(final IBICompositeMemberSetExpression CompositeMemberSetExpression) throws JmiException {
    // Calls the container directly, so unlike queryFirstEnd(RefObject) no type check runs and the
    // ends are not cached first.
    return this.___associationImpl.queryFirstEnd(this.___associationId ,CompositeMemberSetExpression);
  }
  
  public boolean add(final IBICompositeMemberSetExpression CompositeMemberSetExpression ,final IBIMemberSetExpression MemberSetExpression ) throws JmiException {
    return this.refAddLink(CompositeMemberSetExpression ,MemberSetExpression );
  }
  
  public boolean remove(final IBICompositeMemberSetExpression CompositeMemberSetExpression ,final IBIMemberSetExpression MemberSetExpression ) throws JmiException {
    return this.refRemoveLink(CompositeMemberSetExpression ,MemberSetExpression );
  }
  
  public String toString() {
    // For a qualified name "Q" and MOF id "m1" this yields "Q::m1 (" followed by Object.toString()
    // and ") ".
    return this.___qualifiedName+"::"+this.___mofId+" ("+super.toString()+") ";
  }
  
  public RefObject refMetaObject() {
    // The metaobject is looked up by name on every call and never cached; setAssociationEnds
    // relies on it being an Association.
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", false);
  }
  
  public RefPackage refImmediatePackage() {
    if (this.___immediatePackage != null) {
      // A cached root package is reported as no package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      // Resolves the package by qualified name from the repository's top-level M1 package and
      // caches it; a null or root name leaves the result null.
      if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }
  
  public RefPackage refOutermostPackage() {
    // With no immediate package the object treats itself as the outermost package; otherwise the
    // search climbs through the package's own refOutermostPackage and keeps the immediate package
    // if that call returns null.
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    if ((rp != null) && !((RefBaseObject)rp).equals(this)) {
      final RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;  
      }
    }
    return rp;
  }
  
  public String refMofId() {
    return this.___mofId;
  }
  
  public Collection refVerifyConstraints(final boolean deepVerify) {
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public IRepository get___Repository() {
    return this.___repository;
  }
  
  public void set___Repository(final IRepository repository) {
    this.___repository = repository;
  }
  
  // other methods
  public boolean equals(final Object other) {
    // Compares MOF ids, where a RefBaseObject contributes its refMofId() and a String is taken as
    // a MOF id itself, so equals("m1") is true when ___mofId is "m1"; any other argument type
    // compares against null and gives false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }
  
  public int hashCode() {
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
  
  public void set___State(final StateEnum state) {
    // The stored state is the result of StateEnum.changeState(current, requested), so it need not
    // be the requested value.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }
  
  public void set___CreatedAt(final String createdAt) {
    this.___createdAt = createdAt;
  }
  
  public String get___CreatedAt() {
    return this.___createdAt;
  }
  
  public void set___CreatedBy(final String createdBy) {
    this.___createdBy = createdBy;
  }
  
  public String get___CreatedBy() {
    return this.___createdBy;
  }
  
  public void set___LastChangedAt(final String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }
  
  public void set___LastChangedBy(final String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }
  
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }
  
  public void set___Release(final String release) {
    this.___release = release;
  }
  
  public String get___Release() {
    return this.___release;
  }
  
  public void set___Deprecated(final int deprecated) {
    this.___deprecated = deprecated;
  }
  
  public int get___Deprecated() {
    return this.___deprecated;
  }
  
  public void set___ImmediateComposite(final RefFeatured feature) {
    this.___composite = feature;
  }
  
  public void ___copy(final IMMRObject o) {
    // Copies identity, naming, package and audit fields only; state, instantiator, association
    // container, association id and cached ends keep their current values.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;  // there is no composite!
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }
  
  public String get___MofId() {
    return this.___mofId;
  }
  
  public void set___MofId(final String mofId) {
    this.___mofId = mofId;
  }
  
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }
  
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }
  
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
  
  public void set___QualifiedName(final String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // The M1 root package is normalised to null so that refImmediatePackage treats it as absent.
    if ((immediatePackage != null)  && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
        this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward, inserting each outer instantiator at the front. If this
    // object was instantiated by B and B by C, the result is [C, B]. With no instantiator the list
    // is empty.
    final ArrayList list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        // outer instantiators go to the front of the list
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }
  
  public void set___Instantiator(final IMMRObject instantiator) {
    this.___instantiator =  instantiator; 
  }
  
  public boolean throwsConstraintViolations() {
    return false;
  }
  
  public void setAssociationImpl(final AssociationsContainer associationImpl) {
    this.___associationImpl = associationImpl;
    // The id comes from ___qualifiedName, so the name must be set before this call; the ends are
    // then registered with multiplicities (0, 1) for the composite end and (0, -1, true, true) for
    // the member end.
    this.setAssociationId(this.___qualifiedName);
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false), new MultiplicityTypeImpl(0, -1, true, true), false, false);
  }
  
  public Collection refQuery(final RefObject queryEnd, final RefObject queryObject) {
    // Accepts an object of either end type here; the exception names the composite type even when
    // the object matches neither type.
    if ((!(queryObject instanceof IBICompositeMemberSetExpression)) && (!(queryObject instanceof IBIMemberSetExpression))) {
      throw new TypeMismatchException(compositeMemberSetExpressionClass == null ? compositeMemberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression") : compositeMemberSetExpressionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    // The end must be one of the two cached ends. setAssociationEnds() runs first so that
    // ___aeFirst and ___aeSecond are cached before the comparison.
    this.setAssociationEnds();
    if (!this.___aeFirst.equals((Object)queryEnd) && !this.___aeSecond.equals((Object)queryEnd)) {
      throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());
    }
    // Dispatches on the end's name, so the query is handled by refQuery(String, RefObject).
    return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }
  
  public List queryFirstEnd(final RefObject queryObject){
    // The first end is queried with a composite and returns its member list; the member end check
    // in querySecondEnd mirrors this.
    if (!(queryObject instanceof IBICompositeMemberSetExpression)) {
      throw new TypeMismatchException(compositeMemberSetExpressionClass == null ? compositeMemberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression") : compositeMemberSetExpressionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    
    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
  }
  
  public List querySecondEnd(final RefObject queryObject){
    if (!(queryObject instanceof IBIMemberSetExpression)) {
      throw new TypeMismatchException(memberSetExpressionClass == null ? memberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : memberSetExpressionClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
  }
  
  public boolean refLinkExists(final RefObject firstEnd,final RefObject secondEnd){
    // A null end passes both checks and reaches the container unchanged; the container decides
    // what null means, for example as a wildcard.
    if ((firstEnd != null) && !(firstEnd instanceof IBICompositeMemberSetExpression)) {
      throw new TypeMismatchException(compositeMemberSetExpressionClass == null ? compositeMemberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression") : compositeMemberSetExpressionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof IBIMemberSetExpression)) {
      throw new TypeMismatchException(memberSetExpressionClass == null ? memberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : memberSetExpressionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    this.setAssociationEnds();
    // Link existence, addition and removal are all decided by the shared container under this
    // association id.
    return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refAddLink(final RefObject firstEnd,final RefObject secondEnd){
    if ((firstEnd != null) && !(firstEnd instanceof IBICompositeMemberSetExpression)) {
      throw new TypeMismatchException(compositeMemberSetExpressionClass == null ? compositeMemberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression") : compositeMemberSetExpressionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof IBIMemberSetExpression)) {
      throw new TypeMismatchException(memberSetExpressionClass == null ? memberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : memberSetExpressionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
  }
  
  public boolean refRemoveLink(final RefObject firstEnd,final RefObject secondEnd){
    if ((firstEnd != null) && !(firstEnd instanceof IBICompositeMemberSetExpression)) {
      throw new TypeMismatchException(compositeMemberSetExpressionClass == null ? compositeMemberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression") : compositeMemberSetExpressionClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if ((secondEnd != null) && !(secondEnd instanceof IBIMemberSetExpression)) {
      throw new TypeMismatchException(memberSetExpressionClass == null ? memberSetExpressionClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression") : memberSetExpressionClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    this.setAssociationEnds();
    return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
  }
  
  /**
   * Lazily caches the first two association ends from the association's meta object.
   */
  private void setAssociationEnds(){
    // Runs only while an end is missing. It takes the first two AssociationEnd entries in the
    // metaobject's content order and skips other contents, so that order determines which end
    // counts as first.
    if ((this.___aeFirst == null) || (this.___aeSecond == null)) {
      final Association assocMeta = (Association)this.refMetaObject();
      final Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      while (iter.hasNext() && ((this.___aeFirst == null) || (this.___aeSecond == null))) {
        final Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (this.___aeFirst == null) {
            this.___aeFirst = (AssociationEnd)o;
          }
          else if (this.___aeSecond == null) {
            this.___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }
  
  public String getAssociationId() {
    return this.___associationId;
  }
  
  public void setAssociationId(final String associationId) {
    this.___associationId = associationId;
  }
  
  protected int getMofLayer() {
    // Fixed at 1, marking an instance-level (M1) object as opposed to metamodel (M2) objects
    // looked up through IRepositoryM2.
    return 1;
  }
  
  public Collection refAllLinks() {
    setAssociationEnds();
    // Returns every link registered under this association id, after the ends are cached.
    return ___associationImpl.refAllLinks(getAssociationId());
  }
  
  public Collection refQuery(final String endName, final RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // The name is checked against the first end before the second, so if both ends had the same
    // name the first end would be used; a name that matches neither end throws
    // InvalidNameException.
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
  
  /**
   * Queries by MOF id string, so no end type check is possible and the container resolves the id.
   */
  public List queryFirstEnd(final String mofId) {
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
  }
  
  public List querySecondEnd(final String mofId) {
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }
  
  public AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the static
   * initializer and the type checks can load literals without a throws clause.
   */
  static Class loadClass(final String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()) ;
    }
  }
}

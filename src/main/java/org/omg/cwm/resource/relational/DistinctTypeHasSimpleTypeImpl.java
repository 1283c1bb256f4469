/*
 * Models a two-ended repository association that links an SqldistinctType (first end) to an
 * SqlsimpleType (second end), and stores the links in an AssociationsContainer keyed by an
 * association id. The typed methods exists, add and remove forward to refLinkExists, refAddLink
 * and refRemoveLink, which check the end types, resolve the two AssociationEnd metaobjects once,
 * and then call the container. setAssociationImpl must run before any query or link method,
 * because it supplies the container and sets the id from the qualified name, so that name has to
 * be set first. The class also keeps repository bookkeeping: a mofId identity used by equals and
 * hashCode, a lifecycle state, audit strings and the resolution of its enclosing package.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class DistinctTypeHasSimpleTypeImpl implements IMMRObject, com.sap.ip.mmr.m1layer.IMMRAssociation, DistinctTypeHasSimpleType {

  static final long serialVersionUID = 156735408L;
  /**
   * The ternary caches the RefBaseObject Class in refBaseObjectClass. That static field has no
   * initializer, so the value stored here during class initialization is not reset when its later
   * declaration is reached.
   */
  protected final static Location ___location = Utilities.getUtilities()
                                                         .getLocation(DistinctTypeHasSimpleTypeImpl.refBaseObjectClass == null ? (DistinctTypeHasSimpleTypeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : DistinctTypeHasSimpleTypeImpl.refBaseObjectClass);

  /**
   * Identity of this association object; equals, hashCode and refMofId all read it, so it must be
   * non-null before objects are compared or hashed.
   */
  protected String ___mofId;
  /**
   * Every instance starts as NEW; set___State changes it only through StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * The transient fields are not serialized, so after deserialization the repository, metaobject,
   * instantiator and association wiring are null until set again.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Doubles as the association id handed to the container in setAssociationImpl, and prefixes
   * toString output.
   */
  protected String ___qualifiedName;
  /**
   * Name of the enclosing package; refImmediatePackage resolves it lazily into
   * ___immediatePackage.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Both ends are filled lazily by setAssociationEnds from the metamodel and then reused.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  // Constructors
  public DistinctTypeHasSimpleTypeImpl () {}

  // Constructor for creation
  public DistinctTypeHasSimpleTypeImpl (IRepository   repository) {
    ___repository = repository;
    // Each object built for creation gets a fresh mofId from the repository.
    ___mofId = Repository.createMofId();
  }


  // from association role ends
  public boolean exists (SqldistinctType SqlDistinctType, SqlsimpleType SqlSimpleType) throws JmiException {
    return refLinkExists(SqlDistinctType, SqlSimpleType);
  }
  public java.util.Collection getSqlDistinctType (SqlsimpleType SqlSimpleType) throws JmiException {
    // Given a simple type, returns every distinct type linked to it. The call goes straight to the
    // container with no type check and without resolving the ends.
    return (java.util.Collection) ___associationImpl.querySecondEnd(___associationId, SqlSimpleType);
  }


  public SqlsimpleType getSqlSimpleType (SqldistinctType SqlDistinctType) throws JmiException {
    // The second end is registered as 1..1, so at most one simple type is expected per distinct
    // type.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, SqlDistinctType);
    SqlsimpleType o = null;
    // An empty or null result yields null; otherwise the first element is returned and any others
    // are ignored.
    if (col != null && col.size() > 0){
     Iterator iter = col.iterator();
     o = (SqlsimpleType) iter.next();
    }
    return o;

 }

  // Operations
  public boolean add (SqldistinctType SqlDistinctType, SqlsimpleType SqlSimpleType) throws JmiException {
        return refAddLink(SqlDistinctType, SqlSimpleType);
  }
  public boolean remove (SqldistinctType SqlDistinctType, SqlsimpleType SqlSimpleType) throws JmiException {
        return refRemoveLink(SqlDistinctType, SqlSimpleType);
  }

  public String toString() {
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") "; //$JL-NLS$
  }

  public RefObject refMetaObject() {
    // The metaobject is looked up by its fixed qualified name on every call; it is not cached in
    // ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.DistinctTypeHasSimpleType", false); //$JL-NLS$
  }

  public RefPackage refImmediatePackage() {
    if ( ___immediatePackage != null ) {
      // The M1 root package counts as no enclosing package, which matches set___ImmediatePackage
      // mapping the root to null.
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()) ) {
        return null;
      }
    } else if ( ___qualifiedNameImmediatePackage != null &&
             ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0 ) { //$JL-NLS$
      // Resolved once by name and cached; if the name is null or names the root, the field stays
      // null.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if ( rp == null) {
      // With no enclosing package the repository's M1 top-level package is returned.
      return ___repository.getTopLevelPackageM1();
    }
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()) ) {
      return ___repository.getTopLevelPackageM1();
    }
    // rp is non-null at this point. Unless the package is this object, the search climbs to that
    // package's own outermost package and keeps rp when the answer is null.
    if ( rp != null && !rp.equals(this) ) {
      RefPackage outermost = rp.refOutermostPackage();
      if ( outermost != null ) {
        rp = outermost;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    // A fresh Verifyer is created per call; deepVerify is passed through unchanged.
    return v.refVerifyConstraints(this, deepVerify);
  }


  // get repository
  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    // Accepts either a RefBaseObject, compared by its mofId, or a bare mofId String. For example,
    // equals("X") is true when ___mofId is "X". Any other type leaves otherMofId null, so the
    // result is false.
    if ( other instanceof RefBaseObject ) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if ( other instanceof String ) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Hashes only the mofId, consistent with equals.
    return ___mofId.hashCode();
  }

  public boolean is___Changed () {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New () {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current one and the requested
    // one, so the value read back may differ from the argument.
    ___state = StateEnum.changeState(___state, state);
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

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  public void ___copy(IMMRObject o){
    // Takes the identity, package and audit fields from o. The composite is cleared, while state,
    // instantiator and association wiring are left as they were.
    ___mofId  = o.get___MofId();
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


  public String get___MofId() {
    return ___mofId;
  }

 public void set___MofId(String mofId){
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
   // The root package is stored as null, so refImmediatePackage reports no enclosing package for
   // it.
   if (immediatePackage!=null && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
     ___immediatePackage = null;
   }
   else {
     ___immediatePackage = immediatePackage;
  }
 }


  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___ListOfInstantiators()
   */
  public List get___ListOfInstantiators() {
    // Walks the instantiator chain and orders it root-first. If this object's instantiator is A
    // and A's is B, the list becomes [A] and then [B, A]. With no instantiator the list is empty.
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while ( parent != null ) {
      // Both branches give the same result on an empty list, so add(0, parent) alone would build
      // the same order.
      if ( list.size() == 0 ) {
        list.add(parent);
      } else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
 }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Instantiator()
   */
  public IMMRObject get___Instantiator() {
    return  ___instantiator;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Instantiator(IMMRObject)
   */
  public void set___Instantiator(IMMRObject instantiator)  {
    ___instantiator = instantiator;
  }

  /**
   * @see com.sap.ip.mmr.m1layer.IMMRObject#throwsConstraintViolations()
   */
  public boolean throwsConstraintViolations() {
    // Constraint violations for this association are always reported by throwing.
    return true;
 }


 /**
  * @see com.sap.ip.mmr.m1layer.IMMRAssociation#setAssociationImpl(AssociationsContainer)
  */
  public void setAssociationImpl(AssociationsContainer impl) {
    // The order matters: the container is stored first, then the id is taken from
    // ___qualifiedName, and only then are the end multiplicities registered under that name.
    ___associationImpl = impl;
    setAssociationId(___qualifiedName);
    // First end 0..-1, using the MOF unbounded upper limit; second end exactly 1..1, which
    // getSqlSimpleType relies on.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
                                            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
                                            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false),
                                            false, false);
  }


    /**
   * @see javax.jmi.reflect.RefAssociation#refQuery(RefObject, RefObject)
   */
  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // The query object must be an instance of one of the two end types. The exception always names
    // SqldistinctType as the expected class, even when the value was meant for the other end.
    if ( (! (queryObject instanceof SqldistinctType)) && (! (queryObject instanceof SqlsimpleType)) ) {
        throw new TypeMismatchException( (sqlDistinctTypeClass == null ? (sqlDistinctTypeClass = classForName("org.omg.cwm.resource.relational.SqldistinctType")) : sqlDistinctTypeClass), queryObject, queryObject.refMetaObject());
    }
    // ___aeFirst and ___aeSecond are loaded by setAssociationEnds before the end check.
    setAssociationEnds();
    // queryEnd must equal one of the two resolved ends; any other metaobject raises
    // InvalidCallException before the name-based dispatch.
    if ( ( ! ___aeFirst.equals(queryEnd) ) && (! ___aeSecond.equals(queryEnd)) ) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }


  public java.util.List queryFirstEnd(RefObject queryObject) {
    // This end accepts only SqldistinctType values; the container returns the linked simple types.
    if ( (queryObject instanceof SqldistinctType) ) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
    throw new TypeMismatchException( (sqlDistinctTypeClass == null ? (sqlDistinctTypeClass = classForName("org.omg.cwm.resource.relational.SqldistinctType")) : sqlDistinctTypeClass), queryObject, queryObject.refMetaObject());
  }

  public java.util.List querySecondEnd(RefObject queryObject) {
    // This end accepts only SqlsimpleType values; the container returns the linked distinct types.
    if ( (queryObject instanceof SqlsimpleType) ) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
    throw new TypeMismatchException( (sqlSimpleTypeClass == null ? (sqlSimpleTypeClass = classForName("org.omg.cwm.resource.relational.SqlsimpleType")) : sqlSimpleTypeClass), queryObject, queryObject.refMetaObject());
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refLinkExists(RefObject, RefObject)
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end passes both type checks and reaches the container unchanged, so the container
    // decides what null means.
    if (firstEnd != null && ! (firstEnd instanceof SqldistinctType)) {
      throw new TypeMismatchException( (sqlDistinctTypeClass == null ? (sqlDistinctTypeClass = classForName("org.omg.cwm.resource.relational.SqldistinctType")) : sqlDistinctTypeClass), firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && ! (secondEnd instanceof SqlsimpleType)) {
      throw new TypeMismatchException( (sqlSimpleTypeClass == null ? (sqlSimpleTypeClass = classForName("org.omg.cwm.resource.relational.SqlsimpleType")) : sqlSimpleTypeClass), secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refAddLink(RefObject, RefObject)
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type checks as refLinkExists; the container's boolean result is returned as is.
    if (firstEnd != null && ! (firstEnd instanceof SqldistinctType)) {
      throw new TypeMismatchException( (sqlDistinctTypeClass == null ? (sqlDistinctTypeClass = classForName("org.omg.cwm.resource.relational.SqldistinctType")) : sqlDistinctTypeClass), firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && ! (secondEnd instanceof SqlsimpleType)) {
      throw new TypeMismatchException( (sqlSimpleTypeClass == null ? (sqlSimpleTypeClass = classForName("org.omg.cwm.resource.relational.SqlsimpleType")) : sqlSimpleTypeClass), secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * @see javax.jmi.reflect.RefAssociation#refRemoveLink(RefObject, RefObject)
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type checks as refAddLink before the container removes the link.
    if (firstEnd != null && ! (firstEnd instanceof SqldistinctType)) {
      throw new TypeMismatchException( (sqlDistinctTypeClass == null ? (sqlDistinctTypeClass = classForName("org.omg.cwm.resource.relational.SqldistinctType")) : sqlDistinctTypeClass), firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && ! (secondEnd instanceof SqlsimpleType)) {
      throw new TypeMismatchException( (sqlSimpleTypeClass == null ? (sqlSimpleTypeClass = classForName("org.omg.cwm.resource.relational.SqlsimpleType")) : sqlSimpleTypeClass), secondEnd, secondEnd.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
 }

 private void setAssociationEnds() {
    // Runs the metamodel scan only while an end is missing. If fewer than two AssociationEnd items
    // exist, the scan repeats on later calls.
    if ( ___aeFirst == null || ___aeSecond == null ) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // Takes the first two AssociationEnd items in metamodel contents order, skips other
      // contents, and stops as soon as both are set. Which end counts as first therefore depends
      // on that order.
      while ( iter.hasNext() && (___aeFirst == null || ___aeSecond == null) ) {
        Object o = iter.next();
        if ( o instanceof AssociationEnd ) {
          if ( ___aeFirst == null ) {
            ___aeFirst = (AssociationEnd) o;
          } else if ( ___aeSecond == null ) {
            ___aeSecond = (AssociationEnd) o;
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

  protected int getMofLayer() {
    return 1;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // Dispatches by end name. A name matching the second end calls querySecondEnd, which then
    // requires an SqlsimpleType, and an unknown name raises InvalidNameException.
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
   * The mofId variants make no type check and pass the id straight to the container.
   */
  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  /**
   * Exposes the container set by setAssociationImpl; it is null until then.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }



  /**
   * Lazily filled Class caches, set by the ternaries at first use, mostly on the exception paths.
   */
  static Class refBaseObjectClass;
  static Class sqlDistinctTypeClass;
  static Class sqlSimpleTypeClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the ternary callers
   * need no try blocks.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

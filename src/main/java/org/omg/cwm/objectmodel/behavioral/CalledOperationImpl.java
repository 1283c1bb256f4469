/*
 * Implements the JMI association that links a CallAction as its first end to an Operation as its
 * second end, keeping no links itself and delegating them to an AssociationsContainer keyed by an
 * association id. The typed methods (exists, add, remove, getCallAction, getOperation) forward
 * either to the reflective ref* methods or straight to the container. The reflective methods
 * type-check their arguments, lazily resolve the two association ends from the metaobject through
 * setAssociationEnds, and then call the container with getAssociationId. setAssociationImpl must
 * run after the qualified name is set, because that name becomes the association id, and before
 * any link call, which dereferences the container. The object also carries repository bookkeeping:
 * a MOF id that defines equality, a change state, audit strings and immediate-package resolution.
 */
package org.omg.cwm.objectmodel.behavioral;

import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;

import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Serves as both a repository object and an association. Identity comes only from the MOF id, so
 * two instances with the same id are equal even if their other fields differ.
 */
public  class CalledOperationImpl
  implements IMMRObject, IMMRAssociation, CalledOperation {

  static final long serialVersionUID = 1666909066L;

  /**
   * Caches the RefBaseObject class for the logging location below. Declared first, so it is still
   * null when that initializer runs and is loaded there.
   */
  static Class refBaseObjectClass;

  protected final static com.sap.tc.logging.Location ___location =
      com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
     refBaseObjectClass == null ?
     refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject" ) :
     refBaseObjectClass);
  protected String ___mofId;
  /**
   * Transient fields are not serialized, so after default deserialization the state, repository,
   * container and cached ends are null until they are set again.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  /**
   * Stays null until setAssociationImpl is called; every link and query method dereferences it.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;
  protected transient java.lang.String ___associationId;
  /**
   * First and second association ends in the order the metaobject lists them, filled lazily by
   * setAssociationEnds.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;
  protected transient javax.jmi.model.AssociationEnd ___aeSecond;

  /**
   * Class handles loaded on first use, only to build TypeMismatchException arguments.
   */
  static Class callActionClass;
  static Class operationClass;

  /**
   * Leaves the MOF id null, so equals and hashCode throw NullPointerException until set___MofId or
   * ___copy assigns one.
   */
  public CalledOperationImpl() {  }

  /**
   * This constructor creates a CalledOperationImpl which is used
   * to implement the CalledOperation interface.
   *
   * @param repository The <code>com.sap.ip.mmr.IRepository</code> interface.
   */
  public CalledOperationImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    // Each instance built with a repository gets a freshly created MOF id, which then drives
    // equals and hashCode.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  /**
   * Queries whether the object represented by this association references
   * a given <code>CallAction</code>, and if so, whether the <code>Operation</code>
   * is referenced by this <code>callAction</code>.
   *
   * @param callAction The <code>CallAction</code>
   * @param operation The <code>Operation</code>
   * @return <code>true</code> if the <code>operation</code>
   *    is referenced by the <code>CallAction</code>.
   * @exception JmiException
   */
  public boolean exists(org.omg.cwm.objectmodel.behavioral.CallAction callAction,
                        org.omg.cwm.objectmodel.behavioral.Operation operation) throws javax.jmi.reflect.JmiException {
    // The CallAction is passed as the first end and the Operation as the second, matching the type
    // checks in refLinkExists.
    return refLinkExists(callAction, operation);
  }

  /**
   * Returns the <code>CallAction</code>s linked to a given <code>Operation</code>.
   *
   * @param operation The <code>Operation</code>
   * @return The <code>CallAction</code>s.
   * @exception JmiException
   */
  public java.util.Collection getCallAction(org.omg.cwm.objectmodel.behavioral.Operation operation) throws javax.jmi.reflect.JmiException {
    // Querying the second end with an Operation yields the objects at the other end, that is, the
    // CallActions linked to it.
    return ___associationImpl.querySecondEnd(___associationId, operation);
  }

  /**
   * Returns the <code>Operation</code> referenced by a <code>CallAction</code>.
   *
   * @param callAction The <code>CallAction</code>
   * @return The <code>Operation</code>.
   * @exception JmiException
   */
  public org.omg.cwm.objectmodel.behavioral.Operation
  getOperation(org.omg.cwm.objectmodel.behavioral.CallAction callAction) throws javax.jmi.reflect.JmiException {
    // Querying the first end with a CallAction yields the linked Operations.
    java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, callAction );
    org.omg.cwm.objectmodel.behavioral.Operation o = null;
    // Only the first element is used; a null or empty result leaves the return value null.
    if ( (col != null) && (col.size() > 0) ) {
      java.util.Iterator iter = col.iterator();
      o = (org.omg.cwm.objectmodel.behavioral.Operation)iter.next();
    }
    return o;
  }

  /**
   * Initialize a link between a <code>CallAction</code>
   * and a particular instance of an <code>Operation</code>.
   *
   * @param callAction  The <code>CallAction</code>
   * @param operation  The <code>Operation</code>
   * @return <code>true</code> if the operation
   *    is added to the <code>callAction</code>.
   * @exception JmiException
   */
  public boolean add(org.omg.cwm.objectmodel.behavioral.CallAction callAction,
                     org.omg.cwm.objectmodel.behavioral.Operation operation) throws javax.jmi.reflect.JmiException {
    return refAddLink(callAction, operation);
  }

  /**
   * Terminates a link between a <code>CallAction</code>
   * and a particular instance of an <code>Operation</code>.
   *
   * @param callAction  The <code>CallAction</code>
   * @param operation  The <code>Operation</code>
   * @return <code>true</code> if the operation
   *    is removed from the <code>callAction</code>.
   * @exception JmiException
   */
  public boolean remove(org.omg.cwm.objectmodel.behavioral.CallAction callAction,
                        org.omg.cwm.objectmodel.behavioral.Operation operation) throws javax.jmi.reflect.JmiException {
    return refRemoveLink(callAction, operation);
  }

  /** Produces a human-readable description of this object's contents.*/
  public java.lang.String toString() {
    StringBuffer stringBuffer = new java.lang.StringBuffer();
    // Because hashCode is overridden, Object's toString prints the class name followed by the hex
    // of the MOF id's hash, giving for example "qn::id (pkg.CalledOperationImpl@1a2b) " with a
    // trailing space.
    return stringBuffer.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.
        toString()).append(") ").toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // The metaobject is looked up by its fixed qualified name on every call, not cached;
    // setAssociationEnds relies on it being an Association.
    return ___repository.selectM2ByName(
        "org.omg.cwm.objectmodel.Behavioral.CalledOperation", false);
  }

  /**
   * A cached M1 root package is reported as null. With no cache, a non-root package name is
   * resolved through the top-level M1 package and cached; a null or root name leaves the result
   * null.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT"
          .equals( ( (com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage). get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null &&
             ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.
                             getTopLevelPackageM1().
          refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Falls back to the repository's top-level M1 package when there is no immediate package or it
   * is the M1 root.
   */
  public RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no enclosing package, the repository's M1 top-level package is returned.
      return ___repository.getTopLevelPackageM1();
    }
    else if ("MOF_PACKAGE_M1_ROOT"
             .equals( ( (com.sap.ip.mmr.m1layer.IMMRObject) rp).
                     get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    else if (rp != null && !rp.equals(this)) {
      // If the immediate package reports no outermost package, the immediate package itself is
      // returned.
      javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();
      if (outer != null) {
        rp = outer;
      }
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.
        createVerifyer();
    // Constraint checking is delegated entirely to a new Verifyer, with deepVerify passed through.
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * A RefBaseObject is compared by its refMofId, and a String is taken as a MOF id itself; any
   * other type, or null, yields a null id and so false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ( (javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else if (other instanceof java.lang.String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is whatever StateEnum.changeState derives from the current and requested
    // states, so the argument is not always stored as given.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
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

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Takes over identity, package and audit fields from another object. The composite is cleared,
   * and state, instantiator, association container, id and cached ends are left unchanged.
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

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The argument must implement IMMRObject, since its qualified name is read through that cast.
   * The M1 root is stored as null, matching how refImmediatePackage treats it.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage
                                     immediatePackage) {
    if (immediatePackage != null &&
        ( (com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).
        get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks up the instantiator chain from the direct instantiator, inserting each ancestor at the
   * front, so the list runs from the outermost to the direct one. For example, if this object was
   * instantiated by A and A by B, the result is [B, A]; without an instantiator it is empty.
   */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Always true, so constraint checks on this association are expected to raise violations.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Uses the current qualified name as the association id, so set___QualifiedName must be called
   * first. It then registers the two end multiplicities with the container: lower 0 with upper -1,
   * which is unbounded in MOF multiplicity, and exactly 1.
   */
  public void setAssociationImpl( com.sap.ip.mmr.foundation.AssociationsContainer ai )  {
    ___associationImpl = ai;
    setAssociationId( ___qualifiedName );
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0,-1,false,true),new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1,1,false,false), false, false);
  }

  public java.util.Collection refQuery(
      javax.jmi.reflect.RefObject queryEnd,
      javax.jmi.reflect.RefObject queryObject ) {
    // Empty branches accept either end type; anything else is rejected, and the exception names
    // CallAction as the expected type.
    if ( queryObject instanceof CallAction )  {
    }
    else if ( queryObject instanceof Operation )  {
    }
    else  {
      throw new TypeMismatchException( callActionClass == null ?
                                      callActionClass =
                                      loadClass(
          "org.omg.cwm.objectmodel.behavioral.CallAction") :
                                      callActionClass, queryObject,
                                      queryObject.refMetaObject() );
    }
    // ___aeFirst and ___aeSecond are resolved here; they are filled only by
    // setAssociationEnds.
    setAssociationEnds();
    // queryEnd must equal one of the two resolved ends, otherwise InvalidCallException is thrown.
    if ( (___aeFirst.equals( queryEnd ) ) || (___aeSecond.equals( queryEnd ) ) ) {
    }
    else  {
      throw new javax.jmi.reflect.InvalidCallException( queryEnd,
          queryEnd.refMetaObject() );
    }
    // Delegates by end name, where the name-based overload checks the object's type again for the
    // chosen end.
    return refQuery( ( (javax.jmi.model.AssociationEnd) queryEnd).getName(),
                    queryObject );
  }

  /**
   * Accepts only a CallAction and returns the container's first-end query result for this
   * association id.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if ( queryObject instanceof CallAction )  { }
    else  { throw new javax.jmi.reflect.TypeMismatchException( callActionClass
        == null ? callActionClass = loadClass(
          "org.omg.cwm.objectmodel.behavioral.CallAction") :
        callActionClass, queryObject, queryObject.
                                           refMetaObject() ); }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Accepts only an Operation and returns the container's second-end query result.
   */
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if ( queryObject instanceof Operation )  { }
    else  { throw new javax.jmi.reflect.TypeMismatchException( operationClass
        == null ? operationClass = loadClass(
          "org.omg.cwm.objectmodel.behavioral.Operation") :
        operationClass, queryObject, queryObject.
                                           refMetaObject() ); }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd,
                               javax.jmi.reflect.RefObject secondEnd) {
    // A null end passes both type checks and is handed to the container unchanged.
    if ( (firstEnd != null) && !(firstEnd instanceof CallAction) ) {  throw new javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = loadClass( "org.omg.cwm.objectmodel.behavioral.CallAction" ) : callActionClass, firstEnd, firstEnd.refMetaObject() ); }
    if ( (secondEnd != null) && !(secondEnd instanceof Operation) ) {  throw new javax.jmi.reflect.TypeMismatchException( operationClass == null ? operationClass = loadClass( "org.omg.cwm.objectmodel.behavioral.Operation" ) : operationClass, secondEnd, secondEnd.refMetaObject() ); }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same type rules as refLinkExists; the container decides the return value.
   */
  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd,
                            javax.jmi.reflect.RefObject secondEnd) {
    if ( (firstEnd != null) && !(firstEnd instanceof CallAction) ) {  throw new javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = loadClass( "org.omg.cwm.objectmodel.behavioral.CallAction" ) : callActionClass, firstEnd, firstEnd.refMetaObject() ); }
    if ( (secondEnd != null) && !(secondEnd instanceof Operation) ) {  throw new javax.jmi.reflect.TypeMismatchException( operationClass == null ? operationClass = loadClass( "org.omg.cwm.objectmodel.behavioral.Operation" ) : operationClass, secondEnd, secondEnd.refMetaObject() ); }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same type rules as refLinkExists; whether a link was removed is reported by the container.
   */
  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd,
                               javax.jmi.reflect.RefObject secondEnd) {
    if ( (firstEnd != null) && !(firstEnd instanceof CallAction) ) {  throw new javax.jmi.reflect.TypeMismatchException( callActionClass == null ? callActionClass = loadClass( "org.omg.cwm.objectmodel.behavioral.CallAction" ) : callActionClass, firstEnd, firstEnd.refMetaObject() ); }
    if ( (secondEnd != null) && !(secondEnd instanceof Operation) ) {  throw new javax.jmi.reflect.TypeMismatchException( operationClass == null ? operationClass = loadClass( "org.omg.cwm.objectmodel.behavioral.Operation" ) : operationClass, secondEnd, secondEnd.refMetaObject() ); }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Scans the metaobject's contents once both cached ends are not yet set, skipping non-end
   * elements and stopping as soon as both are found. If fewer than two ends exist, the missing
   * field stays null and the scan repeats on the next call.
   */
  private void setAssociationEnds()  {
    if ( (___aeFirst == null  ) || ( ___aeSecond == null  ) ) {
      javax.jmi.model.Association assocMeta =
          (javax.jmi.model.Association) refMetaObject();
      java.util.Iterator iter = assocMeta.getContents().iterator();
      while ( (iter.hasNext() ) &&
             ( (___aeFirst == null ) || ( ___aeSecond == null) ) ) {
        Object o = iter.next();
        if ( o instanceof javax.jmi.model.AssociationEnd )  {
          if ( ___aeFirst == null  )  {
            ___aeFirst = (javax.jmi.model.AssociationEnd) o;
            // Skips the second check so the same end is never assigned to both fields.
            continue;
          }
          if ( ___aeSecond == null  )  {
            ___aeSecond = (javax.jmi.model.AssociationEnd) o;
          }
        }
      }
    }
  }

  public java.lang.String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(java.lang.String associationId) {
    ___associationId = associationId ;
  }

  protected int getMofLayer() {
    // Fixed at 1, marking this as an M1-layer object.
    return 1;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    // Returns every link stored under this association id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(java.lang.String endName,
                                       javax.jmi.reflect.RefObject queryObject) {
    setAssociationEnds();
    java.util.Collection c = null;
    // The first end's name is checked before the second's; a name matching the first end routes to
    // queryFirstEnd and so requires a CallAction. A name matching neither end throws
    // InvalidNameException.
    if (___aeFirst.getName ().compareTo( endName ) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else {
      if (___aeSecond.getName ().compareTo( endName ) == 0) {
        c = querySecondEnd(queryObject);
      }
      else  {
        throw new javax.jmi.reflect.InvalidNameException(endName);
      }
    }
    return c;
  }

  /**
   * These MOF id overloads skip any type check and pass the id straight to the container.
   */
  public java.util.List queryFirstEnd(java.lang.String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(java.lang.String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the loader can be used
   * inside field initializers and expressions.
   */
  static Class loadClass( String className ) {
    try { return Class.forName( className ); }
    catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
  }
}

/*
 * Implements the association that links a Cube (first end) to IBISapVariable objects (second end),
 * together with the repository bookkeeping each object carries: mofId, state, audit fields,
 * qualified names and the instantiator chain. The typed methods add, remove and exists delegate to
 * the generic ref* methods, which check argument types, resolve the association ends and then call
 * the shared AssociationsContainer, keyed by the association id. setAssociationImpl must run after
 * the qualified name is set and before any link operation, because it copies that name into the
 * association id and registers the end multiplicities. The two AssociationEnd objects are resolved
 * lazily from the metaobject on first use.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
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

import org.omg.cwm.analysis.olap.Cube;

public class IBICubeOwnsSapVariableImpl implements IMMRObject, IMMRAssociation , IBICubeOwnsSapVariable {
  static final long serialVersionUID = 1817487212L;
  /**
   * The logging location is keyed by the RefBaseObject class, resolved through classForName and
   * cached in refBaseObjectClass; that field has no initializer of its own, so the value stored
   * here is not reset when its later declaration is reached.
   */
  protected static final Location ___location  = Utilities.getUtilities().getLocation(
    IBICubeOwnsSapVariableImpl.refBaseObjectClass == null ? (IBICubeOwnsSapVariableImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : IBICubeOwnsSapVariableImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Starts as NEW; set___State routes every later change through StateEnum.changeState rather than
   * assigning directly.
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
   * These association fields are transient, so a serialized copy comes back without its container,
   * id and ends; setAssociationImpl must be called again, and the ends are re-resolved on first
   * use.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  // Lazily resolved class objects used for type checks
  static Class refBaseObjectClass;
  static Class cubeClass;
  static Class sapVariableClass;

  /**
   * Leaves ___mofId null, so equals and hashCode depend on set___MofId or ___copy being called
   * before use.
   */
  public IBICubeOwnsSapVariableImpl() {
  }

  public IBICubeOwnsSapVariableImpl(IRepository repository) {
    ___repository = repository;

    // Generate a new mofId
    ___mofId = Repository.createMofId();
  }

  public boolean exists(Cube cube, IBISapVariable sapVariable) throws JmiException {
    return refLinkExists(cube, sapVariable);
  }

  /**
   * Queries from the variable side to find the owning cube; only the first element of the result
   * is returned, and null when the collection is null or empty, matching the 0..1 multiplicity
   * registered for the first end.
   */
  public Cube getCube(IBISapVariable sapVariable) throws JmiException {
    Iterator iter;
    Collection col = ___associationImpl.querySecondEnd(___associationId, sapVariable);
    Cube cube = null;
    if (col != null && col.size() > 0) {
      iter = col.iterator();
      cube = (Cube)iter.next();
    }
    return cube;
  }

  /**
   * Goes straight to the container without the type check or end resolution that
   * queryFirstEnd(RefObject) performs.
   */
  public List getSapVariable(Cube cube) throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, cube);
  }

  public boolean add(Cube cube, IBISapVariable sapVariable) throws JmiException {
    return refAddLink(cube, sapVariable);
  }

  public boolean remove(Cube cube, IBISapVariable sapVariable) throws JmiException {
    return refRemoveLink(cube, sapVariable);
  }

  public String toString() {
    // Produces text such as "qualifiedName::mofId (Object.toString) ", with the identity text from
    // Object in parentheses.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looked up by fully qualified name in the M2 layer on every call, which requires the
    // repository to implement IRepositoryM2.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICubeOwnsSapVariable",false);
  }

  /**
   * A cached package is returned unless it is the root package, which yields null; without a cache
   * the package is resolved from the stored qualified name through the M1 top-level package and
   * then cached.
   */
  public RefPackage refImmediatePackage() {
    // check if the instance has set an immediatePackage
    if (___immediatePackage != null) {
      // check that it is not the metamodel-specific top-level package
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else {
      // Instance has not set an immediatePackage.
      // Look up the package by the stored qualifiedName of the immediate package.
      if (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)
        return null;
      else
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  /**
   * Climbs the package chain: with no parent, or with the root as parent, the object itself is
   * returned; otherwise the parent's own outermost package is used, falling back to the immediate
   * package when that is null.
   */
  public RefPackage refOutermostPackage() {
    // Returns the outermost package this object is located in.
    RefPackage rp = refImmediatePackage();
    // if no parent object was found then we are an outermost package
    if (rp == null)
      return (RefPackage)this;
    // if the parent object is the root package then we are an outermost package
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return (RefPackage)this;

    // Ask the parent package for its outermost package
    if (rp != null && !((RefBaseObject)rp).equals(this)){
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null)
        return rp_;
    }

    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  //########################################
  //#    Functions of IMMRObject           #
  //########################################
  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository r) {
    ___repository = r;
  }

  /**
   * Identity is the mofId alone: a RefBaseObject matches by its mofId, a String matches if it
   * equals the mofId, and any other argument compares against null and gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    // If the other object is a RefBaseObject, get its MofId
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    // ... or, if it is a String, it has to be the MofId
    else if (other instanceof String)
      otherMofId = (String)other;

    return ___mofId.equals(otherMofId);
  }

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

  public void set___State(StateEnum newState) {
    ___state = StateEnum.changeState(___state, newState);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(final String createdAt) {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(final String createdBy) {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(final String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(final String lastChangedBy) {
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

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, naming and audit fields from another object; the composite is reset to null,
   * and state, instantiator and association fields are left as they are.
   */
  public void ___copy(IMMRObject o) {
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

  /**
   * This method returns the unique ID of an object.
   */
  public String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * This method returns the qualifiedName of an object.
   */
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

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage){
    // The root package is stored as null, so refImmediatePackage then falls back to the stored
    // qualified name.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Builds the chain with the outermost instantiator first: for direct instantiator A created by B
   * created by C, the list grows [A], then [B, A], then [C, B, A].
   */
  public List get___ListOfInstantiators(){
    List list = new ArrayList(1);
    for (IMMRObject instantiator = get___Instantiator(); instantiator != null; instantiator = instantiator.get___Instantiator()){
      if (0 == list.size())
        // it's first iteration - the tail is the instantiator
        list.add(instantiator);
      else
        // Add instantiator to head of list
        list.add(0, instantiator);
    }
    return list;
  }

  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator){
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // The association id is the qualified name, so that name must already be set; a null name
    // yields a null id.
    setAssociationId(___qualifiedName);
    // Registers the first (Cube) end as 0..1 and the second (variable) end with lower bound 0,
    // upper bound -1 and both flags true.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
      new MultiplicityTypeImpl(0, 1, false, false),
      new MultiplicityTypeImpl(0, -1, true, true),
      false, false);
  }

  /**
   * Checks that the object belongs to either end and that queryEnd is one of this association's
   * two ends, then dispatches on the end's name.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if (!(queryObject instanceof Cube)
      && !(queryObject instanceof IBISapVariable))
        throw new TypeMismatchException(cubeClass == null ? cubeClass = classForName("org.omg.cwm.analysis.olap.Cube") : cubeClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());
    // The ends are resolved before they are compared with queryEnd.
    setAssociationEnds();
    if (!((RefBaseObject)___aeFirst).equals(queryEnd)
      && !((RefBaseObject)___aeSecond).equals(queryEnd))
        throw new InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());

    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * Only a Cube may be queried from the first end; the result lists the linked variables.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof Cube))
      throw new TypeMismatchException(cubeClass == null ? cubeClass = classForName("org.omg.cwm.analysis.olap.Cube") : cubeClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Only an IBISapVariable may be queried from the second end; the result lists the linked cubes.
   */
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof IBISapVariable))
      throw new TypeMismatchException(sapVariableClass == null ? sapVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable") : sapVariableClass, queryObject, ((RefBaseObject)queryObject).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end passes the type checks and is handed to the container as it is; a non-null end of
    // the wrong type throws TypeMismatchException.
    if (firstEnd != null && !(firstEnd instanceof Cube))
      throw new TypeMismatchException(cubeClass == null ? cubeClass = classForName("org.omg.cwm.analysis.olap.Cube") : cubeClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof IBISapVariable))
      throw new TypeMismatchException(sapVariableClass == null ? sapVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable") : sapVariableClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refLinkExists, then the container adds the link and reports the outcome as a
   * boolean.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof Cube))
      throw new TypeMismatchException(cubeClass == null ? cubeClass = classForName("org.omg.cwm.analysis.olap.Cube") : cubeClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof IBISapVariable))
      throw new TypeMismatchException(sapVariableClass == null ? sapVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable") : sapVariableClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refAddLink, then the container removes the link.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof Cube))
      throw new TypeMismatchException(cubeClass == null ? cubeClass = classForName("org.omg.cwm.analysis.olap.Cube") : cubeClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof IBISapVariable))
      throw new TypeMismatchException(sapVariableClass == null ? sapVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable") : sapVariableClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Takes the first two AssociationEnd entries in the metaobject's contents order: the first
   * becomes the Cube end, the second the variable end. The work is done only while either end is
   * still null, and the loop stops once both are found.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = ((Namespace) assocMeta).getContents().iterator();
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object obj = iter.next();
        if (obj instanceof AssociationEnd) {
          if (___aeFirst == null)
            ___aeFirst = (AssociationEnd) obj;
          else if (___aeSecond == null)
            ___aeSecond = (AssociationEnd) obj;
        }
      }
    }
  }

  public String getAssociationId() {
    return ___associationId;
  }

  public void setAssociationId(String id) {
    ___associationId = id;
  }

  /**
   * Reports layer 1, consistent with the M1 lookups in refImmediatePackage.
   */
  protected int getMofLayer() {
    return 1;
  }

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Names must match exactly, since compareTo is 0 only for identical strings; the first end is
   * checked before the second, and a name matching neither end throws InvalidNameException.
   */
  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0)
      c = queryFirstEnd(queryObject);
    else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0)
      c = querySecondEnd(queryObject);
    else
      throw new InvalidNameException(endName);

    return c;
  }

  /**
   * The mofId variants skip the type checks and pass the string straight to the container.
   */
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
   * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy class caches can be filled
   * inside expressions without checked-exception handling.
   */
  static Class classForName(String className) {
    try{
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}

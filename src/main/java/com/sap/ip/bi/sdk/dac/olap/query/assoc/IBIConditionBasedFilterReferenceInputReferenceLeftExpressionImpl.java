package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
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
 * <p>Association <p>com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceLeftExpression</p></p>
 * <p>Use the association class to navigate from one end to the other, and to
 * query, add, remove, and check for the existence of links between two
 * linked instances.</p><br><p>Constraints of this association, and of the linked instances:</p>
 * <ul><li>None.</li>
 * </ul>
 */
public class IBIConditionBasedFilterReferenceInputReferenceLeftExpressionImpl implements
  IMMRObject, IMMRAssociation, IBIConditionBasedFilterReferenceInputReferenceLeftExpression {

  static final long serialVersionUID = 1216383275L;

  /**
   * The class object is loaded through loadClass and cached in a static field; a missing class
   * shows up as NoClassDefFoundError while this class is being initialized.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((IBIConditionBasedFilterReferenceInputReferenceLeftExpressionImpl.refBaseObjectClass == null) ? (IBIConditionBasedFilterReferenceInputReferenceLeftExpressionImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIConditionBasedFilterReferenceInputReferenceLeftExpressionImpl.refBaseObjectClass);

  // ======================================
  // ID parameters
  protected String ___mofId;

  // ======================================
  // base class parameters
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

  // ======================================
  // namespace-element parameters
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

  // ======================================
  // object delegate
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  // =====================================
  // constructors

  /**
   * <p>Constructor.</p>
   */
  public IBIConditionBasedFilterReferenceInputReferenceLeftExpressionImpl() {
  }

  /**
   * <p>Constructor.</p><br>
   * @param repository The repository.
   */
  public IBIConditionBasedFilterReferenceInputReferenceLeftExpressionImpl(IRepository repository) {
    ___repository = repository;
    // A fresh MOF id is given only by this constructor; the no-argument constructor leaves
    // ___mofId null, so equals and hashCode throw until set___MofId or ___copy is called.
    ___mofId = Repository.createMofId();
  }

  // =====================================
  // RefAssociation interface

  /**
   * <p>Inquires whether a link exists between the supplied linked instances of an association class.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @param LeftExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return {@code true} if a link exists between the two linked instances of the association class, {@code false}, if no such link exists.
   */
  public boolean exists(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference LeftExpression)
    throws JmiException {
    return refLinkExists(ConditionBasedFilter, LeftExpression);
  }

  /**
   * <p>Gets the <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instances linked to the supplied <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.</p><br>
   * @param LeftExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return A collection of <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instances.
   */
  public java.util.Collection getConditionBasedFilter(IBIInputReference LeftExpression)
    throws JmiException {
    // The container is called directly here, so the type checks and end resolution done in
    // querySecondEnd(RefObject) are skipped.
    return ___associationImpl.querySecondEnd(___associationId, LeftExpression);
  }

  /**
   * <p>Gets the <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance linked to the supplied <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @return The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance, {@code null} if none is linked.
   */
  public IBIInputReference getLeftExpression(IBIConditionBasedFilter ConditionBasedFilter)
    throws JmiException {
    // For each filter the container's first-end query returns at most one linked input reference
    // under the 0..1 multiplicity; only the first element is used, and an empty or null result
    // gives null.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, ConditionBasedFilter);
    IBIInputReference o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (IBIInputReference)iter.next();
    }
    return o;
  }

  /**
   * <p>Creates a link between the supplied linked instances of an association class.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @param LeftExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return {@code true}, if the link was successfully added, {@code false} otherwise.
   */
  public boolean add(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference LeftExpression)
    throws JmiException {
    return refAddLink(ConditionBasedFilter, LeftExpression);
  }

  /**
   * <p>Removes a link between the supplied linked instances of an association class.</p><br>
   * @param ConditionBasedFilter The <p>com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter</p> instance.
   * @param LeftExpression The <p>com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference</p> instance.
   * @return true, if the link was successfully removed, false otherwise.
   */
  public boolean remove(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference LeftExpression)
    throws JmiException {
    return refRemoveLink(ConditionBasedFilter, LeftExpression);
  }

  /**
   * <p>Returns a string describing this object, including its MOF id.</p>
   * @return String containing the mofId of this object.
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  // =====================================
  // RefBaseObject interface

  /**
   * <p>Returns a reference to the meta-object of this object.</p><br>
   * @return The reference to the meta-object of this object.
   */
  public RefObject refMetaObject() {

    // The meta-object is looked up by name on every call instead of being cached, and the cast
    // requires the repository to also implement IRepositoryM2.
    return ((IRepositoryM2)(___repository)).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceLeftExpression", false);

  }

  /**
   * <p>Returns the immediate namespace-package of this object.</p><br>
   * @return The immediate namespace-package, {@code null} if it is the root package or none is known.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package is returned unless it is the M1 root package, in which case null is
    // reported, matching what set___ImmediatePackage stores.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      // The package is looked up by name only once, and only for a non-root name; the result is
      // cached in a transient field, so the lookup runs again after deserialization.
      if (___qualifiedNameImmediatePackage != null && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * <p>Returns the outermost namespace-package in which this object is found.</p><br>
   * @return The outermost namespace-package, {@code this} if this object has no immediate package or lies in the root package.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // Get immediate package.
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();

    // If this object has no immediate package, then it is a package itself.
    if (rp == null) {
      // The cast only succeeds if this object also implements RefPackage; an association object
      // that is not a package will throw ClassCastException here.
      return (javax.jmi.reflect.RefPackage)this;
    }

    // If this object's immediate package is the root package
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage)this;
    }

    // If immediate package is not root package,
    // then.
    if (rp != null && !((javax.jmi.reflect.RefBaseObject)rp).equals(this)) {
      // get the outermost package.
      javax.jmi.reflect.RefPackage outermost = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
      // A null result from the parent keeps the immediate package as the answer instead of
      // returning null.
      if (outermost != null) {
        rp = outermost;
      }
    }

    return rp;
  }

  /**
   * <p>Gets the MOF identifier for this object instance.</p><br>
   * @return The MOF identifier for this object.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * <p>Verifies the constraints (if any) of the meta-object of this object.</p><br>
   * @param deepVerify Specifies whether to perform a deep verification of constraints into the hierarchy of {@code objects}.
   * @return The collection of constraint-violations.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // Create a verifyer object.
    Verifyer v = Verifyer.createVerifyer();
    // Verify constraints of this object.
    return v.refVerifyConstraints(this, deepVerify);
  }

  // =====================================
  // IMMRObject interface

  /**
   * <p>Returns a reference to this object's repository.</p><br>
   * @return a reference to this object's repository.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * <p>Sets this object's repository.</p><br>
   * @param repository The current repository.
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * <p>Specifies whether a given object is equal to this object.</p>
   * <p>This is the case if both objects have the same MOF-Id.</p><br>
   * @param other The object to be compared with.
   * @return true, if the two objects have the same MofId, false otherwise.
   */
  public boolean equals(Object other) {

    String otherMofId = null;

    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }

    // Equality is by MOF id alone and also accepts a raw id String, so equals is not symmetric
    // with String.equals; ___mofId must be non-null or this throws, as does hashCode.
    return ___mofId.equals(otherMofId);
  }

  /**
   * <p>Provides a hash-code for the object.</p><br>
   * @return the hash-code for the object.
   */
  public int hashCode() {
    // Hash is taken from the MOF id so it stays consistent with equals; changing the id with
    // set___MofId while the object sits in a hash set or map breaks the lookup.
    return ___mofId.hashCode();
  }

  /**
   * <p>This method provides information about whether this object state is changed.</p><br>
   * @return true, if this object is in state {@code STATE_CHANGED}, false otherwise.
   */
  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  /**
   * <p>This method provides information about whether this object state is new.</p><br>
   * @return true, if this object state is {@code STATE_NEW}, false otherwise.
   */
  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  /**
   * <p>Gets this object state.</p><br>
   * @return The state.
   */
  public StateEnum get___State() {
    return this.___state;
  }

  /**
   * <p>Sets this object state.</p><br>
   * @param state Is the new state.
   */
  public void set___State(StateEnum state) {
    // The new state is worked out by StateEnum.changeState from both the old and the requested
    // state, so the stored state can differ from the argument.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * <p>Gets the generator version of the file.</p><br>
   * @return The generator version referring to the generator version of the model-java-sourcefile.
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * <p>Sets the creation-time of this object.</p><br>
   * @param createdAt The creation time of this object.
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * <p>Gets the creation date of the repository-object.</p><br>
   * @return String The creation date of this object.
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * <p>Sets the creator of this object.</p><br>
   * @param createdBy The creator of this object.
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * <p>Gets the creator of this object.</p><br>
   * @return String The name of the creator of this object.
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * <p>Sets the time of the last change done to this object.</p><br>
   * @param lastChangedAt The points in time when this object was last changed.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * <p>Gets the time of the last change done to this object.</p><br>
   * @return The point in time when this object was last changed.
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * <p>Sets the last changer of this object.</p><br>
   * @param lastChangedBy The last changer of this object.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * <p>Gets the last changer of this object.</p><br>
   * @return The last changer name of this object.
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * <p>Sets the release to which this object belongs.</p><br>
   * @param release The release.
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * <p>Gets the release to which this object belongs.</p><br>
   * @return The release.
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * <p>Sets the deprecated state of this object.</p><br>
   * @param deprecated The deprecated state of this object.
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * <p>Gets the deprecated state of this object.</p><br>
   * @return The deprecated state of this object.
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * <p>Sets the immediate composite of this object.</p><br>
   * @param feature The composite of this object.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * <p>This method is used to copy the attributes of an object instance into another object instance.</p><br>
   * @param o The object instance to be copied into {@code this}.
   */
  public void ___copy(IMMRObject o) {

    // The copy takes over the source's identity, so after this the two objects are equal and have
    // the same hash code.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();

    // The composite is deliberately cleared rather than copied, so the copy is not attached to the
    // source's owner; the instantiator, state, meta-object and association fields are also left as
    // they were.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  // =====================================
  // IMMRObject interface

  /**
   * <p>Gets the MOF identifier of this object instance.</p><br>
   * @return The MOF identifier of this object.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * <p>Sets the MOF identifier of this object instance.</p><br>
   * @param mofId The MOF identifier of this object instance.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * <p>Returns the fully qualified name of this object.</p><br>
   * @return The qualified name of this object
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * <p>Returns the fully qualified name of this object's immediate package.</p><br>
   * @return The qualified name of this object's immediate package.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * <p>Gets the immediate namespace-package of the this object.</p><br>
   * @return The immediate namespace-package of this object.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * <p>Sets the qualified name of the this object.</p><br>
   * @param qualifiedName The qualified name of the this object.
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * <p>Sets the qualified name of the immediate package of this object.</p><br>
   * @param qualifiedNameImmediatePackage The qualified name of the immediate package of this object.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * <p>Sets the immediate namespace-package of this object.</p><br>
   * @param immediatePackage The immediate package of this object.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {

    // The root package is stored as null so that refImmediatePackage and refOutermostPackage treat
    // "in the root" and "no package" the same way.
    if (immediatePackage != null) {
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      }
      else {
        ___immediatePackage = immediatePackage;
      }
    }
    else {
      ___immediatePackage = immediatePackage;
    }

  }

  /**
   * <p>Provides a list of all instantiating objects.</p><br>
   * @return List\<IMMRObject\> The list of all instantiating objects.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // The walk follows get___Instantiator until it reaches null; a chain that loops back on itself
    // would never end.
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      // Each parent found higher up the chain is put at index 0, so the list runs from the
      // outermost instantiator down to the immediate one; for a chain A→B→C starting from this
      // object the list is [C, B, A].
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  /**
   * <p>Provides the immediate instantiating object.</p><br>
   * @return The immediate instantiating object.
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * <p>Sets the immediate instantiating object.</p><br>
   * @param instantiator The immediate instantiating object.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /**
   * <p>Specifies whether constraint violations should be thrown (runtime exception) by this object.</p><br>
   * @return Always {@code false}.
   */
  public boolean throwsConstraintViolations() {
    return false;
  }

  // =====================================
  // delegate to the container (which contains the actual implementation)

  /**
   * <p>Sets an instance of an AssociationsContainer.</p><br>
   * @param associationImpl The instance of the associations container.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The container must be set before any query or link method runs, because they all dereference
    // ___associationImpl without a null check.
    this.___associationImpl = associationImpl;

    // the association id is the qualified name of this container.
    setAssociationId(this.___qualifiedName);

    // adds properties of the association ends.
    ___associationImpl.addAssociationEndInfo(this.___qualifiedName,
      new MultiplicityTypeImpl(0, -1, false, true),
      new MultiplicityTypeImpl(0, 1, false, false),
      false,
      false);

  }

  /**
   * <p>Queries all instances that are linked to the supplied instance through the specified association end.</p><br>
   * @param queryEnd The queried association end.
   * @param queryObject The instance for which other linked instances are queried.
   * @throws TypeMismatchException if {@code queryObject} is neither an IBIConditionBasedFilter nor an IBIInputReference.
   * @throws InvalidCallException if {@code queryEnd} does not correspond to an association end of this association.
   * @return A collection of linked instances.
   */
  public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if (queryObject instanceof IBIConditionBasedFilter || queryObject instanceof IBIInputReference) {
    }
    else {
      // The exception always names IBIConditionBasedFilter as the expected type, even though an
      // IBIInputReference would also have been accepted.
      throw new TypeMismatchException((conditionBasedFilterClass == null) ? (conditionBasedFilterClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass, queryObject, ((javax.jmi.reflect.RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    // setAssociationEnds must run first; until it has found two AssociationEnd entries in the
    // meta-object's contents, ___aeFirst or ___aeSecond is still null and this cast-and-compare
    // throws a NullPointerException.
    if (((javax.jmi.reflect.RefBaseObject)___aeFirst).equals(queryEnd) || ((javax.jmi.reflect.RefBaseObject)___aeSecond).equals(queryEnd)) {
    }
    else {
      throw new InvalidCallException(queryEnd, ((javax.jmi.reflect.RefBaseObject)queryEnd).refMetaObject());
    }
    // The end is matched by object identity above and then again by name below, so an end that
    // passes here should also match by name in refQuery(String, RefObject).
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  // now delegate to the methods of the AssociationsContainer.
  // has to query the first end. therefore get the first Object (an instance of ConditionBasedFilter).
  // must be an instance of IBIConditionBasedFilter, otherwise exception will be thrown.
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
    if (queryObject instanceof IBIConditionBasedFilter) {
    }
    else {
      throw new TypeMismatchException((conditionBasedFilterClass == null) ? (conditionBasedFilterClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass, queryObject, ((javax.jmi.reflect.RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
  }

  // has to query the second end. therefore get the second Object (an instance of InputReference).
  // must be an instance of IBIInputReference, otherwise exception will be thrown.
  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
    if (queryObject instanceof IBIInputReference) {
    }
    else {
      throw new TypeMismatchException((inputReferenceClass == null) ? (inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, queryObject, ((javax.jmi.reflect.RefBaseObject)queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
  }

  // are objects of allowed types?
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end passes the type check and goes to the container unchanged, so the container
    // decides what a null end means for this query.
    if (firstEnd == null || firstEnd instanceof IBIConditionBasedFilter) {
    }
    else {
      throw new TypeMismatchException((conditionBasedFilterClass == null) ? (conditionBasedFilterClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof IBIInputReference) {
    }
    else {
      throw new TypeMismatchException((inputReferenceClass == null) ? (inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
  }

  // are objects of allowed types?
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Null ends are allowed through the type check, as in refLinkExists; the container decides how
    // to handle them when adding a link.
    if (firstEnd == null || firstEnd instanceof IBIConditionBasedFilter) {
    }
    else {
      throw new TypeMismatchException((conditionBasedFilterClass == null) ? (conditionBasedFilterClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof IBIInputReference) {
    }
    else {
      throw new TypeMismatchException((inputReferenceClass == null) ? (inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
  }

  // are objects of allowed types?
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Null ends are allowed through here as well, and the container decides how to handle them
    // when removing a link.
    if (firstEnd == null || firstEnd instanceof IBIConditionBasedFilter) {
    }
    else {
      throw new TypeMismatchException((conditionBasedFilterClass == null) ? (conditionBasedFilterClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter")) : conditionBasedFilterClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());
    }
    if (secondEnd == null || secondEnd instanceof IBIInputReference) {
    }
    else {
      throw new TypeMismatchException((inputReferenceClass == null) ? (inputReferenceClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
  }

  // lazily resolves the first and second association end from the contents of the meta-object.
  private void setAssociationEnds() {
    // Both ends are cached in transient fields, so after deserialization they are resolved again
    // from the meta-object on first use.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      java.util.Iterator iter = ((Namespace)assocMeta).getContents().iterator();
      // The first AssociationEnd found in the contents becomes the first end and the second one
      // becomes the second end; which is which depends on the order of getContents(), and that
      // order also decides which end queryFirstEnd and querySecondEnd serve.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        // Contents that are not association ends are skipped; if fewer than two ends exist, one or
        // both fields stay null and callers that dereference them will fail.
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          }
          else {
            if (___aeSecond == null) {
              ___aeSecond = (AssociationEnd)o;
            }
          }
        }
      }
    }
  }

  /**
   * <p>Returns the identifier of the association from which this association-
   *   instance is used.</p><br>
   * @return The identifier of the association.
   */
  public String getAssociationId() {
    return ___associationId;
  }

  /**
   * <p>Sets the identifier of the association from which this association-
   *   instance is used.</p><br>
   * @param newAssociationId The identifier of the association.
   */
  public void setAssociationId(String newAssociationId) {
    this.___associationId = newAssociationId;
  }

  // =====================================
  // helper methods

  /**
   * <p>Defines the layer in which the object resides.</p><br>
   * @return 1 as the layer of this object is M1.
   */
  protected int getMofLayer() {
    return 1;
  }

  // shows the complete list of existing links of this association.
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(this.getAssociationId());
  }

  // delegates to the right querying method.
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // Names are compared exactly with compareTo, so a name that differs only in case matches
    // neither end and leads to InvalidNameException.
    if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
  }

  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  // ==============================================================================
  // class variables.

  static Class refBaseObjectClass;

  static Class conditionBasedFilterClass;

  static Class inputReferenceClass;

  static Class loadClass(String className) {
    Class cls = null;
    try {
      cls = Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException is rethrown as an Error so that callers in static
      // initializers and exception-building code need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return cls;
  }

}

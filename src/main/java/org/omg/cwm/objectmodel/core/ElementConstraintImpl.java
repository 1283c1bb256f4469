/*
 * Implements the association that links model elements to the constraints on them, keeping the
 * links in a shared AssociationsContainer under an id taken from this object's qualified name.
 * setAssociationImpl must run before any query or link call, because it stores the container, sets
 * that id and registers the end multiplicities. Each link call checks its arguments against
 * ModelElement (first end) and Constraint (second end), resolves the two metamodel ends on first
 * use, and then delegates to the container. The class also keeps repository bookkeeping: a MOF id
 * that drives equals and hashCode, a lifecycle state, audit attributes, and package lookup that
 * treats the M1 root package as no package.
 */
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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class ElementConstraintImpl implements IMMRObject, IMMRAssociation, ElementConstraint {

  static final long serialVersionUID = -1398995047;

  /**
   * refBaseObjectClass has no initializer, so the value cached here is kept when its later
   * declaration is reached during static initialization.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((ElementConstraintImpl.refBaseObjectClass == null) ? (ElementConstraintImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : ElementConstraintImpl.refBaseObjectClass);

  /**
   * A string that is used for object identification.
   */
  protected String ___mofId;

  /**
   * The state of the MDR object.
   * 
   * @see com.sap.ip.mmr.StateEnum
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * The version of the generator.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The repository to which the MDR belongs to.
   */
  protected transient IRepository ___repository;

  /**
   * The metaobject that is associated with the MDR association.
   */
  protected transient RefObject ___metaObject;

  /**
   * The composite of the MDR.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * The instantiator of the MDR.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Audit system attributes are held as plain strings and copied by ___copy; ___deprecated is an
   * int whose values this class never interprets.
   */
  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /**
   * Stores the qualified name of the IMMRObject.
   */
  protected String ___qualifiedName;

  /**
   * Stores the qualified name of the immediate package of the IMMRObject.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * The RefPackage in which the current object is immediately located.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Stays null until setAssociationImpl is called, so every query and link method throws
   * NullPointerException before that.
   */
  protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

  /**
   * Set from ___qualifiedName inside setAssociationImpl; a later set___QualifiedName does not
   * update it.
   */
  protected transient String ___associationId;

  /**
   * These ends are filled on demand by setAssociationEnds, and refQuery compares against them to
   * choose the end being queried.
   */
  protected transient AssociationEnd ___aeFirst;

  protected transient AssociationEnd ___aeSecond;

  /**
   * Leaves the repository and MOF id null, so one of set___Repository, set___MofId or ___copy must
   * run before equals or hashCode, which dereference ___mofId.
   */
  public ElementConstraintImpl() {

  }

  /**
   * Each object built this way gets a new MOF id from the repository.
   */
  public ElementConstraintImpl(IRepository repository) {
    this.___repository = repository;

    ___mofId = Repository.createMofId();
  }

  /**
   * Goes through refLinkExists, so the same type checks apply, with the constrained element as the
   * first end.
   */
  public boolean exists(ModelElement ConstrainedElement, Constraint Constraint) throws JmiException {

    return refLinkExists(ConstrainedElement, Constraint);

  }

  /**
   * Asks the container directly, skipping the type check and end resolution that querySecondEnd
   * performs.
   */
  public List getConstrainedElement(Constraint Constraint) throws JmiException {

    return ___associationImpl.querySecondEnd(___associationId, Constraint);

  }

  /**
   * Like getConstrainedElement, this calls the container directly, without the ModelElement check
   * done by queryFirstEnd.
   */
  public java.util.Collection getConstraint(ModelElement ConstrainedElement) throws JmiException {

    return ___associationImpl.queryFirstEnd(___associationId, ConstrainedElement);

  }

  /**
   * Routes through refAddLink so the ModelElement and Constraint checks apply.
   */
  public boolean add(org.omg.cwm.objectmodel.core.ModelElement ConstrainedElement, org.omg.cwm.objectmodel.core.Constraint Constraint) throws javax.jmi.reflect.JmiException {

    return refAddLink(ConstrainedElement, Constraint);

  }

  /**
   * Routes through refRemoveLink with the same argument checks.
   */
  public boolean remove(org.omg.cwm.objectmodel.core.ModelElement ConstrainedElement, org.omg.cwm.objectmodel.core.Constraint Constraint) throws javax.jmi.reflect.JmiException {

    return refRemoveLink(ConstrainedElement, Constraint);

  }

  /**
   * @return <i>QualifiedName</i>::<i>mofId</i> (fully qualfied name and mofID)
   */
  public String toString() {
    // A qualified name "A.B" and MOF id "m1" give "A.B::m1 (" followed by Object.toString and ")
    // ".
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  public RefObject refMetaObject() {
    // Resolved by name through the repository on every call; setAssociationEnds casts this result
    // to Association.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.ElementConstraint", false);
  }

  /**
   * A cached package is returned unless it is the M1 root, which counts as none; otherwise a
   * stored package name other than the root is resolved through the M1 top-level package and
   * cached.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()) == true) {
        return null;
      } else {
        return ___immediatePackage;
      }
    } else if (___qualifiedNameImmediatePackage != null && !(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      return ___immediatePackage;
    }

    return null;
  }

  // returns the outer most Package for the package the model element is
  // contained by
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();

    // With no package, or with the M1 root, the M1 top-level package is the outermost package.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }

    if (("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject) rp).get___QualifiedName()) == true) {
      return ___repository.getTopLevelPackageM1();
    }

    // Asks the immediate package for its own outermost package and keeps the immediate package
    // when that answer is null.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();

      if (rp_ != null) {
        // set rp to current outermost package
        rp = rp_;
      }
    }

    // return the current outermost package or the root package
    return rp;

  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * Verifies the constraints of the MDR.
   * 
   * @param deepVerify
   *          Specifies whether the verification should recursavly dive into the
   *          containment.
   * @return A list of VerificationExceptions.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    // Returns the Verifyer's list of VerificationExceptions for this object.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * @return <tt>true</tt> if the MOFids are identical.
   */
  public boolean equals(Object other) {
    // A RefBaseObject is compared by its MOF id and a String is taken as a MOF id; any other
    // argument leaves otherMofId null, so the result is false when ___mofId is set.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }

    return ___mofId.equals(otherMofId);
  }

  /**
   * @return hashCode of the ___mofId;
   */
  public int hashCode() {
    // Hashes the same MOF id that equals compares.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {

    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {

    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {

    return ___state;
  }

  public void set___State(StateEnum state) {

    // StateEnum.changeState receives both the current and the requested state and decides the
    // stored result, which may differ from the requested one.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {

    return ___generatorVersion;
  }

  // start: system attributes get/set methods
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, package and audit attributes; the composite is cleared, and the state,
   * instantiator, association container, id and ends keep their current values.
   */
  public void ___copy(IMMRObject o) {
    // copy System Attributes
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

  // end: system attributes get/set methods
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
    // The M1 root package is stored as null, so refImmediatePackage treats it the same as having
    // no package.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") == true) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * 
   * @return list of the ancestors (instantiators) of this object, outermost
   *         first.
   */
  public List get___ListOfInstantiators() {
    IMMRObject parent;
    ArrayList list = new ArrayList(1);

    // build instantiator list
    for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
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
    // Always true for this association.
    return true;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    // The id must be set first, because the end information below is registered in the container
    // under that same id.
    this.setAssociationId(___qualifiedName);

    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, true, true), new MultiplicityTypeImpl(0, -1, false, true), false, false);
  }

  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Accepts an object of either end type here; the stricter per-end check comes later, so a
    // ModelElement queried on the second end still fails in querySecondEnd with
    // TypeMismatchException.
    if (!(queryObject instanceof ModelElement) && !(queryObject instanceof Constraint)) {
      throw new javax.jmi.reflect.TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, queryObject, queryObject.refMetaObject());
    }
    setAssociationEnds();
    // Only the two ends of this association's metaobject are accepted as queryEnd.
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }

    // Dispatches by end name, so the choice of end rests on the names of the resolved ends.
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  public List queryFirstEnd(RefObject queryObject) {
    // The first end is queried only with a ModelElement.
    if (queryObject instanceof ModelElement) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    } else {
      throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, queryObject, queryObject.refMetaObject());
    }
  }

  public List querySecondEnd(RefObject queryObject) {
    // The second end is queried only with a Constraint.
    if (queryObject instanceof Constraint) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    } else {
      throw new TypeMismatchException(constraintClass == null ? (constraintClass = loadClass("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, queryObject, queryObject.refMetaObject());
    }
  }

  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

    // A null end skips its type check and is handed to the container unchanged.
    if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Constraint)) {
      throw new TypeMismatchException(constraintClass == null ? (constraintClass = loadClass("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, secondEnd, secondEnd.refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

    // Same checks as refLinkExists; the container's boolean result is returned as is.
    if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Constraint)) {
      throw new TypeMismatchException(constraintClass == null ? (constraintClass = loadClass("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, secondEnd, secondEnd.refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

    // Null ends pass through unchecked, as in refAddLink.
    if (firstEnd != null && !(firstEnd instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Constraint)) {
      throw new TypeMismatchException(constraintClass == null ? (constraintClass = loadClass("org.omg.cwm.objectmodel.core.Constraint")) : constraintClass, secondEnd, secondEnd.refMetaObject());
    }

    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds() {
    // Takes the first two AssociationEnd entries of the metaobject's contents in iteration order;
    // once both are set this does nothing, and if fewer than two exist the search runs again on
    // the next call.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();

      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd) o;
          } else if (___aeSecond == null) {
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
   * End names must match exactly (compareTo equal to 0); a name matching neither end throws
   * InvalidNameException.
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }

    return c;
  }

  
  /**
   * The MOF id overloads skip type checks and pass the id string straight to the container.
   */
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  public List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * Filled by loadClass on first use and reused afterwards.
   */
  static Class refBaseObjectClass;
  static Class modelElementClass;
  static Class constraintClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError and keeps the original message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

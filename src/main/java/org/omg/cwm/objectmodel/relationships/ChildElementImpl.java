/*
 * Represents one M1-layer association whose first end holds Classifier objects and whose second
 * end holds Generalization objects, pairing a child classifier with its generalizations. No links
 * are stored here: queries, adds, removes and existence checks all go to a shared
 * AssociationsContainer under an association id equal to the qualified name. So
 * set___QualifiedName must run before setAssociationImpl, and setAssociationImpl must run before
 * any link call. The two association ends are read lazily from the metaobject that the repository
 * returns for this association. Identity rests on the MOF id; the remaining state is repository
 * bookkeeping such as timestamps, release and package placement.
 */
package org.omg.cwm.objectmodel.relationships;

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

import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.Classifier;

public class ChildElementImpl implements IMMRObject, IMMRAssociation, ChildElement {

  static final long serialVersionUID = 1518535840;

  /**
   * The logging location is keyed on the RefBaseObject class. refBaseObjectClass has no
   * initializer of its own, so the value cached here during static initialization is kept.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
      (ChildElementImpl.refBaseObjectClass == null) ? (ChildElementImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : ChildElementImpl.refBaseObjectClass);

  protected String ___mofId;

  /**
   * Fields marked transient are left out of Java serialization. A newly built object starts in
   * STATE_NEW.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * Set through set___ImmediateComposite and reset to null by ___copy.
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
   * Cache for the package named by ___qualifiedNameImmediatePackage. Null means either not yet
   * resolved or the M1 root package.
   */
  protected transient RefPackage ___immediatePackage = null;

  protected transient AssociationsContainer ___associationImpl;

  /**
   * Key under which this association's links are kept in the container. setAssociationImpl sets it
   * from the qualified name.
   */
  protected transient String ___associationId;

  /**
   * First and second AssociationEnd of the metaobject, in content order. They stay null until
   * setAssociationEnds fills them.
   */
  protected transient javax.jmi.model.AssociationEnd ___aeFirst;

  protected transient javax.jmi.model.AssociationEnd ___aeSecond;

  /**
   * Leaves the MOF id null, so set___MofId or ___copy must run before equals or hashCode is used.
   */
  public ChildElementImpl() {
  }

  /**
   * Gives the object a fresh MOF id, but no qualified name or association container yet.
   */
  public ChildElementImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  public boolean exists(Classifier child, Generalization generalization) throws JmiException {
    return refLinkExists(child, generalization);
  }

  /**
   * Passes the generalization as the second-end object and returns only the first element of the
   * result. It returns null when nothing is linked. It skips the type check and end loading done
   * by querySecondEnd(RefObject).
   */
  public Classifier getChild(Generalization generalization) throws JmiException {
    Collection col = this.___associationImpl.querySecondEnd(this.___associationId, generalization);
    Classifier result = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      result = (Classifier) iter.next();
    }
    return result;
  }

  /**
   * Passes the child as the first-end object and returns the container's collection unchanged,
   * with no type check or end loading.
   */
  public Collection getGeneralization(Classifier child) throws JmiException {
    return this.___associationImpl.queryFirstEnd(this.___associationId, child);
  }

  public boolean add(Classifier child, Generalization generalization) throws JmiException {
    return refAddLink(child, generalization);
  }

  public boolean remove(Classifier child, Generalization generalization) throws JmiException {
    return refRemoveLink(child, generalization);
  }

  /**
   * Builds "qualifiedName::mofId (Object.toString) " and prints "null" for any field that is
   * unset.
   */
  public String toString() {
    return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(
        super.toString()).append(") ").toString();
  }

  /**
   * Looks the metaobject up by its fixed qualified name on every call. setAssociationEnds casts
   * the result to Association.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Relationships.ChildElement", false);
  }

  /**
   * A cached M1 root package is reported as null but stays cached. With no cache, the package is
   * resolved from its qualified name unless that name is null or the root, and the result is
   * cached. Otherwise it returns null.
   */
  public RefPackage refImmediatePackage() {
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      if (this.___qualifiedNameImmediatePackage != null
          && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }

  /**
   * A missing or root immediate package makes the repository's top-level M1 package the outermost
   * one.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no enclosing package the repository's M1 top-level package is outermost.
      return ___repository.getTopLevelPackageM1();
    }
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    else {
      // Climbs to the enclosing package's own outermost package and keeps the immediate package if
      // that call yields null.
      if (null != rp && !rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        if (null != rp_) {
          rp = rp_;
        }
      }
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean isDeep) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, isDeep);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;

  }

  /**
   * Matches on MOF id, so a plain String equal to this object's id also counts as equal. Any other
   * type compares against null and gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return this.___state;
  }

  /**
   * The stored state is whatever StateEnum.changeState derives from the current and requested
   * states, so it need not be the requested value.
   */
  public void set___State(StateEnum state) {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * Returns the same literal that ___generatorVersion holds.
   */
  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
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
   * Takes over identity, repository, naming, package and audit fields from o. It clears the
   * composite and leaves state, instantiator and association fields as they were.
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
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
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

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The M1 root is stored as null, so refImmediatePackage later resolves the package from its
   * qualified name instead.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null) {
      if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
        return;
      }
    }
    this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain outward and inserts each one at the front, so the outermost comes
   * first. For example, if B instantiated this object and A instantiated B, the result is [A, B].
   * It is empty when there is no instantiator.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Uses the current qualified name as the association id and registers the end multiplicities:
   * first end lower 1 and upper 1, second end lower 0 and upper -1.
   */
  public void setAssociationImpl(AssociationsContainer impl) {
    ___associationImpl = impl;
    this.setAssociationId(this.___qualifiedName);
    ___associationImpl.addAssociationEndInfo(this.___qualifiedName,
        new MultiplicityTypeImpl(1, 1, false, false),
        new MultiplicityTypeImpl(0, -1, false, true), false, false);
  }

  /**
   * Admits either end type here and then dispatches by end name, where the stricter per-end check
   * applies. An end that is not one of the two loaded ends raises InvalidCallException.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if (!(queryObject instanceof Classifier || queryObject instanceof Generalization)) { throw new TypeMismatchException(
        (classifierClass == null) ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
                : classifierClass, queryObject, queryObject.refMetaObject()); }

    // The ends are loaded lazily before they are compared.
    setAssociationEnds();
    if (this.___aeFirst.equals(queryEnd) || this.___aeSecond.equals(queryEnd)) { return refQuery(((javax.jmi.model.AssociationEnd) queryEnd)
        .getName(), queryObject); }

    throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
  }

  /**
   * The query object must be a Classifier, the first-end type.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof Classifier)) { throw new TypeMismatchException(
        (classifierClass == null) ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
                : classifierClass, queryObject, queryObject.refMetaObject()); }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * The query object must be a Generalization, the second-end type.
   */
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof Generalization)) { throw new TypeMismatchException(
        (generalizationClass == null) ? (generalizationClass = loadClass("org.omg.cwm.objectmodel.relationships.Generalization"))
                : generalizationClass, queryObject, queryObject.refMetaObject()); }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * A null end passes the type checks and goes to the container as it is. A non-null end of the
   * wrong type raises TypeMismatchException naming the expected class.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof Classifier)) { throw new TypeMismatchException(
        (classifierClass == null) ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
                : classifierClass, firstEnd, firstEnd.refMetaObject()); }

    if (secondEnd != null && !(secondEnd instanceof Generalization)) { throw new TypeMismatchException(
        (generalizationClass == null) ? (generalizationClass = loadClass("org.omg.cwm.objectmodel.relationships.Generalization"))
                : generalizationClass, secondEnd, secondEnd.refMetaObject()); }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof Classifier)) { throw new TypeMismatchException(
        (classifierClass == null) ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
                : classifierClass, firstEnd, firstEnd.refMetaObject()); }

    if (secondEnd != null && !(secondEnd instanceof Generalization)) { throw new TypeMismatchException(
        (generalizationClass == null) ? (generalizationClass = loadClass("org.omg.cwm.objectmodel.relationships.Generalization"))
                : generalizationClass, secondEnd, secondEnd.refMetaObject()); }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof Classifier)) { throw new TypeMismatchException(
        (classifierClass == null) ? (classifierClass = loadClass("org.omg.cwm.objectmodel.core.Classifier"))
                : classifierClass, firstEnd, firstEnd.refMetaObject()); }

    if (secondEnd != null && !(secondEnd instanceof Generalization)) { throw new TypeMismatchException(
        (generalizationClass == null) ? (generalizationClass = loadClass("org.omg.cwm.objectmodel.relationships.Generalization"))
                : generalizationClass, secondEnd, secondEnd.refMetaObject()); }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Takes the first two AssociationEnd entries found in the metaobject's contents. If fewer exist,
   * the missing end stays null and the search repeats on the next call.
   */
  private void setAssociationEnds() {
    if (this.___aeFirst == null || this.___aeSecond == null) {
      javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // Stops scanning as soon as both ends are set.
      while (iter.hasNext() && (this.___aeFirst == null || this.___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof javax.jmi.model.AssociationEnd) {
          if (this.___aeFirst == null) {
            this.___aeFirst = (javax.jmi.model.AssociationEnd) o;
          }
          else if (this.___aeSecond == null) {
            this.___aeSecond = (javax.jmi.model.AssociationEnd) o;
          }
        }
      }
    }
  }

  public String getAssociationId() {
    return this.___associationId;
  }

  public void setAssociationId(String associationId) {
    this.___associationId = associationId;
  }

  /**
   * Objects of this class belong to MOF layer M1.
   */
  protected int getMofLayer() {
    return 1;
  }

  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Ends are loaded first so that their names can be compared. The first end's name is checked
   * before the second's, and an unknown name raises InvalidNameException.
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (this.___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    }
    else if (this.___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * These id-based queries do no type check, because only a MOF id string is given.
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
    return this.___associationImpl;
  }

  // class objects resolved lazily by name
  static Class refBaseObjectClass;

  /**
   * Class objects used as the expected type in TypeMismatchException, loaded the first time a
   * mismatch needs them.
   */
  static Class classifierClass;

  static Class generalizationClass;

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers and static
   * initializers need no checked handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

}

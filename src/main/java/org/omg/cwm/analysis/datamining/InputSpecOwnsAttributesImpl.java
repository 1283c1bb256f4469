/*
 * Keeps the links between ApplicationInputSpecification objects (first end) and
 * ApplicationAttribute objects (second end) in a shared AssociationsContainer, keyed by an
 * association id, and also holds the repository bookkeeping every model object carries. The typed
 * methods (exists, add, remove, getInputSpec, getInputAttribute) pass their calls to the
 * reflective ref* and query methods. Those methods check the type of each end, fill the cached end
 * metadata, and then hand the work to the container. setAssociationImpl must run after the
 * qualified name is set, because that name becomes the association id; until it runs, every
 * container call fails with a NullPointerException.
 */
package org.omg.cwm.analysis.datamining;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class InputSpecOwnsAttributesImpl implements IMMRObject, IMMRAssociation, InputSpecOwnsAttributes {

  static final long serialVersionUID = -1837954423L;
  /**
   * Looks up RefBaseObject by name when the class loads and caches the Class in
   * refBaseObjectClass; if the class is missing, classForName turns that into a
   * NoClassDefFoundError and class loading fails.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(InputSpecOwnsAttributesImpl.refBaseObjectClass == null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : InputSpecOwnsAttributesImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Starts as NEW; set___State passes both the current and the requested state through
   * StateEnum.changeState instead of assigning the new one directly.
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
   * This field and the ones below hold the container wiring and the cached end metadata; they are
   * transient, so they are not part of the serialized form and must be set again through
   * setAssociationImpl and setAssociationEnds.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;
  static Class refBaseObjectClass;
  /**
   * Filled on first use in the TypeMismatchException expressions and reused after that, in the
   * same way as refBaseObjectClass.
   */
  static Class applicationInputSpecificationClass;
  static Class applicationAttributeClass;

  /**
   * Leaves the repository and the MOF id null, so equals and hashCode throw until set___MofId or
   * ___copy supplies an id.
   */
  public InputSpecOwnsAttributesImpl() {
    super();
  }

  public InputSpecOwnsAttributesImpl(IRepository repository) {
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(ApplicationInputSpecification InputSpec, ApplicationAttribute InputAttribute) throws JmiException {
    return refLinkExists(InputSpec, InputAttribute);
  }

  /**
   * Returns only the first element of the container's second-end query, or null when the result is
   * null or empty.
   */
  public ApplicationInputSpecification getInputSpec(ApplicationAttribute InputAttribute) throws JmiException {
    Collection col = ___associationImpl.querySecondEnd(___associationId, InputAttribute);
    ApplicationInputSpecification o = null;
    if (col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (ApplicationInputSpecification) iter.next();
    }
    return o;
  }

  public Collection getInputAttribute(ApplicationInputSpecification InputSpec) throws JmiException {
    return ___associationImpl.queryFirstEnd(___associationId, InputSpec);
  }

  public boolean add(ApplicationInputSpecification InputSpec, ApplicationAttribute InputAttribute) throws JmiException {
    return refAddLink(InputSpec, InputAttribute);
  }

  public boolean remove(ApplicationInputSpecification InputSpec, ApplicationAttribute InputAttribute) throws JmiException {
    return refRemoveLink(InputSpec, InputAttribute);
  }

  public String toString() {
    // Produces "<qualifiedName>::<mofId> (<Object.toString>) ", where a name that is not yet set
    // prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looks up the metaobject by a fixed qualified name on every call; setAssociationEnds depends
    // on this result being an Association.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.InputSpecOwnsAttributes", false);
  }

  /**
   * A cached root package is reported as null. With no cache, the package is resolved by name
   * through the top-level M1 package and cached, but only when a name is set and is not the root
   * name; otherwise null is returned.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }

  /**
   * No immediate package, or the root package, maps to the repository's top-level M1 package. Any
   * other package is asked for its own outermost package, and the immediate package is kept if
   * that answer is null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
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

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Identity rests on the MOF id alone. Another RefBaseObject is compared by its refMofId, and a
   * String is taken as an id, so equals("X") is true when ___mofId is "X". Any other argument
   * gives null, and the result is false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    return ___mofId.equals(otherMofId);
  }

  /**
   * Uses the same MOF id as equals, so two objects that are equal also share a hash code.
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

  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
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

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies identity, package and audit data but sets the composite to null. State, instantiator,
   * association container, association id and cached ends stay as they were.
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
   * A root package is stored as null, so refImmediatePackage later reports it as no package.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward and puts each newer ancestor at the front. For this→A→B
   * the list ends as [B, A]: the outermost ancestor comes first and the direct instantiator last.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Always true, so in refAddLink a link across packages is refused unless the other end returns
   * false here.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Takes the association id from ___qualifiedName, so set___QualifiedName must be called first.
   * It then registers the end multiplicities for that id with the container.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(1, -1, false, true), true, false);
  }

  /**
   * Accepts an object of either end type. The end must be one of this association's two cached
   * ends, and the call is then sent on by end name, where the object is checked again against the
   * type of that particular end.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    if (!(queryObject instanceof ApplicationInputSpecification) && !(queryObject instanceof ApplicationAttribute))
      throw new TypeMismatchException(applicationInputSpecificationClass == null ? applicationInputSpecificationClass = classForName("org.omg.cwm.analysis.datamining.ApplicationInputSpecification") : applicationInputSpecificationClass, queryObject, queryObject.refMetaObject());
    // The cached ends are filled here before they are compared.
    setAssociationEnds();
    // An end object that belongs to some other association is rejected with InvalidCallException.
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    else
      return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Only an ApplicationInputSpecification can be looked up from the first end; any other type
   * throws TypeMismatchException.
   */
  public List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof ApplicationInputSpecification))
      throw new TypeMismatchException(applicationInputSpecificationClass == null ? applicationInputSpecificationClass = classForName("org.omg.cwm.analysis.datamining.ApplicationInputSpecification") : applicationInputSpecificationClass, queryObject, queryObject.refMetaObject());
    else {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }
  }

  /**
   * Only an ApplicationAttribute can be looked up from the second end.
   */
  public List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof ApplicationAttribute))
      throw new TypeMismatchException(applicationAttributeClass == null ? applicationAttributeClass = classForName("org.omg.cwm.analysis.datamining.ApplicationAttribute") : applicationAttributeClass, queryObject, queryObject.refMetaObject());
    else {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }
  }

  /**
   * A null end passes both type checks, and the container decides how to treat it.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof ApplicationInputSpecification))
      throw new TypeMismatchException(applicationInputSpecificationClass == null ? applicationInputSpecificationClass = classForName("org.omg.cwm.analysis.datamining.ApplicationInputSpecification") : applicationInputSpecificationClass, firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof ApplicationAttribute))
      throw new TypeMismatchException(applicationAttributeClass == null ? applicationAttributeClass = classForName("org.omg.cwm.analysis.datamining.ApplicationAttribute") : applicationAttributeClass, secondEnd, secondEnd.refMetaObject());
    else {
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }
  }

  /**
   * Checks the type of each end, then applies the closure rule. Ends whose outermost packages
   * differ are refused when either end is not an IMMRObject, or when both report
   * throwsConstraintViolations. If secondEnd returns false there, a link across packages is still
   * added.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof ApplicationInputSpecification))
      throw new TypeMismatchException(applicationInputSpecificationClass == null ? applicationInputSpecificationClass = classForName("org.omg.cwm.analysis.datamining.ApplicationInputSpecification") : applicationInputSpecificationClass, firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof ApplicationAttribute))
      throw new TypeMismatchException(applicationAttributeClass == null ? applicationAttributeClass = classForName("org.omg.cwm.analysis.datamining.ApplicationAttribute") : applicationAttributeClass, secondEnd, secondEnd.refMetaObject());
    // The packages are compared by reference (!=), not with equals.
    if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage()) {
      if (!(firstEnd instanceof IMMRObject) || !(secondEnd instanceof IMMRObject))
        throw new ClosureViolationException(firstEnd, secondEnd);
      if (((IMMRObject) firstEnd).throwsConstraintViolations() && ((IMMRObject) secondEnd).throwsConstraintViolations())
        throw new ClosureViolationException(firstEnd, secondEnd);
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Unlike refAddLink, removing a link does not apply the closure check across packages.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof ApplicationInputSpecification))
      throw new TypeMismatchException(applicationInputSpecificationClass == null ? applicationInputSpecificationClass = classForName("org.omg.cwm.analysis.datamining.ApplicationInputSpecification") : applicationInputSpecificationClass, firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof ApplicationAttribute))
      throw new TypeMismatchException(applicationAttributeClass == null ? applicationAttributeClass = classForName("org.omg.cwm.analysis.datamining.ApplicationAttribute") : applicationAttributeClass, secondEnd, secondEnd.refMetaObject());
    else {
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }
  }

  /**
   * Does its work only while an end is still missing. It takes the first two AssociationEnd
   * entries in the order of the metaobject's contents, the first one becoming ___aeFirst, and
   * stops once both are found.
   */
  private void setAssociationEnds() {
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      // Items that are not ends are skipped, and the loop ends early once both slots are filled.
      for (Iterator iter = assocMeta.getContents().iterator(); iter.hasNext() && (___aeFirst == null || ___aeSecond == null);) {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
          if (___aeFirst == null)
            ___aeFirst = (AssociationEnd) o;
          else if (___aeSecond == null)
            ___aeSecond = (AssociationEnd) o;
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

  /**
   * Returns every link stored under this association id; the ends are filled first so that later
   * name-based queries see the same metadata.
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Matches endName against the first end's name and then the second's. If it names the first end,
   * queryFirstEnd runs and requires an ApplicationInputSpecification. A name matching neither end
   * throws InvalidNameException.
   */
  public Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    if (___aeFirst.getName().compareTo(endName) == 0)
      c = queryFirstEnd(queryObject);
    else if (___aeSecond.getName().compareTo(endName) == 0)
      c = querySecondEnd(queryObject);
    else
      throw new InvalidNameException(endName);
    return c;
  }

  /**
   * Looks up by MOF id string, so no type check can be done on the argument.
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
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the call
   * can sit inside static initializers and inline conditional expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

/*
 * Holds a range entry made of a name, a visibility, a sign, an option and low and high data
 * values, as a repository object that can also be read and written by feature name through the JMI
 * reflective calls. Typed setters and refSetValue store into the private fields and pass the
 * object's state through StateEnum.changeState with STATE_CHANGED, while low and high are attached
 * to this object as their composite only by setLow and setHigh. Namespace, classifier and the
 * dependency collections live in the repository's associations container rather than in fields, so
 * those calls need a repository to be set first. Equality and hashing rest on the mofId alone, and
 * refDelete removes the owned values, then the repository links, then the class instance.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBISapNumericValueRangeImpl implements Serializable, IMMRObject, IBISapNumericValueRange {

  static final long serialVersionUID = 1777358503L;

  /**
   * Resolved once when the class is initialised; refBaseObjectClass is declared further down but,
   * as a static field, is already null here, so the first evaluation loads the class and caches it
   * in that field.
   */
  protected static final Location ___location = Utilities
      .getUtilities()
      .getLocation(
          (IBISapNumericValueRangeImpl.refBaseObjectClass == null)
              ? (IBISapNumericValueRangeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
              : IBISapNumericValueRangeImpl.refBaseObjectClass);

  /**
   * Sole identity of the object: equals and hashCode compare only this value, so it must be set,
   * by the repository constructors, ___copy or set___MofId, before either is called.
   */
  protected String ___mofId;

  /**
   * Transient, so a deserialized instance gets null here rather than STATE_NEW, because field
   * initialisers do not run on deserialization of a Serializable class.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";

  /**
   * Not serialized; a deserialized copy has no repository until set___Repository is called, and
   * every association query and refDelete dereference it.
   */
  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * Set by a parent's setLow or setHigh through set___ImmediateComposite, and read by the
   * composition check in those setters on other instances.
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
   * Lazily filled by refImmediatePackage from ___qualifiedNameImmediatePackage; stays null when
   * this object sits directly under the root package.
   */
  protected transient RefPackage ___immediatePackage = null;

  private String __name;

  private VisibilityKind __visibility;

  private IBISapRangeSignType __sign;

  private IBIRelationalOperatorType __option;

  private IBIAnyDataValue __low;

  private IBIAnyDataValue __high = null;

  static Class refBaseObjectClass;

  /**
   * Leaves repository and mofId null, so equals, hashCode and the association calls fail until
   * they are supplied, for example through ___copy.
   */
  public IBISapNumericValueRangeImpl() {

  }

  public IBISapNumericValueRangeImpl(final IRepository repository) {
    this.___repository = repository;
    // A fresh mofId per instance gives each new object its own equality identity.
    this.___mofId = Repository.createMofId();
  }

  public String getName() {
    return this.__name;
  }

  public void setName(final String newValue) {
    this.__name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() {
    return this.__visibility;
  }

  public void setVisibility(final VisibilityKind newValue) {
    this.__visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBISapRangeSignType getSign() {
    return this.__sign;
  }

  public void setSign(final IBISapRangeSignType newValue) {
    this.__sign = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBIRelationalOperatorType getOption() {
    return this.__option;
  }

  public void setOption(final IBIRelationalOperatorType newValue) {
    this.__option = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBIAnyDataValue getLow() {
    return this.__low;
  }

  /**
   * A value already owned by a different composite is refused with CompositionViolationException;
   * an unowned value, or one already owned by this object, is accepted and claimed. The argument
   * must also implement RefObject and IMMRObject, or the casts throw ClassCastException. Null
   * skips the checks and just clears the field.
   */
  public void setLow(final IBIAnyDataValue newValue) {
    if (newValue != null) {
      if (((RefObject) newValue).refImmediateComposite() != null
          && ((RefObject) newValue).refImmediateComposite() != this) {
        throw new CompositionViolationException(newValue, null);
      }
      ((IMMRObject) newValue).set___ImmediateComposite(this);
    }

    this.__low = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBIAnyDataValue getHigh() {
    return this.__high;
  }

  /**
   * Same composition rule as setLow: ownership by another composite throws, otherwise this object
   * becomes the value's composite, and null simply clears the slot.
   */
  public void setHigh(final IBIAnyDataValue newValue) {
    if (newValue != null) {
      if (((RefObject) newValue).refImmediateComposite() != null
          && ((RefObject) newValue).refImmediateComposite() != this) {
        throw new CompositionViolationException(newValue, null);
      }

      ((IMMRObject) newValue).set___ImmediateComposite(this);
    }

    this.__high = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Reads the first-end objects linked to this one under the client-dependency association in
   * associations container 1; the same query pattern serves getConstraint and getImporter.
   */
  public Collection getClientDependency() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public Collection getConstraint() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public Collection getImporter() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",
            this);
  }

  public Namespace getNamespace() {
    // Returns the first object linked under the ownership association, or null when the query
    // gives null or an empty list, so only one namespace is ever reported.
    final List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  	Object o = null;
  	if (list != null && list.size() > 0)
  		o = list.iterator().next(); 
    return (Namespace)o;
  }

  public void setNamespace(final Namespace newValue) {
    // Adds a link through the repository; no field changes and the object's state is not marked
    // changed.
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this,
        newValue);
  }

  public Classifier getClassifier() {
    // Like getNamespace: the first linked classifier, or null when none is linked.
    final List list =
        this.___repository.getAssociationsContainer(1).queryFirstEnd(
            "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (Classifier) o;
  }

  public void setClassifier(final Classifier newValue) {
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier",
        this, newValue);
  }

  /**
   * Assigns low and high directly, without the composite checks and claiming that setLow and
   * setHigh perform, and leaves the state at STATE_NEW.
   */
  public IBISapNumericValueRangeImpl(final IRepository repository, final String name, final VisibilityKind visibility,
      final IBISapRangeSignType sign, final IBIRelationalOperatorType option, final IBIAnyDataValue low,
      final IBIAnyDataValue high) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();

    this.__name = name;
    this.__visibility = visibility;
    this.__sign = sign;
    this.__option = option;
    this.__low = low;
    this.__high = high;
  }

  /**
   * Builds "qualifiedName::mofId(name='…',visibility='…',sign='…',option='…',low='…',high='…')" by
   * reading each attribute through refGetValue; a null value prints as 'null'. Any value longer
   * than 20 characters is cut, so a 25-character name shows its first 20 characters followed by
   * "...".
   */
  public String toString() {
    final int maxValueLen = 20;
    String description = this.___qualifiedName + "::" + this.___mofId + "(";
    Object atrV = refGetValue("name");
    String atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    description = description + "name" + "=" + "'" + atrValue + "'";
    description = description + ",";
    atrV = refGetValue("visibility");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    description = description + "visibility" + "=" + "'" + atrValue + "'";
    description = description + ",";
    atrV = refGetValue("sign");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    description = description + "sign" + "=" + "'" + atrValue + "'";
    description = description + ",";
    atrV = refGetValue("option");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    description = description + "option" + "=" + "'" + atrValue + "'";
    description = description + ",";
    atrV = refGetValue("low");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    description = description + "low" + "=" + "'" + atrValue + "'";
    description = description + ",";
    atrV = refGetValue("high");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    description = description + "high" + "=" + "'" + atrValue + "'";
    description = description + ")";
    return description;
  }

  /* interface javax.jmi.reflect.RefBaseObject { */
  public RefObject refMetaObject() {
    // Looks the metaobject up by its fixed qualified name on every call instead of using the
    // ___metaObject field; the repository must also implement IRepositoryM2 for the cast.
    return ((IRepositoryM2) this.___repository)
        .selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange", false);
  }

  /**
   * A cached root package is reported as null. With no cache, the package is resolved by qualified
   * name from the M1 top-level package and cached, unless that name is null or the root marker, in
   * which case null is returned.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (this.___qualifiedNameImmediatePackage != null
        && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      this.___immediatePackage = ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(
          this.___qualifiedNameImmediatePackage);
    }

    return this.___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    // Climbs through the immediate package's own refOutermostPackage, falling back to the
    // immediate package itself when that call yields null.
    final RefPackage rp = refImmediatePackage();

    if (rp == null) {
      return (RefPackage) this;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return (RefPackage) this;
    }

    if (!(rp == null || ((RefBaseObject) rp).equals(this))) {
      final RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();

      if (rp_ != null) {
        return rp_;
      }
    }

    return rp;

  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(final boolean deepVerify) {
    // A new Verifyer is created per call; deepVerify is passed through unchanged.
    final Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /* } interface javax.jmi.reflect.RefBaseObject */

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(final IRepository repository) {
    this.___repository = repository;
  }

  /* interface Object { */
  public boolean equals(final Object other) {
    // Accepts either another repository object, compared by its mofId, or a bare String taken as a
    // mofId; anything else gives an otherMofId of null and therefore false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }

    return this.___mofId.equals(otherMofId);
  }

  /**
   * Consistent with equals for repository objects, since both use only the mofId.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /* } interface Object */

  /* interface IMMRObject { */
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
    // The resulting state is whatever StateEnum.changeState derives from the current and requested
    // states, not necessarily the requested one.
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

  /**
   * Takes over identity, repository, package names and audit fields from the source, but not
   * state, instantiator or metaobject, and clears the composite so this copy is owned by nobody.
   * Attribute values are taken only when the source is an IBISapNumericValueRange; otherwise the
   * existing ones are kept.
   */
  public void ___copy(final IMMRObject o) {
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

    if (o instanceof IBISapNumericValueRange) {
      this.__name = ((IBISapNumericValueRange) o).getName();
      this.__visibility = ((IBISapNumericValueRange) o).getVisibility();
      this.__sign = ((IBISapNumericValueRange) o).getSign();
      this.__option = ((IBISapNumericValueRange) o).getOption();
      this.__low = ((IBISapNumericValueRange) o).getLow();
      this.__high = ((IBISapNumericValueRange) o).getHigh();
    }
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
    // The root package is stored as null so that callers treat this object as top-level, the same
    // mapping refImmediatePackage applies when reading.
    if (immediatePackage != null
        && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      // top of the hierarchy is reached
      this.___immediatePackage = null;
    }
    else
      this.___immediatePackage = immediatePackage;
  }

  public List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    // comes first: with this→A→B the list grows from [A] to [B, A]. The object itself is never
    // included, and no instantiator gives an empty list.
    final ArrayList list = new ArrayList(1);

    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    }

    return list;

  }

  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(final IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  /* } interface IMMRObject */

  /* interface RefObject { */
  public void refSetValue(final RefObject feature, final Object value) {
    // A null feature or one that is not a ModelElement is ignored silently; otherwise the
    // feature's name selects the attribute.
    if (feature == null || !(feature instanceof ModelElement)) {
      return;
    }
    refSetValue(((ModelElement) feature).getName(), value);
  }

  /**
   * A null name throws InvalidNameException and an unknown name throws InvalidCallException; a
   * value of the wrong type fails its cast with ClassCastException. Low and high are stored here
   * without the composite checks of setLow and setHigh, which lets refDelete clear them, and only
   * the six field attributes mark the object changed.
   */
  public void refSetValue(final String featureName, final Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    if (featureName.compareTo("name") == 0) {
      this.__name = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("sign") == 0) {
      this.__sign = (IBISapRangeSignType) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("option") == 0) {
      this.__option = (IBIRelationalOperatorType) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("low") == 0) {
      this.__low = (IBIAnyDataValue) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("high") == 0) {
      this.__high = (IBIAnyDataValue) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      final Collection c = getClientDependency();
      c.add((Collection) value);
    }
    else if (featureName.compareTo("constraint") == 0) {
      final Collection c = getConstraint();
      c.add((Collection) value);
    }
    else if (featureName.compareTo("importer") == 0) {
      final Collection c = getImporter();
      c.add((Collection) value);
    }
    else if (featureName.compareTo("namespace") == 0) {
      // Namespace and classifier go through the repository link setters, so no field or state
      // changes.
      setNamespace((Namespace) value);
    }
    else if (featureName.compareTo("classifier") == 0) {
      setClassifier((Classifier) value);
    }

    else
      throw new InvalidCallException(featureName, null, "refSetValue()");

  }

  public Object refGetValue(final RefObject feature) {
    // Returns null rather than throwing for a feature that is not a ModelElement.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * Same name dispatch as refSetValue: null throws InvalidNameException, an unknown name throws
   * InvalidCallException, and the five link features are answered by fresh repository queries.
   */
  public Object refGetValue(final String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName);

    if (featureName.compareTo("name") == 0) {
      return this.__name;
    }
    else if (featureName.compareTo("visibility") == 0) {
      return this.__visibility;
    }
    else if (featureName.compareTo("sign") == 0) {
      return this.__sign;
    }
    else if (featureName.compareTo("option") == 0) {
      return this.__option;
    }
    else if (featureName.compareTo("low") == 0) {
      return this.__low;
    }
    else if (featureName.compareTo("high") == 0) {
      return this.__high;
    }
    else if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }
    else if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }
    else if (featureName.compareTo("importer") == 0) {
      return getImporter();
    }
    else if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }
    else if (featureName.compareTo("classifier") == 0) {
      return getClassifier();
    }

    else
      throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Returns null for every request; no operation is dispatched.
   */
  public Object refInvokeOperation(final RefObject requestedOperation, final List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(final String requestedOperation, final List args) throws RefException {
    return null;
  }

  public boolean refIsInstanceOf(final RefObject objType, final boolean considerSubtypes) {
    boolean flag = false;

    // objType must be a MofClass, or this cast throws ClassCastException.
    final MofClass mc = (MofClass) objType;
    // The direct match compares this object's stored qualified name with the type's qualified name
    // after encoding it through Utilities.
    flag =
        this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(
            ((ModelElement) mc).getQualifiedName())) == 0;

    if (!flag && considerSubtypes) {
      // For the subtype case, the loop stops at the first supertype of this object's metaclass
      // whose qualified name equals that of objType.
      final MofClass mo = (MofClass) refMetaObject();
      final Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();

      while (i.hasNext() && !flag) {
        final MofClass mcs = (MofClass) i.next();
        flag =
            flag = ((ModelElement) mc).getQualifiedName().equals(
                ((ModelElement) mcs).getQualifiedName());
      }

    }

    return flag;
  }

  public RefClass refClass() {
    final RefPackage p = refImmediatePackage();
    // The class name is the part after the last dot, so "a.b.Range" gives "Range"; with no dot
    // lastIndexOf returns -1 and the whole name is used. The lookup needs a non-null immediate
    // package.
    final int n = this.___qualifiedName.lastIndexOf('.');
    final String name = this.___qualifiedName.substring(n + 1);

    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  public RefFeatured refOutermostComposite() {
    // Reports this object as outermost even when ___composite is set.
    return this;
  }

  /* } interface RefObject */

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Clears this object's own composite link first, then deletes the low and high values. Every
   * listed object, this one included, has its repository
   * links removed before the instance is dropped from its class.
   */
  public void refDelete() {
    this.___composite = null;
    final List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    ro = (RefObject) refGetValue("low");
    if (ro != null)
    {
      list.add(ro);
    }
    // Clears low through refSetValue, which skips the composite checks and marks the object
    // changed, after the old value has been queued.
    refSetValue("low", null);

    ro = (RefObject) refGetValue("high");
    if (ro != null)
    {
      list.add(ro);
    }
    refSetValue("high", null);

    // This object joins the list last so its repository links are removed after those of its
    // values.
    list.add(this);

    for (i = list.iterator(); i.hasNext();) {
      ro = (RefObject) i.next();
      if (ro != null) {
        // The equals check keeps refDelete from recursing on this object, while its links are
        // still removed below.
        if (!((RefBaseObject) ro).equals(this)) {
          ro.refDelete();
        }
        ((IRepositoryM1) this.___repository).removeAllLinksM1(ro);
      }
    }
    // The class is looked up only after the links are gone; it depends on the qualified name and
    // immediate package still being set.
    final RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  static Class classForName(final String className) {
    // A missing class becomes NoClassDefFoundError, an Error, so the static initialiser of
    // ___location fails with it rather than with a checked exception.
    try {
      return Class.forName(className);
    }
    catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Generated JMI instance of the IBICalculatedMember meta-class. Plain attributes live in fields of
 * this object, while every association end is stored in and queried from the repository's
 * associations container 1. Identity is the MofId alone, so equals and hashCode ignore all
 * attribute values.
 */
public class IBICalculatedMemberImpl implements Serializable, IMMRObject, IBICalculatedMember {
  /** The serial version UID */
  static final long serialVersionUID = 474954408L;
  /** The location for logging and tracing */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
      IBICalculatedMemberImpl.refBaseObjectClass != null ? IBICalculatedMemberImpl.refBaseObjectClass
          : (IBICalculatedMemberImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
  /** The M1 mofId */
  protected String ___mofId;
  /** The objects state within its life cycle */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** The generator version */
  protected final String ___generatorVersion = "1.1.1";
  /** The repository this instance belongs to */
  protected transient IRepository ___repository;
  /** The corresponding meta-object */
  protected transient RefObject ___metaObject;
  /** The RefFeatured which is immediate composite of this instance or null */
  protected transient RefFeatured ___composite = null;
  /*
   * The object has been instantiated by this other object (only extents),
   * this information is required for change management
   */
  protected transient IMMRObject ___instantiator;
  /** The RefObjects creation date */
  protected String ___createdAt;
  /** The RefObjects creator */
  protected String ___createdBy;
  /** The RefObjects last-changed date */
  protected String ___lastChangedAt;
  /** The RefObjects last-changed by */
  protected String ___lastChangedBy;
  /** The RefObjects release string */
  protected String ___release;
  /** The RefObjects deprecated flag */
  protected int ___deprecated;

  /** The RefObjects qualified name */
  protected String ___qualifiedName;

  /** The qualified name of the RefObjects immediate package */
  protected String ___qualifiedNameImmediatePackage;

  /** The RefObjects immediatePackage */
  protected transient RefPackage ___immediatePackage = null;

  private String __id;
  private String __label;
  private String __description;
  private String __name;
  private VisibilityKind __visibility;
  private int __solveOrder = 0;

  /** Default constructor */
  public IBICalculatedMemberImpl() {
    super();
  }

  /**
   * Constructor with IRepository parameter; a repository instance is required
   */
  public IBICalculatedMemberImpl(final IRepository repository) {
    super();
    ___repository = repository;
    // Every instance created with a repository receives a fresh MofId, which equals and hashCode
    // depend on.
    ___mofId = Repository.createMofId();
  }

  /** Implements attribute getter */
  public String getId() {
    return __id;
  }

  /** Implements attribute setter */
  public void setId(final String newValue) {
    __id = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Implements attribute getter */
  public String getLabel() {
    return __label;
  }

  /** Implements attribute setter */
  public void setLabel(final String newValue) {
    __label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Implements attribute getter */
  public String getDescription() {
    return __description;
  }

  /** Implements attribute setter */
  public void setDescription(final String newValue) {
    __description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Implements attribute getter */
  public String getName() {
    return __name;
  }

  /** Implements attribute setter */
  public void setName(final String newValue) {
    __name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Implements attribute getter */
  public VisibilityKind getVisibility() {
    return __visibility;
  }

  /** Implements attribute setter */
  public void setVisibility(final VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Implements attribute getter */
  public int getSolveOrder() {
    return __solveOrder;
  }

  /** Implements attribute setter */
  public void setSolveOrder(final int newValue) {
    __solveOrder = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** Implements association getter */
  public Collection getClientDependency() {
    // The CWM association is queried with this object as the first end. The returned list is
    // handed out directly without being copied.
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  /** Implements association getter */
  public Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /** Implements association getter */
  public Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /** Implements association getter */
  public Namespace getNamespace() {
    // A single-valued end: the first linked element is returned, or null if there is no link or
    // the query result is null.
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (Namespace) o;
  }

  /** Implements association setter */
  public void setNamespace(final Namespace newValue) {
    // This only adds a link; an earlier ElementOwnership link is not removed here, so whether the
    // old value is replaced depends on the container.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this,
        newValue);
  }

  /** Implements association getter */
  public Classifier getClassifier() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (Classifier) o;
  }

  /** Implements association setter */
  public void setClassifier(final Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this,
        newValue);
  }

  /** Implements association getter */
  public Collection getSlot() {
    // Slots and the axis dimension are stored with this object on the second end of their
    // associations, unlike the other association ends.
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot",
        this);
  }

  /** Implements association getter */
  public Dimension getDimension() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (Dimension) o;
  }

  /** Implements association getter */
  public IBIAxisDimension getAxisDimension() {
    List list = ___repository.getAssociationsContainer(1).querySecondEnd(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsCalculatedMember", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (IBIAxisDimension) o;
  }

  /** Implements association getter */
  public IBIInputReference getFormula() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICalculatedMemberReferenceInputReference", this);
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (IBIInputReference) o;
  }

  /** Implements association setter */
  public void setFormula(final IBIInputReference newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICalculatedMemberReferenceInputReference",
        this, newValue);
  }

  /** Constructor with all attributes parameters */
  public IBICalculatedMemberImpl(final IRepository repository, final String id, final String label, final String description, final String name,
      final VisibilityKind visibility, final int solveOrder) {
    super();
    ___repository = repository;
    // This constructor assigns the fields directly, so the state stays STATE_NEW; the setters
    // would request STATE_CHANGED instead.
    ___mofId = Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
    __name = name;
    __visibility = visibility;
    __solveOrder = solveOrder;
  }

  /** Implements toString(); returns the contents of all attributes */
  public String toString() {
    // Each attribute value longer than 20 characters is cut to its first 20 characters plus "...".
    // A null value prints as 'null', and the list of attributes keeps a trailing comma before ")".
    int maxValueLen = 20;
    String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV = refGetValue("id");
    String atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "id='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("label");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "label='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("description");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "description='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("name");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "name='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("visibility");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "visibility='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("solveOrder");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "solveOrder='" + atrValue + "'";
    str += ',';
    str += ")";
    return str;
  }

  /* Returns the meta-object associated with this object */
  public javax.jmi.reflect.RefObject refMetaObject() {
    // The meta-object is looked up by name on each call; the ___metaObject field is not read here.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember", false);
  }

  /* Returns the immediate package */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // The M1 root package is never returned as an immediate package. A cached root reference
    // yields null, and a root qualified name is never resolved into a package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      // The package is resolved lazily from its qualified name and cached, so repeated calls do
      // not search the top-level package again.
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /* Returns the outermost package */
  public RefPackage refOutermostPackage() {
    // If there is no immediate package, or only the root, there is no outermost package and null
    // is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return null;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return null;
    }
    // The recursion stops when the package is this object itself. If the outer lookup returns
    // null, the immediate package is kept.
    if ((rp != null) && (!((RefBaseObject) rp).equals(this))) {
      final RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /* Returns the MofId */
  public String refMofId() {
    return ___mofId;
  }

  /* Verifies the constraints */
  public java.util.Collection refVerifyConstraints(final boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /* Returns the repository this instance is associated with */
  public IRepository get___Repository() {
    return ___repository;
  }

  /* Set the repository to which this instance is associated with */
  public void set___Repository(final IRepository repository) {
    ___repository = repository;
  }

  /* Equals method testing for equality using the MofId */
  public boolean equals(final Object other) {
    // A String argument is compared directly as a MofId. Any other type, or null, compares against
    // null and gives false.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // ___mofId is set only by the repository constructors, ___copy or set___MofId; an object made
    // with the default constructor throws NullPointerException here and in hashCode.
    return ___mofId.equals(otherMofId);
  }

  /* Hash code based on the MofId */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /* Test for state=CHANGED */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /* Test for state=NEW */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /* Returns the state of this instance */
  public StateEnum get___State() {
    return ___state;
  }

  /*
   * Set the state of this instance; invalid state-changes are prohibited
   * (compare also class StateEnum)
   */
  public void set___State(final StateEnum state) {
    // StateEnum.changeState decides the resulting state, so calling this with STATE_CHANGED does
    // not necessarily make the state CHANGED; for example, a NEW object may stay NEW.
    ___state = StateEnum.changeState(___state, state);
  }

  /* Returns the generator-version; this attribute is final */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /* Sets the creation date of the RefObject */
  public void set___CreatedAt(final String createdAt) {
    ___createdAt = createdAt;
  }

  /* Returns the creation date */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /* Sets the creator of the RefObject */
  public void set___CreatedBy(final String createdBy) {
    ___createdBy = createdBy;
  }

  /* Returns the creator of the RefObject */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /* Sets the lastChangedAt-date of the RefObject */
  public void set___LastChangedAt(final String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /* Returns the lastChangedAt-date of the RefObject */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /* Sets the lastChangedBy of the RefObject */
  public void set___LastChangedBy(final String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /* Returns the lastChangedBy of the RefObject */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /* Sets the release of the RefObject */
  public void set___Release(final String release) {
    ___release = release;
  }

  /* Returns the release of the RefObject */
  public String get___Release() {
    return ___release;
  }

  /* Sets the deprecated of the RefObject */
  public void set___Deprecated(final int deprecated) {
    ___deprecated = deprecated;
  }

  /* Returns the deprecated of the RefObject */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /* Sets or updates the immediate composite */
  public void set___ImmediateComposite(final RefFeatured feature) {
    ___composite = feature;
  }

  /* Copies the contents of the implementing instance */
  public void ___copy(final IMMRObject o) {
    // The MofId is copied, so the copy equals the source. The composite is reset instead of being
    // shared, and state and instantiator are not copied.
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
    // Attribute values are copied only when the source is also an IBICalculatedMember; otherwise
    // only the repository bookkeeping fields are taken over.
    if (o instanceof IBICalculatedMember) {
      __id = ((IBICalculatedMember) o).getId();
      __label = ((IBICalculatedMember) o).getLabel();
      __description = ((IBICalculatedMember) o).getDescription();
      __name = ((IBICalculatedMember) o).getName();
      __visibility = ((IBICalculatedMember) o).getVisibility();
      __solveOrder = ((IBICalculatedMember) o).getSolveOrder();
    }
  }

  /* Returns the MofId */
  public String get___MofId() {
    return ___mofId;
  }

  /* Sets the MofId */
  public void set___MofId(final String mofId) {
    ___mofId = mofId;
  }

  /* Returns the qualified name of the implementing instance */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /* Returns the qualified name of the implementing instances immediate package */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /* Returns the immediate package of the implementing instance */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /* Sets or updates the qualified name of the implementing instance */
  public void set___QualifiedName(final String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /* Sets or updates the qualified name of the implementing instances immediate package */
  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /* Sets or updates the immediate package of the implementing instance */
  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // A root package passed in is stored as null, which keeps the same rule as
    // refImmediatePackage.
    if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /* Returns the chain of instantiators, outermost first */
  public List get___ListOfInstantiators() {
    // Each newer ancestor is inserted at index 0, so for the chain this→A→B the list becomes [B,
    // A], with the outermost first. A cycle among instantiators would never terminate.
    final ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /*
   * Returns this objects instantiator, i.e. extent which instantiated this
   * object
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /*
   * Sets or updates the instantiator of this object, i.e. extent which
   * instantiated this object
   */
  public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /*-------------------------------------------------------------
   *  RefBaseObject interface
   *  ----------------------------------------------------------*/

  /* Does this object throw Constraint-Violation Exceptions */
  public boolean throwsConstraintViolations() {
    return false;
  }

  /* Sets the value of an attribute of an object */
  public void refSetValue(final RefObject feature, final Object value) {
    // A feature that is not a ModelElement is silently ignored rather than rejected.
    if ((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /* Sets the value of an attribute of an object */
  public void refSetValue(final String featureName, final Object value) {
    // The null check comes first so that compareTo is never called on null. InvalidNameException
    // receives the null name.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else if (featureName.compareTo("id") == 0) {
      __id = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      __label = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      __description = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("name") == 0) {
      __name = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("solveOrder") == 0) {
      // Passing null for solveOrder throws NullPointerException during unboxing, and a value that
      // is not an Integer throws ClassCastException.
      __solveOrder = ((Integer) value).intValue();
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      // The items of the given Collection are added to the association collection. Adding to the
      // collection returned by the query may or may not write back to the repository, depending on
      // the container's list.
      getClientDependency().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("constraint") == 0) {
      getConstraint().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("importer") == 0) {
      getImporter().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("namespace") == 0) {
      setNamespace(((Namespace) value));
    } else if (featureName.compareTo("classifier") == 0) {
      setClassifier(((Classifier) value));
    } else if (featureName.compareTo("slot") == 0) {
      getSlot().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("formula") == 0) {
      setFormula(((IBIInputReference) value));
    } else {
      // dimension and axisDimension are readable through refGetValue but cannot be set here; their
      // names fall through to this exception.
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /* Returns the value of an attribute of an object */
  public Object refGetValue(final RefObject feature) {
    // A feature that is not a ModelElement returns null, while an unknown name throws.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /* Gets the value of an attribute of an object */
  public Object refGetValue(final String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else if (featureName.compareTo("id") == 0) {
      return __id;
    } else if (featureName.compareTo("label") == 0) {
      return __label;
    } else if (featureName.compareTo("description") == 0) {
      return __description;
    } else if (featureName.compareTo("name") == 0) {
      return __name;
    } else if (featureName.compareTo("visibility") == 0) {
      return __visibility;
    } else if (featureName.compareTo("solveOrder") == 0) {
      // solveOrder is boxed because the reflective getter returns Object; toString relies on this.
      return new Integer(__solveOrder);
    } else if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    } else if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    } else if (featureName.compareTo("importer") == 0) {
      return getImporter();
    } else if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    } else if (featureName.compareTo("classifier") == 0) {
      return getClassifier();
    } else if (featureName.compareTo("slot") == 0) {
      return getSlot();
    } else if (featureName.compareTo("dimension") == 0) {
      return getDimension();
    } else if (featureName.compareTo("axisDimension") == 0) {
      return getAxisDimension();
    } else if (featureName.compareTo("formula") == 0) {
      return getFormula();
    } else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /* Invokes an operation and returns an object */
  public Object refInvokeOperation(final RefObject requestedOperation, final java.util.List args) throws RefException {
    // Operations are not supported; every call returns null.
    return null;
  }

  /* Invokes an operation and returns an object */
  public Object refInvokeOperation(final String requestedOperation, final java.util.List args) throws RefException {
    return null;
  }

  /* Is the object an instance of the supplied objectType */
  public boolean refIsInstanceOf(final RefObject objType, final boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // The qualified name stored here is compared with the encoded form of the requested type's
    // name. The supertype walk below compares the plain, unencoded names of the two meta-objects
    // instead.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
    if (!flag) {
      if (considerSubtypes) {
        MofClass mo = (MofClass) refMetaObject();
        Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();
        // The loop stops at the first supertype whose qualified name matches. With
        // considerSubtypes false, only an exact type match returns true.
        while ((i.hasNext()) && (flag == false)) {
          MofClass mcs = (MofClass) i.next();
          flag = ((ModelElement) mc).getQualifiedName().equals(((ModelElement) mcs).getQualifiedName());
        }
      }
    }
    return flag;
  }

  /** Return the object's class */
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // For a qualified name such as "a.b.IBICalculatedMember", lastIndexOf gives the index of the
    // final dot and the class name is the part after it. If there is no dot, n is -1 and the whole
    // name is used.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    // refImmediatePackage returns null when the immediate package is the M1 root or is unknown, so
    // this call then throws NullPointerException.
    return p.refClass(name);
  }

  /** Return the immediate composite which contains this object, or null */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /** Return the outermost composite which contains this object */
  public RefFeatured refOutermostComposite() {
    // Without an immediate composite this object is outermost; otherwise the chain is walked up.
    RefFeatured c = ___composite;
    if (c == null) {
      return this;
    }
    if (c instanceof RefObject) {
      return ((RefObject) c).refOutermostComposite();
    }
    return c;
  }

  /* Get association container */
  public AssociationsContainer get___AssociationsContainer() {
    // Associations are reached through the repository rather than this method, which always
    // returns null.
    return null;
  }

  /* Deletes the object */
  public void refDelete() {
    //first of all destroy composite links from owning object to me
    ___composite = null;
    //prepare a list of the objects to delete
    List list = new LinkedList();
    //second - the contained objects (that are owned by me) have to be deleted
    //iterate over all composites and add them to the list
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    c = (Collection) refGetValue("slot");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      // Owned slots are collected before any deletion so that a slot's refDelete calling back into
      // this object cannot change the collection being iterated.
      if (ro != null) {
        //ro.refDelete() may result in circular recursive call
        //to refDelete() of the same object
        //so we need to omit potential circularity problems here
        list.add(ro);
      }
    }
    //remove associations
    list.add(this);
    //finally remove all links (associations)
    i = list.iterator();
    // The list holds the owned slots first and this object last. Each non-self entry is deleted
    // recursively before its links are removed, and for this object only the links are removed,
    // since its own refDelete is already running.
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        //refDelete() of this object not need because it is already called
        if (!((RefBaseObject) ro).equals(this)) {
          ro.refDelete();
        }
        ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
      }
    }
    //delete instance from repository
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  /* Cached RefBaseObject class used for the Location object */
  static Class refBaseObjectClass;

  /* Loads a class by name; used to initialize the required Location object */
  static Class classForName(String con) {
    try {
      return Class.forName(con);
    } catch (ClassNotFoundException e) {
      // A missing class at class initialisation becomes an Error, so the class fails to load.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository-managed model object for a first-sibling member expression. Plain attributes live in
 * fields, and association ends are read from or written to the repository's association container
 * each time, so nothing relational is cached here. Identity is the MOF id alone.
 */
public class IBIFirstSiblingImpl implements Serializable, IMMRObject, IBIFirstSibling {

  // Members for repository management
  // Implementation version is 1.1.1
	static final long serialVersionUID = -1811230302L;
	protected java.lang.String ___mofId;
  /**
   * A new instance starts as STATE_NEW. Setters move it on through StateEnum.changeState, so the
   * resulting state depends on the current one and is not simply overwritten.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository; // c'tor
  protected transient RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null; // lazy init
  /**
   * The lookup is written as a conditional assignment so that it fills refBaseObjectClass on first
   * use. That static field is declared further down, and it is still null when this initializer
   * runs.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSiblingImpl.refBaseObjectClass
      != null ? com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSiblingImpl.refBaseObjectClass
      : (com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSiblingImpl.refBaseObjectClass = com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSiblingImpl
          .loadClass("javax.jmi.reflect.RefBaseObject")));

  /**
   * No-argument constructor. It leaves the repository and MOF id null. Until ___copy or
   * set___Repository and set___MofId supply them, equals and hashCode throw NullPointerException,
   * and every association accessor fails.
   */
  public IBIFirstSiblingImpl() {
  }

  public IBIFirstSiblingImpl(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
    // Each instance made through this constructor gets a fresh MOF id. That id alone drives equals
    // and hashCode.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  private java.lang.String __id;

  public java.lang.String getId() {
    return __id;
  }

  public void setId(java.lang.String newValue) {
    this.__id = newValue;
    // Every attribute setter marks the object changed, even when the new value equals the old one.
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * label of the member in a natural language
   *
   */
  private java.lang.String __label;

  public java.lang.String getLabel() {
    return __label;
  }

  public void setLabel(java.lang.String newValue) {
    this.__label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * description of the member in a natural language
   *
   */
  private java.lang.String __description;

  public java.lang.String getDescription() {
    return __description;
  }

  public void setDescription(java.lang.String newValue) {
    this.__description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * name of the member used in queries
   *
   */
  private java.lang.String __name;

  public java.lang.String getName() {
    return __name;
  }

  public void setName(java.lang.String newValue) {
    this.__name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * indicates the visibility of an element. 
   * 
   * If the value is public then any Package that can access the Package containing the element
   * can access the element. 
   * 
   * If the value is protected then any Generalizable Element that is a descendant of
   * the Namespace containing the element can access the element.
   * 
   * If the value is private then only the Namespace containing the element can access the element.
   * 
   * If the value is public then elements contained within subpackages are implicitly visible.
   * 
   * If the value is protected then elements contained within subpackages or Generalizable Elements
   * related to the owner are implicitly protected. If the value is a private then the element is
   * only visible within the owner.  A typical use of the attribute would be where the namespace
   * containing the element is declared as a package. The modifier should then indicate whether the
   * element has public, protected or private access to the environment external to the package.
   *
   */
  private VisibilityKind __visibility;

  public VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue) {
    this.__visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public java.util.Collection getClientDependency() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * Single-valued association end. The first link found is returned, and any further links are
   * ignored. The result is null when there is no link or the query returns null.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    java.lang.Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // This adds a link and does not remove an earlier one. Calling it twice can leave two
    // ElementOwnership links, and getNamespace then returns whichever comes first.
    ___repository.getAssociationsContainer(1).refAddLink(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public org.omg.cwm.objectmodel.core.Classifier getClassifier() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
    java.lang.Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Classifier) o;
  }

  public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
        "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
  }

  public java.util.Collection getSlot() {
    // Slot is read from the second association end, unlike the other associations here, which use
    // the first.
    return ___repository.getAssociationsContainer(1).querySecondEnd(
        "org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
  }

  public org.omg.cwm.analysis.olap.Dimension getDimension() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
    java.lang.Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.analysis.olap.Dimension) o;
  }

  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",
        this);
    java.lang.Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember) o;
  }

  public void setMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember newValue) {
    ___repository.getAssociationsContainer(1).refAddLink(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember",
        this, newValue);
  }

  /**
   * Creates an instance with all attribute values set.
   *
   */
  public IBIFirstSiblingImpl(com.sap.ip.mmr.IRepository repository, java.lang.String id,
      java.lang.String label, java.lang.String description, java.lang.String name,
      VisibilityKind visibility) {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__name = name;
    this.__visibility = visibility;
  }

  /**
   * 
   * @return Debug string
   *
   */
  public java.lang.String toString() {
    // Each attribute value is cut to 20 characters plus "...". A 25-character label therefore
    // prints as its first 20 characters followed by "...".
    final int maxValueLen = 20;
    // ___qualifiedName may still be null here and then prints as "null". Values are read through
    // refGetValue, so they match what reflective callers see.
    java.lang.String str = ___qualifiedName + "::" + ___mofId + "(";
    java.lang.String atrValue = null;
    java.lang.Object atrV = refGetValue("id");
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "id='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("label");
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "label='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("description");
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "description='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("name");
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "name='" + atrValue + "'";
    str += ',';
    atrV = refGetValue("visibility");
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "visibility='" + atrValue + "'";
    // A comma is appended after every attribute, including the last, so the string ends in ",)".
    str += ',';
    str += ")";
    return str;
  }

  /**
   * 
   * @return Returns the meta object for this object
   *
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2) ___repository).selectM2ByName(
        "com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling", false);
  }

  /**
   * Returns the package to which the element belongs. If the element is in the outermost package,
   * null value will be returned. For Packages the containing package is returned.
   *
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // The M1 root package is treated as no package. Callers get null for elements that sit
      // directly under the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null
        && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolved lazily from the stored qualified name and cached in a transient field. After
      // deserialization, the lookup runs again on first use.
      ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
          ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * 
   * @return Returns the outermost package of the element
   *
   */
  public RefPackage refOutermostPackage() {
    // With no immediate package, or with the root as the immediate package, there is no outermost
    // package and null is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return null;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return null;
    }
    if (rp != null && !rp.equals(this)) {
      RefPackage outermost = rp.refOutermostPackage();
      if (outermost != null) {
        rp = outermost;
      }
    }
    return rp;
  }

  /**
   * 
   * @return Returns the unique identification of the object
   *
   */
  public java.lang.String refMofId() {
    return ___mofId;
  }

  /**
   * 
   * @param deepVerify Specifies whether only IMMRObject-side or deep verification should be performed
   * @return Returns all of features of the object being set, whose value is invalid in terms of
   *         specified JMI-Constraints.
   *
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(java.lang.Object other) {
    java.lang.String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof java.lang.String) {
      otherMofId = (java.lang.String) other;
    }
    // A String is compared directly as a MOF id, so equals(refMofId()) is true. The relation is
    // not symmetric, because String.equals never returns true for this object.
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

  public void set___State(StateEnum state) {
    // The target state is combined with the current one rather than assigned outright.
    ___state = StateEnum.changeState(___state, state);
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
   * Takes over identity (MOF id), repository, package and audit data from o. The composite is
   * always cleared. Attributes are copied only when o is an IBIFirstSibling. Association links
   * belong to the repository and are not copied.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
    if (o instanceof IBIFirstSibling) {
      this.__id = ((IBIFirstSibling) o).getId();
      this.__label = ((IBIFirstSibling) o).getLabel();
      this.__description = ((IBIFirstSibling) o).getDescription();
      this.__name = ((IBIFirstSibling) o).getName();
      this.__visibility = ((IBIFirstSibling) o).getVisibility();
    }
  }

  public java.lang.String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    this.___mofId = mofId;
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
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // Passing the M1 root package stores null, which matches how refImmediatePackage reports the
    // root.
    if (immediatePackage != null
        && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front. The outermost
   * instantiator comes first, and the direct instantiator comes last. The list is empty when there
   * is no instantiator.
   */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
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

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * 
   * @param feature Reference to the JMI ModelElement for this feature
   * @param value New value for this feature
   *
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // A feature that is not a ModelElement, including null, is silently ignored instead of raising
    // an exception.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * 
   * @param featureName Model element name of the feature being set
   * @param value New value for this feature
   *
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    // Feature names are matched exactly and are case sensitive. An unknown name throws
    // InvalidCallException. "dimension" is readable but not settable here.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else if (featureName.compareTo("id") == 0) {
      this.__id = (java.lang.String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      this.__label = (java.lang.String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      this.__description = (java.lang.String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("name") == 0) {
      this.__name = (java.lang.String) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      this.getClientDependency().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("constraint") == 0) {
      this.getConstraint().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("importer") == 0) {
      this.getImporter().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("namespace") == 0) {
      this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    } else if (featureName.compareTo("classifier") == 0) {
      this.setClassifier((org.omg.cwm.objectmodel.core.Classifier) value);
    } else if (featureName.compareTo("slot") == 0) {
      this.getSlot().addAll((java.util.Collection) value);
    } else if (featureName.compareTo("member") == 0) {
      this.setMember((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember) value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * 
   * @param feature Reference to the JMI ModelElement for this feature
   * @return Returns the value of the specified feature for this object
   *
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (feature instanceof javax.jmi.model.ModelElement)
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    else
      return null;
  }

  /**
   * 
   * @param featureName Model element name of the feature being retrieved
   * @return Returns the value of the specified feature for this object
   *
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    // Multi-valued features return the list produced by the repository query, and single-valued
    // ones return the first link or null.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    } else if (featureName.compareTo("id") == 0) {
      return this.__id;
    } else if (featureName.compareTo("label") == 0) {
      return this.__label;
    } else if (featureName.compareTo("description") == 0) {
      return this.__description;
    } else if (featureName.compareTo("name") == 0) {
      return this.__name;
    } else if (featureName.compareTo("visibility") == 0) {
      return this.__visibility;
    } else if (featureName.compareTo("clientDependency") == 0) {
      return this.getClientDependency();
    } else if (featureName.compareTo("constraint") == 0) {
      return this.getConstraint();
    } else if (featureName.compareTo("importer") == 0) {
      return this.getImporter();
    } else if (featureName.compareTo("namespace") == 0) {
      return this.getNamespace();
    } else if (featureName.compareTo("classifier") == 0) {
      return this.getClassifier();
    } else if (featureName.compareTo("slot") == 0) {
      return this.getSlot();
    } else if (featureName.compareTo("dimension") == 0) {
      return this.getDimension();
    } else if (featureName.compareTo("member") == 0) {
      return this.getMember();
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * 
   * @param requestedOperation Reference to a JMI Operation belonging to this object
   * @param args List of arguments passed to the operation
   * @return Returns the result of the operation
   *
   */
  public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
      throws RefException {
    return null;
  }

  /**
   * 
   * @param requestedOperation Model element name of a JMI Operation belonging to this object
   * @param args List of arguments passed to the operation
   * @return Returns the result of the operation
   *
   */
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,
      java.util.List args) throws RefException {
    return null;
  }

  /**
   * 
   * @param objType The requested type
   * @param considerSubtypes Specifies whether the answer should consider subtypes aswell.
   * @return Returns true if this object is an instance of objType.
   *
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
    // Matches the encoded qualified name of objType first. Supertypes of this object's meta object
    // are checked only when considerSubtypes is set. objType must be a MofClass, or the cast
    // throws.
    flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities()
        .encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
      Iterator i = ((javax.jmi.model.GeneralizableElement) mo).allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
        flag = flag = ((ModelElement) mc).getQualifiedName().equals(
            ((ModelElement) mcs).getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Differs from RefObject.refMetaObject(), as this method returns the instance JMI RefClass which
   * was responsible for creating the current object, whereas refMetaObject() returns the
   * corresponding meta model element.
   *
   */
  public javax.jmi.reflect.RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // The simple class name is the part after the last dot. With no dot, lastIndexOf returns -1
    // and the whole name is used. If refImmediatePackage returned null, the class is looked up by
    // its qualified name in the repository's top-level package.
    if (p == null) {
      return ((IRepositoryM1) ___repository).getTopLevelPackageM1().refClass(___qualifiedName);
    }
    int dotIndex = ___qualifiedName.lastIndexOf('.');
    java.lang.String name = ___qualifiedName.substring(dotIndex + 1);
    return p.refClass(name);
  }

  /**
   * 
   * @return Returns the enclosing composite
   *
   */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * 
   * @return Returns the enclosing outermost composite
   *
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Cascade delete.
   *
   */
  public void refDelete() {
    // The slots are collected before any deletion, because removing links changes what the slot
    // query would return. This object is added last, so its own links are removed only after every
    // slot has been deleted.
    ___composite = null;
    java.util.List list = new LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    RefObject ro = null;
    c = (java.util.Collection) refGetValue("slot");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        // This object's refDelete is skipped inside the loop, which would otherwise recurse. Its
        // links are still removed, and then its class deletes the instance.
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
      }
    }
    // refClass needs the immediate package to still resolve at this point.
    RefClass rcl = this.refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  /* Cached class lookup used for the logging location */
  static Class refBaseObjectClass;

  /**
   * A missing class is rethrown as NoClassDefFoundError, so it fails during class initialization
   * of the logging location.
   */
  static Class loadClass(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}

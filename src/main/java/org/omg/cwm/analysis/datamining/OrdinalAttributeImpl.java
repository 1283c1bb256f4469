/*
 * Represents one ordinal data-mining attribute as a repository object. Plain attributes such as
 * name, visibility, multiplicity and ordering type are kept in fields. Relations such as owner,
 * namespace, type, taxonomy and categories are kept in the repository's associations container and
 * are queried again on each call. Each attribute setter records the change through set___State.
 * The reflective refGetValue and refSetValue map feature names onto the same fields and
 * association calls, and toString and refDelete are built on them. Package, class and composite
 * lookups depend on the qualified names, immediate package and composite reference that are filled
 * in through the set___ methods, so a repository must be attached before any association or
 * package call is made.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class OrdinalAttributeImpl implements Serializable, IMMRObject, OrdinalAttribute {
  static final long serialVersionUID = 185973771L;
  /**
   * The logging location is keyed on the RefBaseObject class, which is loaded once through
   * loadClass and cached in refBaseObjectClass, so later class initialisations reuse the same
   * Class reference.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((OrdinalAttributeImpl.refBaseObjectClass == null) ? (OrdinalAttributeImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : OrdinalAttributeImpl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * Transient fields such as this one are not serialized. Only the identity, audit strings,
   * qualified names and attribute values survive a serialization round trip.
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
  /**
   * ___qualifiedName is used by toString, refIsInstanceOf and refClass. refClass takes the text
   * after its last dot as the class name.
   */
  protected String ___qualifiedName;
  /**
   * Names the immediate package, or holds the root sentinel "MOF_PACKAGE_M1_ROOT".
   * refImmediatePackage resolves it lazily into ___immediatePackage.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  private String __name;
  private VisibilityKind __visibility;
  private ScopeKind __ownerScope = null;
  private ChangeableKind __changeability;
  private Multiplicity __multiplicity = null;
  private OrderingKind __ordering = null;
  private ScopeKind __targetScope = null;
  private Expression __initialValue;
  private boolean __isCyclic = false;
  private OrderType __orderingType;
  static Class refBaseObjectClass;
  
  /**
   * Leaves repository and MOF id unset. ___copy or set___MofId and set___Repository must fill them
   * before equals, hashCode or any association call can work.
   */
  public OrdinalAttributeImpl() {
  }
  
  /**
   * Creates a fresh MOF id, which from then on drives equals and hashCode. The state keeps its
   * initial value of new.
   */
  public OrdinalAttributeImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }
  
  public String getName() {
    return __name;
  }
  
  public void setName(String newValue) {
    __name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public VisibilityKind getVisibility() {
    return __visibility;
  }
  
  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public ScopeKind getOwnerScope() {
    return __ownerScope;
  }
  
  public void setOwnerScope(ScopeKind newValue) {
    __ownerScope = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public ChangeableKind getChangeability() {
    return __changeability;
  }
  
  public void setChangeability(ChangeableKind newValue) {
    __changeability = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public Multiplicity getMultiplicity() {
    return __multiplicity;
  }
  
  /**
   * Multiplicity is a composite part. A value already owned by a different composite is rejected
   * with CompositionViolationException. Otherwise this object becomes its composite before the
   * field is stored. A null value skips the check and simply clears the field.
   */
  public void setMultiplicity(Multiplicity newValue) {
    if (newValue != null)
      if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this)
        throw new CompositionViolationException((RefObject)newValue, null);
      else
        ((IMMRObject)newValue).set___ImmediateComposite(this);
    // The previous multiplicity keeps this object as its composite reference, because nothing
    // resets it here.
    __multiplicity = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public OrderingKind getOrdering() {
    return __ordering;
  }
  
  public void setOrdering(OrderingKind newValue) {
    __ordering = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public ScopeKind getTargetScope() {
    return __targetScope;
  }
  
  public void setTargetScope(ScopeKind newValue) {
    __targetScope = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public Expression getInitialValue() {
    return __initialValue;
  }
  
  /**
   * Applies the same composite ownership rule as setMultiplicity. A value owned by this object, or
   * by no object, is accepted, and one owned elsewhere throws.
   */
  public void setInitialValue(Expression newValue) {
    if (newValue != null)
      if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this)
        throw new CompositionViolationException((RefObject)newValue, null);
      else
        ((IMMRObject)newValue).set___ImmediateComposite(this);
    __initialValue = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public boolean isCyclic() {
    return __isCyclic;
  }
  
  public void setCyclic(boolean newValue) {
    __isCyclic = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  public OrderType getOrderingType() {
    return __orderingType;
  }
  
  public void setOrderingType(OrderType newValue) {
    __orderingType = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }
  
  /**
   * Returns the query result for the DependencyClient association with this object on the first
   * end. refSetValue adds new links into the returned collection through addToLinks.
   */
  public Collection getClientDependency() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }
  
  public Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }
  
  public Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }
  
  /**
   * Single-valued association read: takes the first element of the query result, or returns null
   * when the list is null or empty. If several links exist, only the first one in query order is
   * seen.
   */
  public Namespace getNamespace() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (Namespace)o;
  }
  
  /**
   * Adds a link rather than replacing one, so calling this twice with different namespaces can
   * leave two links. getNamespace then returns whichever the query lists first.
   */
  public void setNamespace(Namespace newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }
  
  /**
   * In ClassifierFeature this object sits on the second end, so the query and refAddLink in
   * setOwner use the opposite order to the other associations.
   */
  public Classifier getOwner() {
    List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (Classifier)o;
  }
  
  public void setOwner(Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
  }
  
  /**
   * Uses the same first-element rule as getNamespace, over the StructuralFeatureType association.
   */
  public Classifier getType() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (Classifier)o;
  }
  
  public void setType(Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
  }
  
  /**
   * Uses the same first-element rule, over the data-mining UsesAsTaxonomy association.
   */
  public CategoryHierarchy getTaxonomy() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsTaxonomy", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (CategoryHierarchy)o;
  }
  
  public void setTaxonomy(CategoryHierarchy newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsTaxonomy", this, newValue);
  }
  
  /**
   * Multi-valued association. The raw query result is returned, and refDelete iterates it to
   * delete each linked category together with this object.
   */
  public Collection getCategory() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsCategory", this);
  }
  
  /**
   * Stores every value directly, without the composite ownership check of setMultiplicity and
   * setInitialValue and without a state change, so the object still counts as new.
   */
  public OrdinalAttributeImpl(IRepository repository, String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, boolean isCyclic, OrderType orderingType) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __ownerScope = ownerScope;
    __changeability = changeability;
    __multiplicity = multiplicity;
    __ordering = ordering;
    __targetScope = targetScope;
    __initialValue = initialValue;
    __isCyclic = isCyclic;
    __orderingType = orderingType;
  }
  
  /**
   * Builds "qualifiedName::mofId(name='…',visibility='…',…)" by reading each attribute through
   * refGetValue. Any value longer than 20 characters is cut to its first 20 characters plus "...".
   * For example, a 25-character name prints 20 characters followed by "...". Null values print as
   * null, and a null qualified name prints as "null".
   */
  public String toString() {
    int maxValueLen = 20;
    String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    Object atrV = refGetValue("name");
    String atrValue;
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("visibility");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("ownerScope");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("ownerScope='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("changeability");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("changeability='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("multiplicity");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("multiplicity='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("ordering");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("ordering='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("targetScope");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("targetScope='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("initialValue");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("initialValue='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    // isCyclic comes back boxed from refGetValue, so it prints as true or false.
    atrV = refGetValue("isCyclic");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("isCyclic='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(',').toString();
    atrV = refGetValue("orderingType");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
    if (atrValue != null && atrValue.length() > 20)
      atrValue = new StringBuffer().append(atrValue.substring(0, 20)).append("...").toString();
    str = new StringBuffer().append(str).append("orderingType='").append(atrValue).append("'").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Looks the metaclass up by its qualified name on every call; no result is cached.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.OrdinalAttribute", false);
  }
  
  /**
   * Returns the cached package, but treats a cached root sentinel package as no package. With
   * nothing cached and a qualified name that is not the root sentinel, it resolves the name from
   * the repository's top-level M1 package and caches the result. A null name, or the sentinel,
   * leaves the result null.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }
  
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no immediate package, or the M1 root, the repository's M1 top-level package is returned.
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    // Delegates to the immediate package's own refOutermostPackage. If that returns null, the
    // immediate package itself is the answer.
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
  
  /**
   * Builds a new Verifyer on each call and returns the violations it reports for this object.
   * Depending on deepVerify, the check may extend to contained objects.
   */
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
   * Identity is the MOF id alone. Another RefBaseObject with the same id is equal, and so is a
   * String holding that id. Any other type compares against null and gives false. hashCode uses
   * the same id, so the two stay consistent.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else if (other instanceof String)
      otherMofId = (String)other;
    return ___mofId.equals(otherMofId);
  }
  
  public int hashCode() {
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
  
  /**
   * The new state is derived from the current one by StateEnum.changeState, not assigned directly.
   * The setters therefore request a change to changed and leave the result of the transition to
   * that method.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }
  
  /**
   * Returns the constant directly instead of the ___generatorVersion field; both hold the same
   * text.
   */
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
   * Takes over identity, repository, qualified names, package and audit data from another object,
   * and drops any composite reference. The ten attribute values are copied only when the source is
   * an OrdinalAttribute. Lifecycle state and instantiator are not copied.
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
    if (o instanceof OrdinalAttribute) {
      __name = ((OrdinalAttribute)o).getName();
      __visibility = ((OrdinalAttribute)o).getVisibility();
      __ownerScope = ((OrdinalAttribute)o).getOwnerScope();
      __changeability = ((OrdinalAttribute)o).getChangeability();
      // The multiplicity reference is shared with the source, and its composite pointer is not
      // changed here.
      __multiplicity = ((OrdinalAttribute)o).getMultiplicity();
      __ordering = ((OrdinalAttribute)o).getOrdering();
      __targetScope = ((OrdinalAttribute)o).getTargetScope();
      __initialValue = ((OrdinalAttribute)o).getInitialValue();
      __isCyclic = ((OrdinalAttribute)o).isCyclic();
      __orderingType = ((OrdinalAttribute)o).getOrderingType();
    } 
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
   * A package whose qualified name is the root sentinel is stored as null, so refImmediatePackage
   * never caches the root itself through this path.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    } 
  }
  
  /**
   * Walks the instantiator chain upward and returns it outermost first. The first parent is
   * appended, and each one further up is inserted at index 0. For example, with this → A → B, the
   * list becomes [A] and then [B, A]. With no instantiator, the list is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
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
    return true;
  }
  
  /**
   * A feature that is not a ModelElement is ignored without an error. Otherwise the feature's name
   * selects the field, as in the String overload.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement)
      refSetValue(((ModelElement)feature).getName(), value); 
  }
  
  /**
   * A null name throws InvalidNameException, and an unknown name throws InvalidCallException.
   * Attribute names assign the field directly, without the composite ownership check in
   * setMultiplicity and setInitialValue, and then record the change. Association names delegate to
   * the link setters or add to the queried collections.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName); 
    if (featureName.compareTo("name") == 0) {
      __name = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("ownerScope") == 0) {
      __ownerScope = (ScopeKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("changeability") == 0) {
      __changeability = (ChangeableKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("multiplicity") == 0) {
      __multiplicity = (Multiplicity)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("ordering") == 0) {
      __ordering = (OrderingKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("targetScope") == 0) {
      __targetScope = (ScopeKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("initialValue") == 0) {
      __initialValue = (Expression)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("isCyclic") == 0) {
      // For isCyclic, the value must be a non-null Boolean because it is unboxed here.
      __isCyclic = ((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("orderingType") == 0) {
      __orderingType = (OrderType)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      addToLinks(getClientDependency(), value);
    } else if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
    } else if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
    } else if (featureName.compareTo("namespace") == 0) {
      setNamespace((Namespace)value);
    } else if (featureName.compareTo("owner") == 0) {
      setOwner((Classifier)value);
    } else if (featureName.compareTo("type") == 0) {
      setType((Classifier)value);
    } else if (featureName.compareTo("taxonomy") == 0) {
      setTaxonomy((CategoryHierarchy)value);
    } else if (featureName.compareTo("category") == 0) {
      addToLinks(getCategory(), value);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    } 
  }

  /**
   * A Collection value is added element by element. Any other value, including null, is added as a
   * single element.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }
  
  /**
   * Returns null for a feature that is not a ModelElement, instead of throwing as the String
   * overload does for unknown names.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    return null;
  }
  
  /**
   * Answers the same feature names as refSetValue, in the same order. Attributes come from fields,
   * and isCyclic is boxed. Associations are read through the getters, so each call queries the
   * repository again.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName); 
    if (featureName.compareTo("name") == 0)
      return __name; 
    if (featureName.compareTo("visibility") == 0)
      return __visibility; 
    if (featureName.compareTo("ownerScope") == 0)
      return __ownerScope; 
    if (featureName.compareTo("changeability") == 0)
      return __changeability; 
    if (featureName.compareTo("multiplicity") == 0)
      return __multiplicity; 
    if (featureName.compareTo("ordering") == 0)
      return __ordering; 
    if (featureName.compareTo("targetScope") == 0)
      return __targetScope; 
    if (featureName.compareTo("initialValue") == 0)
      return __initialValue; 
    if (featureName.compareTo("isCyclic") == 0)
      return new Boolean(__isCyclic); 
    if (featureName.compareTo("orderingType") == 0)
      return __orderingType; 
    if (featureName.compareTo("clientDependency") == 0)
      return getClientDependency(); 
    if (featureName.compareTo("constraint") == 0)
      return getConstraint(); 
    if (featureName.compareTo("importer") == 0)
      return getImporter(); 
    if (featureName.compareTo("namespace") == 0)
      return getNamespace(); 
    if (featureName.compareTo("owner") == 0)
      return getOwner(); 
    if (featureName.compareTo("type") == 0)
      return getType(); 
    if (featureName.compareTo("taxonomy") == 0)
      return getTaxonomy(); 
    if (featureName.compareTo("category") == 0)
      return getCategory(); 
    throw new InvalidCallException(featureName, null, "refGetValue");
  }
  
  /**
   * Operations are not supported here; both overloads return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }
  
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }
  
  /**
   * First compares this object's qualified name with the encoded qualified name of objType. Only
   * when that fails and subtypes are allowed does it search the supertypes of this object's
   * metaclass for a metaclass with the same qualified name.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        MofClass mcs = (MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      } 
    } 
    return flag;
  }
  
  /**
   * Derives the class proxy name from the qualified name's last segment. For example,
   * "a.b.OrdinalAttribute" gives "OrdinalAttribute", and a name without a dot is used whole. The
   * name is then looked up in the immediate package.
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }
  
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }
  
  /**
   * If the composite is itself a RefObject, the question is passed up to it. A composite of
   * another kind is returned as it is.
   */
  public RefFeatured refOutermostComposite() {
    // Walks up the composite chain; an object without a composite is its own outermost composite.
    if (___composite instanceof RefObject)
      return ((RefObject)___composite).refOutermostComposite();
    if (___composite != null)
      return ___composite;
    return (RefFeatured)this;
  }
  
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  /**
   * Deletion order matters. The composite reference is cleared first, and the multiplicity part is
   * collected and detached. Every linked category is collected, and this object is appended last.
   * Each collected object other than this one is deleted, then all its M1 links are removed. Only
   * after that is this object unregistered from its class proxy.
   */
  public void refDelete() {
    this.___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    ro = (RefObject)refGetValue("multiplicity");
    if (ro != null)
      list.add(ro); 
    // Detaching the multiplicity through refSetValue also marks this object changed before it is
    // deleted.
    refSetValue("multiplicity", null);
    c = (Collection)refGetValue("category");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null)
        list.add(ro); 
    } 
    // This object is appended after its parts, so its own links are removed only after each part
    // has been deleted. The equals test below skips the recursive refDelete for it.
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        if (!ro.equals(this))
          ro.refDelete(); 
        this.___repository.removeAllLinksM1(ro);
      } 
    } 
    // Unregistering needs refClass, which depends on refImmediatePackage and the qualified name
    // still being set at this point.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, so a failure during static initialisation
   * surfaces as a class-loading error rather than a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } 
  }
}

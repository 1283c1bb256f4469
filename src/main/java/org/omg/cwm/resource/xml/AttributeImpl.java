package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.m1layer.IMMRObject;

/**
 * <dd>It defines a data item, which may not take parameters but may have
 * a value list (fixed or default). A valuelist like data item shall be presented
 * as a single data item.<br>
 */
public class AttributeImpl
  implements java.io.Serializable, IMMRObject, Attribute {
  static final long serialVersionUID = -650444100L;

  // generator version
  protected final String ___generatorVersion = "1.1.1";

  // mofId
  protected String ___mofId;

  /**
   * Transient, so a deserialized object has state null instead of STATE_NEW, together with no
   * repository, composite or package.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state =
    com.sap.ip.mmr.StateEnum.STATE_NEW;

  // rep
  protected transient com.sap.ip.mmr.IRepository ___repository;

  // metaobject
  protected transient javax.jmi.reflect.RefObject ___metaObject;

  // composite for 'second end'  feature
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  // instantiator
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  // timestamps
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;

  // additional information for composition tree
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  private java.lang.String __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
  private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;
  private org.omg.cwm.objectmodel.core.Multiplicity __multiplicity = null;
  private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;
  private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;
  private org.omg.cwm.objectmodel.core.Expression __initialValue;
  private org.omg.cwm.resource.xml.AttributeDefault __defaultKind;

  /**
   * Leaves repository and mofId null; they must be set, for example through ___copy or
   * set___MofId, before equals, hashCode or repository queries are used.
   */
  public AttributeImpl() {
  }

  public AttributeImpl(
    com.sap.ip.mmr.IRepository repository
  ) {
    ___repository = repository;
    // Each instance built with a repository gets a fresh mofId, which is its identity for equals
    // and hashCode.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * <code>getName()</code><p>
   * <dd>Identifies the element and allows it to be referenced.  This
   * name must be unique within its containing Namespace.  Note that several
   * inherited elements may be known by the same name in a Namespace.  Since
   * each of these corresponds to a single underlying element, despite the
   * fact that it is referenced by several names within the namespace, they
   * only correspond to a single entry in the namespace.  Thus, the name of
   * an element within a namespace does not itself uniquely identify the
   * element.
   * The empty (zero-length) name means the name is unspecified, and the
   * name of an element shall not normally be empty, but may be in elements
   * defined as parts of an association in a name space based on a higher-
   * level paradigm.<br>
   */
  public java.lang.String getName() {
    return __name;
  }

  /**
   * <code>setName(java.lang.String newValue)</code><p>
   * <dd>Identifies the element and allows it to be referenced.  This
   * name must be unique within its containing Namespace.  Note that several
   * inherited elements may be known by the same name in a Namespace.  Since
   * each of these corresponds to a single underlying element, despite the
   * fact that it is referenced by several names within the namespace, they
   * only correspond to a single entry in the namespace.  Thus, the name of
   * an element within a namespace does not itself uniquely identify the
   * element.
   * The empty (zero-length) name means the name is unspecified, and the
   * name of an element shall not normally be empty, but may be in elements
   * defined as parts of an association in a name space based on a higher-
   * level paradigm.<br>
   */
  public void setName(
    java.lang.String newValue
  ) {
    __name = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getVisibility()</code><p>
   * <dd>It defines the visibility of the element for other elements
   * in a given namespace.<br>
   */
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  /**
   * <code>setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)</code><p>
   * <dd>It defines the visibility of the element for other elements
   * in a given namespace.<br>
   */
  public void setVisibility(
    org.omg.cwm.objectmodel.core.VisibilityKind newValue
  ) {
    __visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getOwnerScope()</code><p>
   * <dd>It defines the owner's view on the attribute.
   * The values are "instance" or "classifier".<br>
   */
  public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope() {
    return __ownerScope;
  }

  /**
   * <code>setOwnerScope(org.omg.cwm.objectmodel.core.ScopeKind newValue)</code><p>
   * <dd>It defines the owner's view on the attribute.
   * The values are "instance" or "classifier".<br>
   */
  public void setOwnerScope(
    org.omg.cwm.objectmodel.core.ScopeKind newValue
  ) {
    __ownerScope = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getChangeability()</code><p>
   * <dd>The access specification for the value of the attribute.<br>
   */
  public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability() {
    return __changeability;
  }

  /**
   * <code>setChangeability(org.omg.cwm.objectmodel.core.ChangeableKind newValue)</code><p>
   * <dd>The access specification for the value of the attribute.<br>
   */
  public void setChangeability(
    org.omg.cwm.objectmodel.core.ChangeableKind newValue
  ) {
    __changeability = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getMultiplicity()</code><p>
   * <dd>Multiplicity defines the allowed number of instances"<br>
   */
  public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity() {
    return __multiplicity;
  }

  /**
   * <code>setMultiplicity(org.omg.cwm.objectmodel.core.Multiplicity newValue)</code><p>
   * <dd>Multiplicity defines the allowed number of instances"<br>
   */
  public void setMultiplicity(
    org.omg.cwm.objectmodel.core.Multiplicity newValue
  ) {
    // Composition rule: a multiplicity may belong to only one composite. A value already owned by
    // another object is rejected with CompositionViolationException, and an accepted value is
    // marked as owned by this attribute. Null clears the field without any check.
    if (newValue != null) {
      if (newValue.refImmediateComposite() != null &&
          newValue.refImmediateComposite() != this)
        throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
      ((com.sap.ip.mmr.m1layer.IMMRObject) newValue).set___ImmediateComposite(this);
    }
    __multiplicity = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getOrdering()</code><p>
   * <dd>It defines the ordering of the attribute values in an instance.<br>
   */
  public org.omg.cwm.objectmodel.core.OrderingKind getOrdering() {
    return __ordering;
  }

  /**
   * <code>setOrdering(org.omg.cwm.objectmodel.core.OrderingKind newValue)</code><p>
   * <dd>It defines the ordering of the attribute values in an instance.<br>
   */
  public void setOrdering(
    org.omg.cwm.objectmodel.core.OrderingKind newValue
  ) {
    __ordering = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getTargetScope()</code><p>
   * <dd>It defines whether the value of the attribute denotes the same
   * value or references different objects of the same type for separate
   * instances.<br>
   */
  public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope() {
    return __targetScope;
  }

  /**
   * <code>setTargetScope(org.omg.cwm.objectmodel.core.ScopeKind newValue)</code><p>
   * <dd>It defines whether the value of the attribute denotes the same
   * value or references different objects of the same type for separate
   * instances.<br>
   */
  public void setTargetScope(
    org.omg.cwm.objectmodel.core.ScopeKind newValue
  ) {
    __targetScope = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getInitialValue()</code><p>
   * <dd>The initial value (or a default value) of the attribute to
   * be created.<br>
   */
  public org.omg.cwm.objectmodel.core.Expression getInitialValue() {
    return __initialValue;
  }

  /**
   * <code>setInitialValue(org.omg.cwm.objectmodel.core.Expression newValue)</code><p>
   * <dd>The initial value (or a default value) of the attribute to
   * be created.<br>
   */
  public void setInitialValue(
    org.omg.cwm.objectmodel.core.Expression newValue
  ) {
    // Same composition rule as for multiplicity: an expression already owned elsewhere is
    // rejected, and an accepted one is marked as owned by this attribute.
    if (newValue != null) {
      if (newValue.refImmediateComposite() != null &&
          newValue.refImmediateComposite() != this)
        throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
      ((com.sap.ip.mmr.m1layer.IMMRObject) newValue).set___ImmediateComposite(this);
    }
    __initialValue = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getDefaultKind()</code><p>
   * <dd>It defines how the value of the attribute is computed, i.e.
   * whether the value must be provided for the creation of an instance,
   * or is computed from other data, or whether defaulting of the absent
   * value applies.<br>
   */
  public org.omg.cwm.resource.xml.AttributeDefault getDefaultKind() {
    return __defaultKind;
  }

  /**
   * <code>setDefaultKind(org.omg.cwm.resource.xml.AttributeDefault newValue)</code><p>
   * <dd>It defines how the value of the attribute is computed, i.e.
   * whether the value must be provided for the creation of an instance,
   * or is computed from other data, or whether defaulting of the absent
   * value applies.<br>
   */
  public void setDefaultKind(
    org.omg.cwm.resource.xml.AttributeDefault newValue
  ) {
    __defaultKind = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * <code>getClientDependency()</code><p>
   * <dd>Identifies the dependencies for which the element is a client.<br>
   * <p>Opposite side for client role of <code>org.omg.cwm.objectmodel.Core.DependencyClient</code>
   */
  public java.util.Collection getClientDependency() {
    // The list comes straight from the association container and is returned without a copy.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  /**
   * <code>getConstraint()</code><p>
   * <dd>Identifies the Constraints associated with the ModelElement.<br>
   * <p>Opposite side for constrainedElement role of <code>org.omg.cwm.objectmodel.Core.ElementConstraint</code>
   */
  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /**
   * <code>getImporter()</code><p>
   * <dd>Identifies the Package Imports associated with this model element
   * <p>Opposite side for importedElement role of <code>org.omg.cwm.objectmodel.Core.ImportedElements</code>
   */
  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * <code>getNamespace()</code><p>
   * <dd>The namespace each attribute belongs to.<br>
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // The association may return no entries; in that case the result is null. When there are
    // several entries, only the first is returned.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  /**
   * <code>setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)</code><p>
   * <dd>The namespace each attribute belongs to.<br>
   */
  public void setNamespace(
    org.omg.cwm.objectmodel.core.Namespace newValue
  ) {
    // Adds a link and does not remove an existing one. Whether the old namespace is replaced is
    // decided by the association container.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * <code>getOwner()</code><p>
   * <dd>Owner of a feature, i.e., the classifier in which the definition
   * of a feature appears.  A feature shall have exactly one owner.<br>
   */
  public org.omg.cwm.objectmodel.core.Classifier getOwner() {
    // Owner and elementType read the same ClassifierFeature association from its second end, so
    // they always return the same classifier.
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (org.omg.cwm.objectmodel.core.Classifier) o;
  }

  /**
   * <code>setOwner(org.omg.cwm.objectmodel.core.Classifier newValue)</code><p>
   * <dd>Owner of a feature, i.e., the classifier in which the definition
   * of a feature appears.  A feature shall have exactly one owner.<br>
   */
  public void setOwner(
    org.omg.cwm.objectmodel.core.Classifier newValue
  ) {
    // The classifier is the first end of ClassifierFeature, so the argument order is the reverse
    // of setNamespace and setType.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
  }

  /**
   * <code>getType()</code><p>
   * <dd>A classifier defining the type of an instance of the feature.<br>
   */
  public org.omg.cwm.objectmodel.core.Classifier getType() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (org.omg.cwm.objectmodel.core.Classifier) o;
  }

  /**
   * <code>setType(org.omg.cwm.objectmodel.core.Classifier newValue)</code><p>
   * <dd>A classifier defining the type of an instance of the feature.<br>
   */
  public void setType(
    org.omg.cwm.objectmodel.core.Classifier newValue
  ) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
  }

  /**
   * <code>getElementType()</code><p>
   * <dd>Classifier the feature belongs to.
   * <br>
   */
  public org.omg.cwm.objectmodel.core.Classifier getElementType() {
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (org.omg.cwm.objectmodel.core.Classifier) o;
  }

  /**
   * <code>setElementType(org.omg.cwm.objectmodel.core.Classifier newValue)</code><p>
   * <dd>Classifier the feature belongs to.
   * <br>
   */
  public void setElementType(
    org.omg.cwm.objectmodel.core.Classifier newValue
  ) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
  }

  /**
   * <dd>Creates an attribute with a new mofId and the given attribute values.
   * </dd>
   */
  public AttributeImpl(
    com.sap.ip.mmr.IRepository repository,
    java.lang.String name,
    org.omg.cwm.objectmodel.core.VisibilityKind visibility,
    org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
    org.omg.cwm.objectmodel.core.ChangeableKind changeability,
    org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
    org.omg.cwm.objectmodel.core.OrderingKind ordering,
    org.omg.cwm.objectmodel.core.ScopeKind targetScope,
    org.omg.cwm.objectmodel.core.Expression initialValue,
    org.omg.cwm.resource.xml.AttributeDefault defaultKind
  ) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__ownerScope = ownerScope;
    this.__changeability = changeability;
    // Unlike setMultiplicity and setInitialValue, the constructor stores these values without the
    // composition check and without setting their composite.
    this.__multiplicity = multiplicity;
    this.__ordering = ordering;
    this.__targetScope = targetScope;
    this.__initialValue = initialValue;
    this.__defaultKind = defaultKind;
  }

  /**
   * <code>public String toString()</code><p>
   * <dd>computes the string representation of the object
   * </dd>
   */
  public String toString(
  ) {
    // Each value is cut to 20 characters plus "...". For example, a 25-character name is shown as
    // its first 20 characters followed by "...". Null values are printed as 'null'.
    int maxValueLen = 20;
    String str = this.___qualifiedName + "::" + ___mofId + "(";
    Object atrV = this.refGetValue( "name" );
    String atrValue;
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "name='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "visibility" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "visibility='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "ownerScope" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "ownerScope='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "changeability" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "changeability='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "multiplicity" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "multiplicity='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "ordering" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "ordering='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "targetScope" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "targetScope='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "initialValue" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "initialValue='" + atrValue + "'";
    str += ',';
    atrV = this.refGetValue( "defaultKind" );
    if ( atrV == null )
      atrValue = null;
    else
      atrValue = atrV.toString();
    if ( atrValue != null && atrValue.length() > maxValueLen )
      atrValue = atrValue.substring( 0, maxValueLen ) + "...";
    str += "defaultKind='" + atrValue + "'";
    // Every field, including the last one, is followed by a comma before ")".
    str += ',';
    str += ")";
    return str;
  }

  public javax.jmi.reflect.RefObject refMetaObject(
  ) {
    // The metaobject is looked up by name in the repository on every call, not cached.
    return ___repository.selectM2ByName( "org.omg.cwm.resource.XML.Attribute", false);
  }

  /**
   * The root package name marks "no package", so this returns null for it. The package is looked
   * up lazily by qualified name and cached in ___immediatePackage.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage(
  ) {
    if ( this.___immediatePackage != null ) {
      if ( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject) this.___immediatePackage).get___QualifiedName() ))
        return null;
    }
    else {
      // Without a qualified package name, or when that name is the root, the cache stays null and
      // null is returned.
      if ( ___qualifiedNameImmediatePackage != null &&
           ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
        this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
    }
    return this.___immediatePackage;
  }

  /**
   * With no package, or with the root as package, the repository's M1 top-level package is
   * outermost.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage(
  ) {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if ( rp == null ) return ___repository.getTopLevelPackageM1();
    if ( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName() ) )
      return ___repository.getTopLevelPackageM1();

    if (rp != null && !rp.equals(this)) {
      // A null result from the package's own outermost lookup keeps the immediate package as the
      // answer.
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  public String refMofId(
  ) {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(
    boolean deepVerify
  ) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository(
  ) {
    return ___repository;
  }

  public void set___Repository(
    com.sap.ip.mmr.IRepository repository
  ) {
    ___repository = repository;
  }

  /**
   * Identity is the mofId alone. A String argument is compared directly as a mofId, so equals is
   * not symmetric with String.equals. A null ___mofId, as left by the no-argument constructor,
   * makes equals and hashCode throw NullPointerException.
   */
  public boolean equals(
    Object other
  ) {
    String otherMofId = null;
    if ( other instanceof javax.jmi.reflect.RefBaseObject ) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else if ( other instanceof String ) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Must stay consistent with equals, so it is based only on the mofId.
   */
  public int hashCode(
  ) {
    return ___mofId.hashCode();
  }

  public boolean is___Changed(
  ) {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New(
  ) {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State(
  ) {
    return ___state;
  }

  /**
   * The new state is not simply assigned; StateEnum.changeState combines the current state with
   * the requested one.
   */
  public void set___State(
    com.sap.ip.mmr.StateEnum state
  ) {
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion(
  ) {
    return ___generatorVersion;
  }

  public void set___CreatedAt(
    String createdAt
  ) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt(
  ) {
    return this.___createdAt;
  }

  public void set___CreatedBy(
    String createdBy
  ) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy(
  ) {
    return this.___createdBy;
  }

  public void set___LastChangedAt(
    String lastChangedAt
  ) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt(
  ) {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(
    String lastChangedBy
  ) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy(
  ) {
    return this.___lastChangedBy;
  }

  public void set___Release(
    String release
  ) {
    this.___release = release;
  }

  public String get___Release(
  ) {
    return this.___release;
  }

  public void set___Deprecated(
    int deprecated
  ) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated(
  ) {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(
    javax.jmi.reflect.RefFeatured feature
  ) {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, metadata and, when o is an Attribute, all attribute values from
   * o. The composite is reset, so copied objects never keep their composite link. The instantiator
   * and ___state are not copied.
   */
  public void ___copy(
    IMMRObject o
  ) {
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
    if ( o instanceof Attribute ) {
      this.__name = ((Attribute) o).getName();
      this.__visibility = ((Attribute) o).getVisibility();
      this.__ownerScope = ((Attribute) o).getOwnerScope();
      this.__changeability = ((Attribute) o).getChangeability();
      // Multiplicity and initialValue are shared by reference with o, and their composite marking
      // is not updated.
      this.__multiplicity = ((Attribute) o).getMultiplicity();
      this.__ordering = ((Attribute) o).getOrdering();
      this.__targetScope = ((Attribute) o).getTargetScope();
      this.__initialValue = ((Attribute) o).getInitialValue();
      this.__defaultKind = ((Attribute) o).getDefaultKind();
    }
  }

  public java.lang.String get___MofId(
  ) {
    return ___mofId;
  }

  public void set___MofId(
    java.lang.String mofId
  ) {
    ___mofId = mofId;
  }

  public java.lang.String get___QualifiedName(
  ) {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage(
  ) {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage(
  ) {
    return ___immediatePackage;
  }

  public void set___QualifiedName(
    java.lang.String qualifiedName
  ) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(
    java.lang.String qualifiedNameImmediatePackage
  ) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Passing the root package is stored as null, to match what refImmediatePackage treats as "no
   * package". A package whose qualified name is null causes a NullPointerException here.
   */
  public void set___ImmediatePackage(
    javax.jmi.reflect.RefPackage immediatePackage
  ) {
    if (  
    immediatePackage != null &&
          ((IMMRObject) immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT") )
      ___immediatePackage = null;
    else ___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain and inserts each ancestor at the front, so the outermost
   * instantiator comes first and the direct instantiator comes last. For example, with A
   * instantiating B and B instantiating this object, the result is [A, B]. A cycle in the chain
   * never terminates.
   */
  public java.util.List get___ListOfInstantiators(
  ) {
    java.util.ArrayList list = new java.util.ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if ( list.size() == 0 )
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(
  ) {
    return ___instantiator;
  }

  public void set___Instantiator(
    com.sap.ip.mmr.m1layer.IMMRObject instantiator
  ) {
    ___instantiator = instantiator;
  }

/**
 * Lazily loads the RefBaseObject class through class$ and caches it in refBaseObjectClass for the
 * logging location.
 */
protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(AttributeImpl.refBaseObjectClass == null ? (AttributeImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : AttributeImpl.refBaseObjectClass);

  public boolean throwsConstraintViolations(
  ) {
    return true;
  }

  /**
   * Features that are not ModelElements, and null, are ignored silently.
   */
  public void refSetValue(
    javax.jmi.reflect.RefObject feature,
    Object value
  ) {
    if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
      javax.jmi.model.ModelElement astf = (javax.jmi.model.ModelElement) feature;
      this.refSetValue(astf.getName(), value);
    }
  }

  /**
   * Features are matched by exact name. A null name throws InvalidNameException, and a name that
   * is not listed throws InvalidCallException. A value of the wrong type fails with
   * ClassCastException.
   */
  public void refSetValue(java.lang.String featureName, Object value) {
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);

if ( featureName.compareTo("name") == 0 ) {
        this.__name = (java.lang.String) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("visibility") == 0 ) {
        this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("ownerScope") == 0 ) {
        this.__ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("changeability") == 0 ) {
        this.__changeability = (org.omg.cwm.objectmodel.core.ChangeableKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("multiplicity") == 0 ) {
        // Reflective writes store multiplicity and initialValue directly, without the composition
        // check or ownership marking done by the typed setters.
        this.__multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("ordering") == 0 ) {
        this.__ordering = (org.omg.cwm.objectmodel.core.OrderingKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("targetScope") == 0 ) {
        this.__targetScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("initialValue") == 0 ) {
        this.__initialValue = (org.omg.cwm.objectmodel.core.Expression) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("defaultKind") == 0 ) {
        this.__defaultKind = (org.omg.cwm.resource.xml.AttributeDefault) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);

    }
else
if ( featureName.compareTo("clientDependency") == 0 ) {
        // A collection adds its members to the association list, a single object is added itself.
        addToLinks(this.getClientDependency(), value);
    }
else
if ( featureName.compareTo("constraint") == 0 ) {
        addToLinks(this.getConstraint(), value);
    }
else
if ( featureName.compareTo("importer") == 0 ) {
        addToLinks(this.getImporter(), value);
    }
else
if ( featureName.compareTo("namespace") == 0 ) {
        // Link-valued features go through the repository association container and do not change
        // ___state.
        this.setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    }
else
if ( featureName.compareTo("owner") == 0 ) {
        this.setOwner((org.omg.cwm.objectmodel.core.Classifier) value);
    }
else
if ( featureName.compareTo("type") == 0 ) {
        this.setType((org.omg.cwm.objectmodel.core.Classifier) value);
    }
else
if ( featureName.compareTo("elementType") == 0 ) {
        this.setElementType((org.omg.cwm.objectmodel.core.Classifier) value);
    }
else
throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");

  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * Returns null for a feature that is not a ModelElement, instead of throwing.
   */
  public Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (feature instanceof javax.jmi.model.ModelElement) {
      return this.refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    else
    return null;
  }

  /**
   * Same feature names as refSetValue. Attribute values come from the fields, and link values are
   * queried from the repository on each call.
   */
  public Object refGetValue(java.lang.String featureName) {
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);

    if ( featureName.compareTo("name") == 0 )
      return this.__name;
    else
    if ( featureName.compareTo("visibility") == 0 )
      return this.__visibility;
    else
    if ( featureName.compareTo("ownerScope") == 0 )
      return this.__ownerScope;
    else
    if ( featureName.compareTo("changeability") == 0 )
      return this.__changeability;
    else
    if ( featureName.compareTo("multiplicity") == 0 )
      return this.__multiplicity;
    else
    if ( featureName.compareTo("ordering") == 0 )
      return this.__ordering;
    else
    if ( featureName.compareTo("targetScope") == 0 )
      return this.__targetScope;
    else
    if ( featureName.compareTo("initialValue") == 0 )
      return this.__initialValue;
    else
    if ( featureName.compareTo("defaultKind") == 0 )
      return this.__defaultKind;
    else
    if ( featureName.compareTo("clientDependency") == 0 )
      return this.getClientDependency();
    else
    if ( featureName.compareTo("constraint") == 0 )
      return this.getConstraint();
    else
    if ( featureName.compareTo("importer") == 0 )
      return this.getImporter();
    else
    if ( featureName.compareTo("namespace") == 0 )
      return this.getNamespace();
    else
    if ( featureName.compareTo("owner") == 0 )
      return this.getOwner();
    else
    if ( featureName.compareTo("type") == 0 )
      return this.getType();
    else
    if ( featureName.compareTo("elementType") == 0 )
      return this.getElementType();
    else
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");

  }

  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
Object ret = null;


    return ret;
  }

  /**
   * Matches the exact type by comparing ___qualifiedName with the encoded qualified name of
   * objType. Supertypes are compared by their unencoded qualified names from the metaobject. A
   * type that is not a MofClass throws ClassCastException.
   */
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) objType;
    flag = ___qualifiedName.compareTo( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()) ) == 0 ;
    if (!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * The class name is the text after the last '.' in the qualified name. For example,
   * "a.b.Attribute" gives "Attribute", and a name without a dot is used whole. Throws
   * NullPointerException if the immediate package is null.
   */
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite(
  ) {
    return ___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite(
  ) {
    return this;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(
  ) {
    return null;
  }

  /**
   * Deletes the owned multiplicity first, then removes every repository link of the multiplicity
   * and of this object, and finally removes this instance from its class. The multiplicity is read
   * before refSetValue clears it, because it could not be found through the field afterwards.
   */
  public void refDelete(
  ) {
    ___composite = null;
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
ro = (javax.jmi.reflect.RefObject) refGetValue( "multiplicity" );
if ( ro != null )  list.add( ro );
refSetValue( "multiplicity", null );

    list.add(this);

    i = list.iterator(); 
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject) i.next();
      if (ro != null) {
        // This object is in the list only to get its links removed; calling refDelete on it here
        // would re-enter this method.
        if (!((Object) ro).equals(this)) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    // refClass needs ___qualifiedName and a resolvable immediate package, so deletion fails if
    // either is missing.
    javax.jmi.reflect.RefClass rcl = refClass();
    ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
  }

  /**
   * Turns a missing class into NoClassDefFoundError so the static initializer fails with an error
   * instead of a checked exception.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class refBaseObjectClass;
}

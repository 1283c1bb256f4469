package org.omg.cwm.foundation.datatypes;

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

/**
 *
 * Generated class.
 */
public class TypeAliasImpl implements Serializable, IMMRObject, TypeAlias {

  static final long serialVersionUID = 1103627862L;

  /**
   * Location for the logging
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((TypeAliasImpl.refBaseObjectClass != null) ? TypeAliasImpl.refBaseObjectClass : (TypeAliasImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  /**
   * contains MOF ID associated with this instance
   */
  protected String ___mofId;

  /**
   * Describes the state of the instance.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * Version of the generator that created this artifacts.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * contains the repository the object belongs to.
   */
  protected transient IRepository ___repository = null;

  /**
   * Internal use.
   */
  protected transient RefObject ___metaObject;

  /**
   * contains composite to which the object belongs to.
   */
  protected transient RefFeatured ___composite;

  /**
   * contains instantiator of the M0 object.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * createdAt information.
   */
  protected String ___createdAt;

  /**
   * createdBy information.
   */
  protected String ___createdBy;

  /**
   * lastChangedAt information.
   */
  protected String ___lastChangedAt;

  /**
   * lastChangedBy information.
   */
  protected String ___lastChangedBy;

  /**
   * release information.
   */
  protected String ___release;

  /**
   * deprecated information.
   */
  protected int ___deprecated;

  /**
   * contains the qualified name, set by generator.
   */
  protected String ___qualifiedName;

  /**
   * contains the qualified name of the immediate package, set by generator.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * RefPackage of the immediate package.
   */
  protected transient RefPackage ___immediatePackage;

  /**
   * Internal representation of the corresponding attributes.
   */
  private String __name;
  private VisibilityKind __visibility;
  private boolean __isAbstract = false;

  /**
   * Default constructor.
   */
  public TypeAliasImpl() {
    // The package stays null until refImmediatePackage resolves it from
    // ___qualifiedNameImmediatePackage.
    ___immediatePackage = null;
  }

  /**
   * Corresponding constructor.
   */
  public TypeAliasImpl(final IRepository repository) {
    ___repository = repository;
    // Each instance built with a repository gets a fresh MOF ID. The default constructor leaves
    // the ID null.
    ___mofId = Repository.createMofId();
  }

  /**
   * Constructor which accepts values for all attributes.
   */
  public TypeAliasImpl(final IRepository repository, final String name, final org.omg.cwm.objectmodel.core.VisibilityKind visibility, final boolean isAbstract) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __isAbstract = isAbstract;
  }



// Implementation of getter/setter/collection methods for attributes and references.

  // Implementation of name
  /**
   * Returns an attribute value.
   */
  public String getName() {
    return __name;
  }

  /**
   * Sets an attribute value.
   */
  public void setName(final String newValue) {
    __name = newValue;
    // Every attribute setter marks the object changed through set___State, so the state goes
    // through changeState.
    set___State(StateEnum.STATE_CHANGED);
  }

  // Implementation of visibility
  /**
   * Returns an attribute value.
   */
  public VisibilityKind getVisibility() {
    return __visibility;
  }

  /**
   * Sets an attribute value.
   */
  public void setVisibility(final VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // Implementation of isAbstract
  /**
   * Returns an attribute value.
   */
  public boolean isAbstract() {
    return __isAbstract;
  }

  /**
   * Sets an attribute value.
   */
  public void setAbstract(final boolean newValue) {
    __isAbstract = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // Implementation of clientDependency
  /**
   * Access to collection.
   */
  public java.util.Collection getClientDependency() {
    // All associations of this object live in association container 1. With queryFirstEnd, this
    // object is the first end of the link. With querySecondEnd, it is the second end.
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    return (java.util.Collection)list;
  }

  // Implementation of constraint
  /**
   * Access to collection.
   */
  public java.util.Collection getConstraint() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return (java.util.Collection)list;
  }

  // Implementation of importer
  /**
   * Access to collection.
   */
  public java.util.Collection getImporter() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return (java.util.Collection)list;
  }

  // Implementation of namespace
  /**
   * Returns a reference value.
   */
  public Namespace getNamespace() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    // Only the first linked element is returned. If there are no links, the result is null.
    if (list != null && list.size() > 0) o = list.iterator().next();
    return (Namespace)o;
  }

  /**
   * Sets a reference value.
   */
  public void setNamespace(final Namespace newValue) {
    // refAddLink is given this object as the first end and the namespace as the second, matching
    // the queryFirstEnd lookup in getNamespace.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  // Implementation of ownedElement
  /**
   * Access to collection.
   */
  public java.util.Collection getOwnedElement() {
    List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    return (java.util.Collection)list;
  }

  // Implementation of feature
  /**
   * Access to collection.
   */
  public java.util.List getFeature() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
  }

  // Implementation of type
  /**
   * Returns a reference value.
   */
  public Classifier getType() {
    // In ClassifierAlias, this alias sits at the second end, which is why setType passes newValue
    // before this.
    List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.DataTypes.ClassifierAlias", this);
    Object o = null;
    if (list != null && list.size() > 0) o = list.iterator().next();
    return (Classifier)o;
  }

  /**
   * Sets a reference value.
   */
  public void setType(final Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.DataTypes.ClassifierAlias", newValue, this);
  }



// Implementing methods from IMMRObject.

  /**
   * Returns a String representation of this instance.
   */
  public String toString() {
    // A value longer than 20 characters is cut to its first 20 characters with "..." appended. For
    // example, a 25-character name shows as 23 characters. A null value prints as 'null'.
    final int maxValueLen = 20; // Limit of the passed value-string to show in the string-representation
    String result = ___qualifiedName + "::" + ___mofId + "(";

    /* attribute name */
    String atrValue;
    Object value = refGetValue("name");
    if (value == null) {
      atrValue = null;
    } else {
      atrValue = value.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    result = result + "name='" + atrValue + "'";

    result = result + ',';

    /* attribute visibility */
    value = refGetValue("visibility");
    if (value == null) {
      atrValue = null;
    } else {
      atrValue = value.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    result = result + "visibility='" + atrValue + "'";

    result = result + ',';

    /* attribute isAbstract */
    value = refGetValue("isAbstract");
    if (value == null) {
      atrValue = null;
    } else {
      atrValue = value.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    result = result + "isAbstract='" + atrValue + "'";

    // The string always ends with ",)". For example:
    // "Q::id(name='x',visibility='null',isAbstract='false',)".
    result = result + ',';
    result = result + ")";
    return result;
  }

  /**
   * Get the metaobject of this instance.
   */
  public RefObject refMetaObject() {
    return (RefObject)___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.TypeAlias", false);
  }

  /**
   * Get RefPackage of the immediate package for this instance.
   */
  public RefPackage refImmediatePackage() {
    // The immediate package is resolved lazily from its qualified name and then cached. The root
    // package "MOF_PACKAGE_M1_ROOT" is reported as null both when it is cached and when it is
    // looked up.
    if (___immediatePackage != null) {

      /*
       The root package "MOF_PACKAGE_M1_ROOT" is not reported as an immediate package.
       */
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Get RefPackage of the outermost package for this instance.
   */
  public RefPackage refOutermostPackage() {
    // With no immediate package, the repository's M1 top-level package is returned. Otherwise the
    // lookup recurses up through the package chain, and a package whose own lookup yields null is
    // the outermost one.
    final RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    RefPackage rp_ = null;
    if (rp != null) {
      if (!(rp.equals(this))) {
        rp_ = rp.refOutermostPackage();
      }
      if (rp_ != null) {
        return rp_;
      }
    }
    return rp;
  }

  /**
   * Get the MOF ID of this instance.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * Verify the constraints for this instance.
   */
  public Collection refVerifyConstraints(final boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Gets the repository interface associated with this instance.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Sets repository interface associated with this instance.
   */
  public void set___Repository(final IRepository repository) {
    ___repository = repository;
  }

  /**
   * Determines equality of this instance and another one.
   */
  public boolean equals(final Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      final RefBaseObject rbo = (RefBaseObject)other;
      otherMofId = rbo.refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // Equality is by MOF ID only. A RefBaseObject is matched by its refMofId(), and a plain String
    // is treated as a MOF ID itself. Any other argument, including null, gives false. ___mofId
    // must be non-null here.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Computes hashcode of the MOF ID.
   */
  public int hashCode() {
    // hashCode uses the MOF ID, consistent with equals. The default constructor leaves the ID
    // null, so it has to be set through set___MofId or ___copy before this object goes into a
    // hash-based collection.
    return ___mofId.hashCode();
  }

  /**
   * Returns true if the object is changed.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Returns true if the object is new.
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Get the state of this instance. Possible values are defined in StateEnum class.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Set the state of this instance.
   */
  public void set___State(final StateEnum state) {
    // The new state is derived from both the current and the requested state by
    // StateEnum.changeState. The requested state is not assigned directly.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Get the generator version which has generated this classes.
   */
  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  /**
   * Sets the createdAt information.
   */
  public void set___CreatedAt(final String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * Returns the createdAt information.
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Sets the createdBy information.
   */
  public void set___CreatedBy(final String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * Returns the createdBy information.
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Sets the lastChangedAt information.
   */
  public void set___LastChangedAt(final String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * Returns the lastChangedAt information.
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Sets the lastChangedBy information.
   */
  public void set___LastChangedBy(final String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * Returns the lastChangedBy information.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Sets the release information.
   */
  public void set___Release(final String release) {
    this.___release = release;
  }

  /**
   * Returns the release information.
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * Sets the deprecated information.
   */
  public void set___Deprecated(final int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * Returns the deprecated information.
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Sets the immediate composite.
   */
  public void set___ImmediateComposite(final RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copies the state of another object, including its MOF ID.
   */
  public void ___copy(final IMMRObject o) {
    //MofId
    ___mofId = o.get___MofId();

    //Repository
    ___repository = o.get___Repository();

    //Qualified Name
    ___qualifiedName = o.get___QualifiedName();

    //Qualified Name immediate package
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();

    //RefPackage immediate package
    ___immediatePackage = o.get___ImmediatePackage();

    //RefFeatured composite
    ___composite = null;

    //createdAt
    ___createdAt = o.get___CreatedAt();

    //createdBy
    ___createdBy = o.get___CreatedBy();

    //lastChangedAt
    ___lastChangedAt = o.get___LastChangedAt();

    //lastChangedBy
    ___lastChangedBy = o.get___LastChangedBy();

    //release
    ___release = o.get___Release();

    //deprecated
    ___deprecated = o.get___Deprecated();

    //Attributes
    {
      // Attribute values are copied only when the source is itself a TypeAlias. Identity,
      // repository, package and audit fields are always copied. The composite is always reset to
      // null and not taken from the source.
      if (o instanceof TypeAlias) {
        final TypeAlias tyObj = (TypeAlias)o;

          __name = tyObj.getName();
          __visibility = tyObj.getVisibility();
          __isAbstract = tyObj.isAbstract();

      } // instanceof

    } //ATTRIBUTES
  }

  /**
   * Returns the mof id.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set the new mofid.
   */
  public void set___MofId(final String mofId) {
    ___mofId = mofId;
  }

  /**
   * Returns the qualified name.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Returns the qualified name of the immediate package.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Returns the package.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }


  public void set___QualifiedName(final String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets the immediate package; the root package is stored as null.
   */
  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // The root package is stored as null so that refImmediatePackage reports it as absent.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * returns the instantiators.
   */
  public List get___ListOfInstantiators() {
    // The chain is built by inserting at the front, so the list runs from the outermost
    // instantiator down to the direct one. For example, if A is this object's instantiator and B
    // is A's instantiator, the result is [B, A]. An object with no instantiator gives an empty
    // list.
    List list = new ArrayList(1);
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

  /**
   * Returns instantiator of the m0 object.
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Set instantiator of the m0 object.
   */
  public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Returns true.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }



// Implementing methods from RefObject

  public void refSetValue(final RefObject feature, final Object value) {
    if (feature != null && feature instanceof ModelElement) {
      // Only ModelElement features carry a name. Any other feature, and null, is ignored without
      // an error.
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * The feature name selects an attribute or a reference. Attribute writes mark the object
   * changed. Reference writes go through the repository's association container and do not touch
   * the state here. A value of the wrong type fails with ClassCastException, and a null value for
   * isAbstract fails on unboxing.
   */
  public void refSetValue(final String featureName, final Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else if (featureName.compareTo("name") == 0) { //attribute name
      __name  = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) { //attribute visibility
      __visibility  = (VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("isAbstract") == 0) { //attribute isAbstract
      __isAbstract  = ((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) { //reference clientDependency
      // A collection is merged into the association-backed collection; a single object is added.
      addToLinks(this.getClientDependency(), value);
    } else if (featureName.compareTo("constraint") == 0) { //reference constraint
      addToLinks(this.getConstraint(), value);
    } else if (featureName.compareTo("importer") == 0) { //reference importer
      addToLinks(this.getImporter(), value);
    } else if (featureName.compareTo("namespace") == 0) { //reference namespace
      this.setNamespace((Namespace)value);
    } else if (featureName.compareTo("ownedElement") == 0) { //reference ownedElement
      addToLinks(this.getOwnedElement(), value);
    } else if (featureName.compareTo("feature") == 0) { //reference feature
      addToLinks(this.getFeature(), value);
    } else if (featureName.compareTo("type") == 0) { //reference type
      this.setType((Classifier)value);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  public Object refGetValue(final RefObject feature) {
    // Any feature that is not a ModelElement, including null, yields null instead of an exception.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  public Object refGetValue(final String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else if (featureName.compareTo("name") == 0) { //attribute name
      // Each attribute is returned as an Object, so the boolean isAbstract is boxed below. An
      // unknown name raises InvalidCallException, the same as in refSetValue.
      return this.getName();
    } else if (featureName.compareTo("visibility") == 0) { //attribute visibility
      return this.getVisibility();
    } else if (featureName.compareTo("isAbstract") == 0) { //attribute isAbstract
      return new Boolean(this.isAbstract());
    } else if (featureName.compareTo("clientDependency") == 0) { //reference clientDependency
      return this.getClientDependency();
    } else if (featureName.compareTo("constraint") == 0) { //reference constraint
      return this.getConstraint();
    } else if (featureName.compareTo("importer") == 0) { //reference importer
      return this.getImporter();
    } else if (featureName.compareTo("namespace") == 0) { //reference namespace
      return this.getNamespace();
    } else if (featureName.compareTo("ownedElement") == 0) { //reference ownedElement
      return this.getOwnedElement();
    } else if (featureName.compareTo("feature") == 0) { //reference feature
      return this.getFeature();
    } else if (featureName.compareTo("type") == 0) { //reference type
      return this.getType();
    } else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }

  public Object refInvokeOperation(final RefObject requestedOperation, final List args) throws RefException {
      return null;
  }

  public Object refInvokeOperation(final String requestedOperation, final List args) throws RefException {
      return null;
  }

  public boolean refIsInstanceOf(final RefObject objType, final boolean considerSubtypes) {
    boolean flag = false;
    final MofClass mc = (MofClass)objType;
    // An exact match compares this object's stored qualified name against the encoded form of the
    // requested name. The supertype walk compares the unencoded names of the MofClasses instead.
    // ___qualifiedName must be set before this is called.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      final MofClass mo = (MofClass)refMetaObject();
      final Iterator i = mo.allSupertypes().iterator();
      MofClass mcs;
      while (i.hasNext() && !flag) {
        mcs = (MofClass)i.next();
        flag = flag | mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  public RefClass refClass() {
    final RefPackage p = refImmediatePackage();
    // The class name is the text after the last '.' of the qualified name. For example,
    // "a.b.TypeAlias" gives "TypeAlias". A name with no dot is used whole, because lastIndexOf
    // returns -1 and substring(0) keeps everything. refImmediatePackage() returns null for the
    // root package, so p must be a non-root package here.
    final int n = ___qualifiedName.lastIndexOf('.');
    final String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }



// Implementing methods from RefFeatured

  /**
   * Returns the immediate composite.
   */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * Returns the outermost composite.
   */
  public RefFeatured refOutermostComposite() {
    // This object is always returned, whatever ___composite holds.
    return (RefFeatured)this;
  }



// Implementing methods from IMMRObject.

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }



// Implementing methods from RefBaseObject.

  /**
   * Deletes this instance together with its owned elements and features.
   */
  public void refDelete() {

    // Deletion runs in two passes. The owned elements and features are first copied into a
    // separate list, and only then deleted. Deleting them while iterating would change the
    // association-backed collections that the iterators walk.
    ___composite = null;

    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    c = (Collection)refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }

    c = (Collection)refGetValue("feature");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }

    // This instance is added last so its own links are removed only after every child has been
    // deleted and unlinked. The equals check below stops it from recursing into its own refDelete.
    list.add((RefObject)this);

    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        if (!(ro.equals((RefObject)this))) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }

    // The instance is dropped from its RefClass only after all of its links are gone. refClass()
    // relies only on the qualified name and the immediate package, so it still works after the
    // links are removed.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }



  /**
   * Utility method.
   */
  static Class classForName(String className){
    // The checked ClassNotFoundException is turned into an Error so that this method can be called
    // from the static initializer of ___location.
    try{
      return Class.forName(className);
    } catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * This field caches the RefBaseObject class and is filled on first use by the ___location
   * initializer.
   */
  static Class refBaseObjectClass;

}

package org.omg.cwm.resource.relational;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Represents a Schema.
 */
public class SchemaImpl implements Serializable, IMMRObject, Schema {

  /**
   * Cached class of RefBaseObject, used to obtain the location.
   */
  static Class refBaseObjectClass;

  /**
   * MRI uses static variable for storing reference for messaging.
   */
  protected static final transient Location ___location =
    Utilities.getUtilities().getLocation(SchemaImpl.refBaseObjectClass == null
      ? (SchemaImpl.refBaseObjectClass = SchemaImpl.loadClass (
          "javax.jmi.reflect.RefBaseObject"))
      : SchemaImpl.refBaseObjectClass);

  /**
   * Serialized form identity; changing it makes previously serialized instances unreadable. Only
   * the non-transient fields travel, so repository, state, meta object, composite, instantiator
   * and immediate package are absent after deserialization until set again.
   */
  static final long serialVersionUID = 1544564609L;

  /**
   *  MofId of this object.
   */
  protected String ___mofId;

  /**
   *  The state of the object represented by NEW, CHANGED, UNCHANGED.
   *  The default state is NEW.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * The version of the metamodel generator.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The attribute repository of the object.
   */
  protected transient IRepository ___repository;

  /**
   * The meta object of the M1 object.
   */
  protected transient RefObject ___metaObject;

  /**
   * The immediate composite of the object.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * The object that instantiated this object.
   */
  protected transient IMMRObject ___instantiator;

 /**
   * The time that the MModelElement has been created.
   */
  protected String ___createdAt;

  /**
   * The user that created the MModelElement.
   */
  protected String ___createdBy;

  /**
   *  The time when the element was changed last time.
   */
  protected String ___lastChangedAt;

  /**
   *  The user that has changed element last time.
   */
  protected String ___lastChangedBy;

  /**
   *  The release of which the element is valid.
   */
  protected String ___release;

  /**
   *  If not 0 element has been deprecated.
   */
  protected int ___deprecated;

  /**
   * The qualified name with the packages separated with "." of the object class.
   */
   protected String ___qualifiedName;

   /**
   * The qualified name of the immediate package of the data type.
   */
   protected String ___qualifiedNameImmediatePackage;

   /**
   * The immediate package of the object.
   */
   protected transient RefPackage ___immediatePackage = null;

  // attributes

  /**
   * Value of the attribute 'name'.
   */
  private java.lang.String __name;

  /**
   * Value of the attribute 'visibility'.
   */
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

  /**
   * Default constructor.
   */
  public SchemaImpl() {
  }

  /**
   * All instances must have a unique mofId.
   * So this constructor must be used for creating new instances.
   * @param repository the repository in which any objects get persistent
   *        when the transaction is commited.
   */
  public SchemaImpl(IRepository repository) {
    // The repository is kept so the association getters and refDelete can reach it; those methods
    // fail with a NullPointerException on an instance built by the no-argument constructor until
    // set___Repository is called.
    ___repository = repository;
    // A fresh mofId is drawn for each instance, because equals and hashCode rest entirely on it.
    ___mofId = Repository.createMofId();
  }

  /*
   * Returns the name.
   * @return The name
   */
  public java.lang.String getName() {
    return __name;
  }

  /*
   * Sets name.
   * @param newValue - The new name
   */
  public void setName(java.lang.String newValue) {
    // Setting the value first and then the state keeps the object marked dirty; set___State merges
    // the requested state with the current one rather than overwriting it.
    this.__name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /*
   * Returns the value of attribute visibility.
   * @see VisibilityKind
   * @return The value of visibility.
   */
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
   return __visibility;
  }

  /*
   * Sets the value of the attribute visibility.
   * @see VisibilityKind.
   * @param newValue - The new value of visibility.
   */
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    this.__visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Gets clientDependency.
   * @return Collection of Dependency.
   */
  public java.util.Collection getClientDependency() {
    // Association container 1 holds the Core links; this object sits on the first end of
    // DependencyClient, so the query returns the dependencies for which it is the client.
    return ___repository.getAssociationsContainer(1)
                               .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  /**
   * Gets constraint.
   * @return Collection of Constraint.
   */
  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1)
                               .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /**
   * Gets importer. Opposite end of ImportedElement
   * @return Collection of ElementImport.
   */
  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1)
                                 .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * Gets namespace.
   * @return Namespace.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // ElementOwnership is queried on the first end here and on the second end in getOwnedElement,
    // so the two getters read the same association in opposite directions.
    java.util.Collection list = ___repository.getAssociationsContainer(1)
                                 .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    // With no owning link the result is null; when several links exist only the first one the
    // iterator yields is returned.
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace)o;
  }

  /**
   * Sets namespace.
   * @param newValue Namespace.
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // Adds a link rather than replacing one; an existing ownership link is not removed here, and a
    // null argument is passed through to the container as is.
    ___repository.getAssociationsContainer(1)
                 .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * Gets ownedElement.
   * @return Collection of ModelElement.
   */
  public java.util.Collection getOwnedElement() {
    return ___repository.getAssociationsContainer(1)
                               .querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  }

  /**
   * Gets importedElement. Opposite end of Importer.
   * @return Collection of ElementImport.
   */
  public java.util.Collection getImportedElement() {
    return ___repository.getAssociationsContainer(1)
                               .querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * The constructor which forces the
   * correct constructing and should be
   * used by the repository factory.
   * @param repository the repository in which any objects get persistent
   *        when they are commited.
   * @param name The name
   * @param visibility The value of visibility
   */
   public SchemaImpl(IRepository repository,
                        java.lang.String name,
                        org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
    // Unlike setName and setVisibility, this constructor assigns the attributes directly, so the
    // object keeps its initial NEW state.
    ___repository = repository;
    ___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
  }

  /**
   * Outputs the qualified name, the mofId and the attribute values,
   * each value cut to at most 20 characters.
   * @return the contents of the attributes as string.
   */
  public String toString() {
    final int maxValueLen = 20;

    // Layout is qualifiedName::mofId(name='...',visibility='...',); a trailing comma stays before
    // the closing parenthesis.
    String str = ___qualifiedName + "::" + ___mofId + "(";
    Object atrV;
    String atrValue;
    String trafo;

    // attribute name
    atrV = refGetValue("name");
    // A null attribute prints as name='null'. Values longer than 20 characters are cut, e.g. a
    // 25-character name shows its first 20 characters followed by "...".
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    trafo = "name='" + atrValue + "'";
    str += trafo;
    str += ',';

    // attribute visibility
    atrV = refGetValue("visibility");
    atrValue = atrV == null ? null : atrV.toString();
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    trafo = "visibility='" + atrValue + "'";
    str += trafo;
    str += ',';

    str += ")";
    return str;
  }

  /**
   * Returns the Metaobject treated as immutable metamodel.
   * @return the metaobject or null if no metaobject is available.
   */
  public RefObject refMetaObject() {
    // The meta object is looked up by its fixed M2 qualified name on every call; the cached
    // ___metaObject field is not consulted.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Schema", false);
  }

  /**
   * Returns the immediate package which defines this instance.
   * If the package does not exist, null is returned. In case of the top level
   * package null is returned.
   * @return immediate package
   */
  public RefPackage refImmediatePackage() {
    // The root package is reported as null. A cached package is returned as is; otherwise it is
    // resolved lazily from its qualified name and cached for later calls.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (
      ___qualifiedNameImmediatePackage != null &&
      ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolution goes through the top-level M1 package, so the qualified name must be one that
      // package can resolve.
      ___immediatePackage =
        ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Returns the outermost package of the package containment.
   * Returns the repository's M1 top-level package if the immediate package is null or the root.
   * @return the outermost package
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Recursion climbs the package chain; a null answer from a parent leaves the parent itself as
    // the result.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Returns the id with which this element is defined in the repository.
   * @return the unique id
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * The Implementation of verifyConstraints of the RefBaseObject.
   * @param deepVerify If false verifyConstraints may not cascade into
   *        composite object implementing RefBaseObject interface
   * @return Collection of Constraints
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Get reference to repository.
   * @return the reference to the repository.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set reference to repository.
   * @param repository the reference to the repository.
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Checks if this instance is equal with
   * the Object other.
   * @param other the Object to check if it is equal to this.
   * @return boolean if the other object is equal to this.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    // Equality accepts either a RefBaseObject or a bare mofId String, so equals is not symmetric
    // with String.equals. Any other type, or null, compares against null and yields false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // Throws NullPointerException when this instance has no mofId, as happens after the
    // no-argument constructor.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Returns the mofId as hashCode according to <code>equals</code> method.
   * @return the mofId as hashCode
   */
  public int hashCode() {
    // Consistent with equals because both use only the mofId; changing the mofId through
    // set___MofId or ___copy while the object is inside a hash-based collection strands it there.
    return ___mofId.hashCode();
  }

  /**
   * Return true if state is CHANGED.
   * @return true if the status is changed.
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * Return true if state is NEW.
   * @return true if the status is new.
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * Return the state of the object.
   * @return the actual state of the object.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Set the actual state of the object.
   * @param state the state of the object -
   *              STATE_NEW,
   *              STATE_CHANGED,
   *              STATE_UNCHANGED,
   */
  public void set___State(StateEnum state) {
    // The transition is decided by StateEnum.changeState from the old and the requested state, so
    // a request does not necessarily become the new state.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Return the mmr generator version.
   * @return the actual mmr generator version with which this class was generated.
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Set the attribute for the time the element has been created.
   * @param createdAt the creation time
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * Return the attribute for the time the element has been created.
   * @return the creation time
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Set the attribute for the user that has created the element.
   * @param createdBy user that has created the element
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * Return the attribute for the user that has created the element.
   * @return user that has created the element
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Set the attribute for the time the element has been changed last time.
   * @param lastChangedAt the time of the last change
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Return the attribute for the time the element has been changed last time.
   * @return the time of the last change
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Set the attribute for the user that has changed the element last time.
   * @param lastChangedBy user that has changed the element last time
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Return the attribute for the user that has changed the element last time.
   * @return user that has changed the element last time
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Sets the attribute that states in which release this element was valid.
   * @param release release
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /**
   * Returns the attribute that states in which release this element was valid.
   * @return release
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * Sets the attribute that states in which release this element has been deprecated.
   * If <code>deprecated</code> equals 0 the element hasn't been deprecated yet.
   * @param deprecated deprecated (valid in which release)
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * Returns the attribute that states in which release this element was deprecated.
   * If 0 the element hasn't been deprecated yet.
   * @return deprecated (valid in which release)
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Sets the attribute for the RefFeatured which contains this object as composite.
   * @param feature The outer composing RefFeatured
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copy the contents of another instance.
   * The mandatory MMR2 attributes must be copied and all other attributes also.
   * The <code>equals()</code> method must return true for the two objects, if it only compares the MofId's!
   * @param o The other object which must be copied.
   */
  public void ___copy(IMMRObject o) {
    // The mofId is taken over so that equals treats the copy and the source as the same element.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is deliberately not copied; the copy starts with no immediate composite.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    // Attribute values are copied only when the source is a Schema; otherwise only the bookkeeping
    // fields above are taken over.
    if (o instanceof org.omg.cwm.resource.relational.Schema) {
      this.__name = ((org.omg.cwm.resource.relational.Schema)o).getName();
      this.__visibility = ((org.omg.cwm.resource.relational.Schema)o).getVisibility();
    }
  }

  /**
   * Get the mofId of the M1 object.
   * @return the mofId of the M1 object.
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set the mofId of the M1 object.
   * @param mofId the mofId of the M1 object.
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * Returns the qualified name of the M1 object.
   * @return the qualified name of the M1 object.
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Returns the qualified name of the immediate package of the M1 object.
   * @return the qualified name of the immediate package of the M1 object.
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Returns the immediate package of the M1 object.
   * @return the immediate package of the M1 object.
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Set the qualified name of the M1 object.
   * @param qualifiedName the qualified name of the M1 object.
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * Set the qualified name of the immediate package of the M1 object.
   * @param qualifiedNameImmediatePackage the qualified name of the
   *  immediate package of the M1 object.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Set the immediate package of the M1 object.
   * The root package is stored as null.
   * @param immediatePackage the immediate package of the M1 object.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is normalised to null here, matching refImmediatePackage, which also
    // reports the root as null.
    if (immediatePackage != null &&
        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Gets the chain of instantiators, the outermost first.
   * @return list of instantiators
   */
  public List get___ListOfInstantiators() {
    IMMRObject parent;
    ArrayList list = new ArrayList(1);
    parent = get___Instantiator();
    while (parent != null) {
      // Each ancestor is put in front, so the list ends with the outermost instantiator first and
      // the immediate one last. A cycle in the instantiator chain would loop forever.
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
   * Gets the instantiator.
   * @return immediate instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Sets the instantiator.
   * @param instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /** 
   * This method checks if the constraints should be checked for this objects.
   * @return true if this.verifyConstraints() should be called.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Sets a feature value.
   * @param feature - The feature to be set.
   * @param value - The value for feature.
   */
  public void refSetValue(RefObject feature, java.lang.Object value) {
    // Features that are not ModelElements are ignored without error.
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * Sets a feature value.
   * @param featureName - The name of the feature to be set.
   * @param value - The value for feature.
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    // Unknown names raise InvalidCallException. Only name and visibility mark the object changed;
    // association features are written through the queried collections.
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0) {
      this.__name = (java.lang.String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      // A collection adds each of its members to the queried collection, a single object itself.
      addToLinks(getClientDependency(), value);
    } else if (featureName.compareTo("constraint") == 0) {
      addToLinks(getConstraint(), value);
    } else if (featureName.compareTo("importer") == 0) {
      addToLinks(getImporter(), value);
    } else if (featureName.compareTo("namespace") == 0) {
      setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
    } else if (featureName.compareTo("ownedElement") == 0) {
      addToLinks(getOwnedElement(), value);
    } else if (featureName.compareTo("importedElement") == 0) {
      addToLinks(getImportedElement(), value);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(Collection links, Object value) {
    if (value instanceof Collection)
      links.addAll((Collection) value);
    else
      links.add(value);
  }

  /**
     * Gets a feature value.
     * @param feature - The feature to be get.
     * @return the value for feature.
     */
    public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
      // A null or non-ModelElement feature yields null instead of an exception, unlike the String
      // variant.
      if (feature instanceof ModelElement) {
        return refGetValue(((ModelElement)feature).getName());
      } else {
        return null;
      }
    }

  /**
   * Gets a feature value.
   * @param featureName - The name of the feature to be get.
   * @return the value for feature.
   */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0) {
      return __name;
    } else if (featureName.compareTo("visibility") == 0) {
      return __visibility;
    } else if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    } else if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    } else if (featureName.compareTo("importer") == 0) {
      return getImporter();
    } else if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    } else if (featureName.compareTo("ownedElement") == 0) {
      return getOwnedElement();
    } else if (featureName.compareTo("importedElement") == 0) {
      return getImportedElement();
    } else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * Invokes the operation.
   * @param requestedOperation - The request for the operation to be invoked.
   * @param args - the arguments.
   * @return always null.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,
                                             java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Invokes the operation.
   * @param requestedOperation - The name of the operation to be invoked.
   * @param args - the arguments.
   * @return always null.
   */
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,
                                             java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Checks whether this object is an instance of the given type.
   * If considerSubtypes is true, the supertypes of this object's meta class are also matched.
   * @param objType - RefObject representing the type to be queried.
   * @param considerSubtypes - true: subtypes are considered according to the inheritance hierarchy.
   * @return the result value.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = ((MofClass)objType);
    // The exact match compares against the encoded qualified name, while the supertype loop below
    // compares raw qualified names.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)refMetaObject();
      MofClass mcs;
      Iterator i = mo.allSupertypes().iterator();
      // The loop stops at the first supertype whose qualified name matches.
      while (i.hasNext() && !flag) {
        mcs = (MofClass)i.next();
        flag = flag || mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Returns the RefClass.
   * You can get from every RefObject his RefClass object.
   * @return relevant RefClass object.
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    // The class name is the part after the last '.'; with no dot, lastIndexOf gives -1 and the
    // whole name is used. A null immediate package causes a NullPointerException.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  /**
   * Returns the immediate composite of this element.
   * @return the immediate composite
   * @see #refOutermostComposite
   */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
    * Returns the outermost element of the composite chain of this element.
    * @return this object
    * @see #refImmediateComposite
    */
   public RefFeatured refOutermostComposite() {
     // Always returns this; the composite chain is not followed upward.
     return this;
   }

  /**
   * Returns the association container of this object.
   * @return always null.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes the object together with its owned elements and removes
   * all links of these objects.
   */
  public void refDelete() {
    List list = new LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    RefObject ro = null;

    // delete compositions ===================================================
    // remove this from all compositions
    this.___composite = null;

    // collect all owned elements and this object
    c = (java.util.Collection)refGetValue("ownedElement");
    // Owned elements are collected before anything is deleted so the iteration does not run over a
    // collection whose links are being removed.
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    list.add(this);

      // remove all links to other associations
      i = list.iterator();
      // Each owned element is deleted recursively first, and only then are its links removed. This
      // object is last in the list, so its own links go after all children are gone.
      while (i.hasNext()) {
        ro = (RefObject)i.next();
        if (ro != null) {
          // delete recursive if not this object
          if (!ro.equals(this)) {
            ro.refDelete();
          }
          // remove all links from other associations
          ___repository.removeAllLinksM1(ro);
        }
      }
    // delete compositions end ================================================

    // delete the object
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * Loads a specific class.
   * @param name the classname to load.
   * @return the loaded class.
   */
  static private Class loadClass(String name) {
    // Used only during static initialization; a missing class becomes NoClassDefFoundError and the
    // class fails to load.
    try {
      return Class.forName (name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }

}

package org.omg.cwm.analysis.businessnomenclature;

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

/**
 * Provides means to describe relationships between Concepts.
 *
 * @see org.omg.cwm.analysis.businessnomenclature.Concept
 */
public class RelatedConceptsImpl implements IMMRObject, IMMRAssociation, RelatedConcepts {

  static final long serialVersionUID = -1160578186L;

  ////////////////////////////////////////////////////////////////////////////
  //
  // MMR M_0 Version of Location
  //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Location used for logging and tracing
   */
  protected static final Location ___location =
    Utilities.getUtilities().getLocation(RelatedConceptsImpl.refBaseObjectClass == null ? refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") : RelatedConceptsImpl.refBaseObjectClass);

  ////////////////////////////////////////////////////////////////////////////
  //
  // MMR state fields
  //
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Every RefBaseObject must have a unique MOF ID
   */
  protected String ___mofId;
  /**
   * The current state of this object
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * the version of the generator of this class
   */
  protected final String ___generatorVersion = "1.1.1";
  /**
   * The Repository with this Model Element.
   */
  protected transient IRepository ___repository;
  /**
   * The MetaObject describes the type of this RefBaseObject
   */
  protected transient RefObject ___metaObject;
  /**
   * Some RefBaseObjects are components of another object (composite):
   * order items are owned by order objects, for example.
   */
  protected transient RefFeatured ___composite = null;
  /**
   * The object whose instance this object is
   */
  protected transient IMMRObject ___instantiator;
  /**
   * time record retained with this object
   */
  protected String ___createdAt;
  /**
   * who created object
   */
  protected String ___createdBy;
  /**
   * time object was last updated
   */
  protected String ___lastChangedAt;
  /**
   * who changed object
   */
  protected String ___lastChangedBy;
  /**
   * release in which this model element was defined
   */
  protected String ___release;
  /**
   * deprecation marker
   */
  protected int ___deprecated;
  /**
   * cwm Qualified Name
   */
  protected String ___qualifiedName;
  /**
   * cwm Qualified Name of the immediate package
   */
  protected String ___qualifiedNameImmediatePackage;
  // the package in which this model element is located
  protected transient RefPackage ___immediatePackage = null;

  ////////////////////////////////////////////////////////////////////////////
  //
  // MMR M_0 Association Interface
  //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Container holding the links of this association.
   */
  protected transient AssociationsContainer ___associationImpl;
  /**
   * Associations need this to be consistent
   */
  protected transient String ___associationId;
  /**
   * first association end
   */
  protected transient AssociationEnd ___aeFirst;
  /**
   * second association end
   */
  protected transient AssociationEnd ___aeSecond;

  // cached class objects, loaded lazily by loadClass
  static Class refBaseObjectClass;
  /**
   * Holds the Concept class once loaded; every type check below reuses it instead of loading it
   * again.
   */
  static Class conceptClass;

  ////////////////////////////////////////////////////////////////////////////
  //
  // Generated Association Interface
  //
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Default Constructor
   */
  public RelatedConceptsImpl() {
    super();
  }

  /**
   * Constructor with Repository argument
   */
  public RelatedConceptsImpl(IRepository repository) {
    // The default constructor leaves the repository and MOF ID null. Such an instance needs both
    // set before equals, hashCode or any query is called, since those methods dereference them
    // without a check.
    super();
    ___repository = repository;
    // Each instance built with a repository gets a fresh MOF ID, and equals and hashCode depend on
    // that ID alone.
    ___mofId = Repository.createMofId();
  }

  public boolean exists(Concept firstEnd, Concept secondEnd) throws JmiException {
    return refLinkExists(firstEnd, secondEnd);
  }

  public Collection getRelatedConcept(Concept firstEnd) throws JmiException {
    // This reads the container directly and skips the type check and end resolution that
    // querySecondEnd(RefObject) performs. It needs setAssociationImpl to have run, or the
    // container is null.
    return ___associationImpl.querySecondEnd(___associationId, firstEnd);
  }

  public Collection getConcept(Concept secondEnd) throws JmiException {
    // Like getRelatedConcept, this goes straight to the container with no type check.
    return ___associationImpl.queryFirstEnd(___associationId, secondEnd);
  }

  public boolean add(Concept firstEnd, Concept secondEnd) throws JmiException {
    return refAddLink(firstEnd, secondEnd);
  }

  public boolean remove(Concept firstEnd, Concept secondEnd) throws JmiException {
    return refRemoveLink(firstEnd, secondEnd);
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Miscellaneous
  //
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Defines the text representation of this Object.
   */
  public String toString() {
    // The qualified name can still be null here, in which case "null" is printed in front of the
    // MOF ID.
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  /**
   * @return the RefObject for this RefBaseObject
   */
  public RefObject refMetaObject() {
    // The metaobject is looked up by its fixed qualified name on every call and is not cached. The
    // ___metaObject field stays unused here.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.RelatedConcepts", false);
  }

  /**
   * @return the Immediate Package to which this Model Element belongs to
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // An immediate package that is the M1 root is reported as no package at all.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null; // return as nothing present for the MOF Root
      }
    } else if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Request for the outermost package to which this Model Element belongs to
   * ("MOF_PACKAGE_M1_ROOT" is the outermost for this implemetation)
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // With no enclosing package, the repository's M1 top-level package is the outermost package.
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // Search further ...
    if (rp != null && !rp.equals(this)) {
      // The lookup recurses upward through the packages. If the parent reports no outermost
      // package, the parent itself is kept.
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Used as absolute identification for a RefBaseObject
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Request for constraint verification of this Model Element.
   *
   * @param deepVerify indicates whether a deep verification is requested
   * @return Collection of constraint violations for this Model Element
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Request for the Repository with this RefBaseObject
   *
   * @return Repository with this RefBaseObject
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Set the Repository with this RefBaseObject
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Compare the identity of two RefBaseObjects by comparing their MOF IDs.
   */
  public boolean equals(Object other) {
    // Identity is by MOF ID only. A bare String is also accepted and compared as a MOF ID, so
    // equals is not symmetric with String.equals.
    String otherMofId = null;

    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // This throws NullPointerException when this object has no MOF ID yet. Any other type of
    // argument yields false.
    return (___mofId.equals(otherMofId));
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Get the hashcode for this RefBaseObject
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Get the state of this RefBaseObject, if it has already been Changed ?
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * @return true if state of this RefBaseObject is STATE_NEW
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Get the state of this RefBaseObject.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * M1-level IRepository support.
   *
   * IRepository support for RefBaseObject
   *
   * Set the state of this RefBaseObject.
   */
  public void set___State(StateEnum state) {
    // The new state is not assigned directly; StateEnum.changeState decides the resulting state
    // from the current and requested ones.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * M1-level information for learning which Generator
   * Version created this MMR M_1 Object
   *
   * @return Version of the Generator
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * M1-level information for audit trail.
   *
   * Set the Creation DateTime of this RefBaseObject
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * M1-level information for audit trail.
   *
   * Get the Creation DateTime of this RefBaseObject
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * M1-level information for audit trail.
   *
   * Set the Creation User of this RefBaseObject
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * M1-level information for audit trail.
   *
   * Get the Creation User of this RefBaseObject
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * M1-level information for audit trail.
   *
   * Set the LastChangedAt DateTime of this RefBaseObject
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * M1-level information for audit trail.
   *
   * Get the LastChangedAt DateTime of this RefBaseObject
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * M1-level information for audit trail.
   *
   * Set the LastChangedAt User of this RefBaseObject
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * M1-level information for audit trail.
   *
   * Get the LastChangedAt User of this RefBaseObject
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * M1-level information for audit trail.
   *
   * Set the Release of this RefBaseObject
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /**
   * M1-level information for audit trail.
   *
   * @return Release of this RefBaseObject
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * M1-level information for audit trail.
   *
   * Set the Deprecated of this RefBaseObject
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * M1-level information for audit trail.
   *
   * @return Deprecated value of this RefBaseObject
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Set the parent composite Object for this RefBaseObject
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Generic copy function from one MMR object to another.
   *
   * @param o object to copy
   */
  public void ___copy(IMMRObject o) {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite owner is never copied, so the copy starts out unowned even when the source has
    // an owner.
    ___composite = null; // disallow the copying of composites !!
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    // State, instantiator, metaobject, association container and ends are not copied. The copy
    // keeps its own values for these.
    ___deprecated = o.get___Deprecated();
  }

  /**
   * @return MMR M_0 absolute MOF ID object identification
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set the MOF ID
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * @return cwm Qualified Name
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * @return cwm Qualified Name of the immediate package
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * @return RefPackage which contains this RefObject
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Set the cwm Qualified Name
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Set the cwm Qualified Name of the immediate package
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Set the RefPackage which contains this RefObject.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null, which keeps refImmediatePackage returning null for it.
    // The argument's qualified name must not be null, or this throws.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null; // to return "null" getter semantics for the outermost package MOF_PACKAGE_M1_ROOT
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   *
   * @return List of Instantiators
   */
  public List get___ListOfInstantiators() {
    // The chain of instantiators is walked upward from the direct instantiator. Inserting each
    // later one at index 0 puts the topmost at the front. For example, with instantiator chain A,
    // then B, then C, the list is [C, B, A]. A cycle in the chain would loop forever.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent); // make lifo, so the first top Parent is always at position [0]
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * @return the RefBaseObject whose instance is this Object
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Set the instantiator Object i.e. the object whose instance is this Object.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * @return true, constraint violations are thrown
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * M1-level Object Support
   *
   * Request for where to place the AssociationsContainer Object
   */
  public void setAssociationImpl(AssociationsContainer ac) {
    // This must be called after the qualified name is set, because the qualified name becomes the
    // association ID under which every link is stored and queried.
    ___associationImpl = ac;
    // 1. set name
    setAssociationId(___qualifiedName);

    // 2. set all aggregation constraints
    ___associationImpl.addAssociationEndInfo(
      ___qualifiedName,
      new MultiplicityTypeImpl(0, -1, false, true),
      new MultiplicityTypeImpl(0, -1, false, true),
      false, false);
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  //  RefAssociation
  //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * @return Collection of objects linked to the given object at the given end
   */
  public Collection refQuery(RefObject queryEnd, RefObject referredToObject) {

    // 1. typemapping
    if (!(referredToObject instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, referredToObject, referredToObject.refMetaObject());
    }

    // 2. Invalid call Exception
    setAssociationEnds();
    // The query end must equal one of the two ends read from the metaobject; any other value is an
    // invalid call.
    if (!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd)) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }

    // 3. now forward:
    return refQuery(((AssociationEnd) queryEnd).getName(), referredToObject);
  }

  /**
   * @param firstEnd reference of Concept
   * @return List of all Concept objects
   * associated with the given firstEnd argument
   */
  public List queryFirstEnd(RefObject firstEnd) {
    // 1. typemapping
    if (!(firstEnd instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, firstEnd, firstEnd.refMetaObject());
    }

    // 2. now forward:
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), firstEnd);
  }

  /**
   * @param secondEnd reference of Concept Object
   * @return List of all Concept objects
   * associated with the given secondEnd argument
   */
  public List querySecondEnd(RefObject secondEnd) {
    // 1. typemapping
    if (!(secondEnd instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, secondEnd, secondEnd.refMetaObject());
    }

    // 2. now forward:
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), secondEnd);
  }

  /**
   * @param firstEnd reference of Concept
   * @param secondEnd reference of Concept
   * @return true if a Link already exists between the two input references
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // 1. typemapping
    if (firstEnd != null && !(firstEnd instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, firstEnd, firstEnd.refMetaObject());
    }
    if (secondEnd != null && !(secondEnd instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, secondEnd, secondEnd.refMetaObject());
    }
    // 2. now forward:
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * @param fromElement reference of Concept
   * @param toElement reference of Concept
   * @return true if successful otherwise throws appropriate RefRuntimeException
   */
  public boolean refAddLink(RefObject fromElement, RefObject toElement) {
    // 1. typemapping
    if (fromElement != null && !(fromElement instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, fromElement, fromElement.refMetaObject());
    }
    if (toElement != null && !(toElement instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, toElement, toElement.refMetaObject());
    }

    // 2. now forward:
    setAssociationEnds();
    // The result comes straight from the container; this class adds no change of state or audit
    // fields.
    return ___associationImpl.refAddLink(getAssociationId(), fromElement, toElement);
  }

  /**
   * @param fromElement reference of Concept
   * @param toElement reference of Concept
   * @return true if successful otherwise throws appropriate RefRuntimeException
   */
  public boolean refRemoveLink(RefObject fromElement, RefObject toElement) {
    // 1. typemapping
    if (fromElement != null && !(fromElement instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, fromElement, fromElement.refMetaObject());
    }
    if (toElement != null && !(toElement instanceof Concept)) {
      throw new TypeMismatchException(conceptClass == null ? conceptClass = loadClass("org.omg.cwm.analysis.businessnomenclature.Concept") : conceptClass, toElement, toElement.refMetaObject());
    }

    // 2. now forward:
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), fromElement, toElement);
  }

  // lazily picks the first two association ends from the metaobject contents
  private void setAssociationEnds() {
    // The ends are resolved once and then cached. If the metaobject has fewer than two
    // AssociationEnds, the missing end stays null, and later calls fail with NullPointerException.
    if (___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association) refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      Object o;
      // The first and second ends follow the order of the metaobject contents; non-end elements
      // are skipped. Reordering those contents would swap which end counts as first.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        o = iter.next();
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

  /**
   * @see IMMRAssociation
   */
  public String getAssociationId() {
    return ___associationId;
  }

  /**
   * Set the associationId
   */
  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  /**
   * MOF Layer
   */
  protected int getMofLayer() {
    return 1;
  }

  /**
   * @return Collection of all links of this association
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Association Internal Query Access
  //
  ///////////////////////////////////////////////////////////////////////////
  public Collection refQuery(String endName, RefObject referredToObject) {
    setAssociationEnds();
    Collection c = null;
    // The end is matched by exact name. For a known end, the call goes through the RefObject
    // overload, so the Concept type check still applies.
    if (___aeFirst.getName().compareTo(endName) == 0) {
      c = queryFirstEnd(referredToObject);
    } else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(referredToObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * @param  firstEnd mof Id
   * @return List of all Concept objects
   * associated with the given firstEnd handle
   */
  public List queryFirstEnd(String firstEnd) {
    // These String overloads take a MOF ID and skip the Concept type check.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), firstEnd);
  }

  /**
   * @param  secondEnd mof Id
   * @return List of all Concept objects
   * associated with the given secondEnd handle
   */
  public List querySecondEnd(String secondEnd) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), secondEnd);
  }

  /**
   * @return the AssociationsContainer holding the links of this association
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  /**
   * Static helper to load a class by name.
   *
   * @param className name of class for loading
   * @return loaded class
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class turns into an Error, not a checked exception, so a failed lazy load
      // surfaces in whatever type check first needs the class.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

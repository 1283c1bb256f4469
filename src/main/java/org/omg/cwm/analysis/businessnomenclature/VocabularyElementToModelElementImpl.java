/*
 * Implements a JMI association that links ModelElement objects (first end) to VocabularyElement
 * objects (second end) and keeps MOF repository bookkeeping for itself: id, state, audit stamps,
 * package and instantiator chain. It stores no links itself. Every link operation checks argument
 * types and then hands the call to an AssociationsContainer, keyed by the association id.
 * setAssociationImpl must run before any link or query call, and it takes its id from the
 * qualified name, so the qualified name has to be set first. The two AssociationEnd objects are
 * found lazily from the meta-object the first time an end-aware method needs them.
 */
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

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Holds only identity and metadata for the association. The links themselves live in the
 * AssociationsContainer passed to setAssociationImpl.
 */
public class VocabularyElementToModelElementImpl implements IMMRObject, IMMRAssociation, VocabularyElementToModelElement {
  static final long serialVersionUID = 1269937828;

  /**
   * Uses the same lazy cache as the type checks below: the static Class field is filled by
   * classForName on first use. A missing class surfaces as NoClassDefFoundError during class
   * initialisation.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((VocabularyElementToModelElementImpl.refBaseObjectClass == null ? VocabularyElementToModelElementImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : VocabularyElementToModelElementImpl.refBaseObjectClass));
  protected String ___mofId;
  /**
   * Starts as NEW. Later changes go through StateEnum.changeState in set___State instead of direct
   * assignment.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so default Java serialization drops it. After deserialization it is null until
   * set___Repository or ___copy restores it.
   */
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
   * Holds the link storage shared with the container. It is null until setAssociationImpl runs,
   * and every link or query method dereferences it.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  /**
   * Filled lazily by setAssociationEnds with the first two AssociationEnd contents of the
   * meta-object. refQuery(RefObject, RefObject) reads both fields directly, so it depends on an
   * earlier call having filled them.
   */
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

/** Default Constructor */
  public VocabularyElementToModelElementImpl() {
  }

/** Generate a particular Mofid for this instance */
  public VocabularyElementToModelElementImpl(IRepository repository) {
    // The no-argument constructor leaves ___mofId null. equals and hashCode dereference it, so an
    // id must come from this constructor, set___MofId or ___copy before the object is hashed or
    // compared.
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
/*
 * simple wrappers
 */

  public boolean exists(ModelElement ModelElement, VocabularyElement VocabularyElement) throws JmiException {
    return refLinkExists(ModelElement, VocabularyElement);
  }

  public Collection getModelElement(VocabularyElement VocabularyElement) throws JmiException {
    // Unlike the ref* methods, this goes straight to the container with no type check and no end
    // resolution.
    return (Collection)___associationImpl.querySecondEnd(this.___associationId, VocabularyElement);
  }

  public Collection getVocabularyElement(ModelElement ModelElement) throws JmiException {
    return (Collection)___associationImpl.queryFirstEnd(this.___associationId, ModelElement);
  }

  public boolean add(ModelElement ModelElement, VocabularyElement VocabularyElement) throws JmiException {
    return refAddLink(ModelElement, VocabularyElement);
  }

  public boolean remove(ModelElement ModelElement, VocabularyElement VocabularyElement) throws JmiException {
    return refRemoveLink(ModelElement, VocabularyElement);
  }

  public String toString() {
    // Example: qualified name "P.Assoc" with id "m1" gives "P.Assoc::m1 (" plus Object.toString()
    // plus ") ".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
/*
 * IMMRObject implementations
 */

  public RefObject refMetaObject() {
    // Looks up the meta-object by its fixed qualified name on each call. The ___metaObject field
    // is not used as a cache here.
    return (RefObject)___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature" + "." + "VocabularyElementToModelElement",false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, meaning there is no enclosing
    // package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolved only when nothing is cached and a non-root name is known. The result is cached,
      // so later calls skip the lookup.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    // When the immediate package is null or the M1 root, this object itself is returned as the
    // outermost package. Otherwise the method delegates upward and keeps the immediate package
    // when the parent answers null.
    RefPackage rp = refImmediatePackage();
    // If the immediate package is null, or the immediate package
    // is the M1_ROOT, it means we are at the outermost level
    if (rp == null || "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      rp = (RefPackage)this;
    else {
      if (rp != null && !rp.equals(this)) {
        RefPackage rp_ = rp.refOutermostPackage();
        if (rp_ != null)
          rp = rp_;
      }

    }

    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean recurse) {
    // Creates a new Verifyer on every call and verifies this object, recursing when asked.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,recurse);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Matches by MOF id alone. A RefBaseObject is compared through refMofId and a String is compared
   * as the id itself. For any other type s stays null, and String.equals(null) returns false.
   */
  public boolean equals(Object obj) {
    String s = null;

    if (obj instanceof RefBaseObject)
      s = ((javax.jmi.reflect.RefBaseObject)obj).refMofId();
    else if (obj instanceof String)
      s = (String)obj;

    return this.___mofId.equals(s);
  }

  public int hashCode() {
    // Consistent with equals, because both use only ___mofId.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    // Only internal use
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    // Only internal use
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    // Only internal use
    return ___state;
  }

  public void set___State(StateEnum State) {
    // Only internal use
    ___state = StateEnum.changeState(___state, State);
  }

  public String get___GeneratorVersion() {
    // Only internal use
    return "1.1.1";
  }

  public void set___CreatedAt(String timeStamp) {
    // Only internal use
    ___createdAt = timeStamp;
  }

  public String get___CreatedAt() {
    // Only internal use
    return ___createdAt;
  }

  public void set___CreatedBy(String creator) {
    // Only internal use
    ___createdBy = creator;
  }

  public String get___CreatedBy() {
    // Only internal use
    return ___createdBy;
  }

  public void set___LastChangedAt(String timeStamp) {
    // Only internal use
    ___lastChangedAt = timeStamp;
  }

  public String get___LastChangedAt() {
    // Only internal use
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String modifier) {
    // Only internal use
    ___lastChangedBy = modifier;
  }

  public String get___LastChangedBy() {
    // Only internal use
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    // Only internal use
    ___release = release;
  }

  public String get___Release() {
    // Only internal use
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    // Only internal use
    ___deprecated = deprecated;
  }

  public int get___Deprecated() {
    // Only internal use
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured immediateComposite) {
    // Only internal use
    ___composite = immediateComposite;
  }

  public void ___copy(IMMRObject source) {
    // Copy MOF specific
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    ___composite = null;

    // Copy M2 Layer specific (meta information)
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();

  }

  public String get___MofId() {
    // Only internal use
    return ___mofId;
  }

  public void set___MofId(String mofId) {
    // Only internal use
    ___mofId = mofId;
  }

  public String get___QualifiedName() {
    // Only internal use
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    // Only internal use
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    // Only internal use
    return ___immediatePackage;
  }

  public void set___QualifiedName(String name) {
    // Only internal use
    ___qualifiedName = name;
  }

  public void set___QualifiedNameImmediatePackage(String name) {
    // Only internal use
    ___qualifiedNameImmediatePackage = name;
  }

  public void set___ImmediatePackage(RefPackage pack) {
    // The M1 root is stored as null so that refImmediatePackage and refOutermostPackage treat this
    // object as top level.
    if (pack != null && ((IMMRObject)pack).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = pack;
    }

  }

  public List get___ListOfInstantiators() {
    // Walks up the instantiator chain and inserts each step at index 0, so the farthest ancestor
    // comes first. For the chain this -> A -> B, the list goes [A], then [B, A]. A cycle in the
    // chain would make the loop endless.
    ArrayList list = new ArrayList(1);
    IMMRObject obj = get___Instantiator();
    while (obj != null) {
      if (list.size() == 0)
        list.add(obj);
      else
        list.add(0, obj);
      obj = obj.get___Instantiator();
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
    // Always reports that constraint violations are thrown.
    return true;
  }
/*
 * AssociationEnds
 */

/** Set the AssociationImpl for this association. This method must be called before any other method. AssociationImpl is responsible for reflective APIs of this association.*/
  public void setAssociationImpl(AssociationsContainer impl) {
    this.___associationImpl = impl;

    //
    // Set this association in the AssociationContainer
    //
    setAssociationId(___qualifiedName);

    // Registers end information for this id: both ends get the same MultiplicityTypeImpl
    // arguments, with the final two flags false.
    ___associationImpl.addAssociationEndInfo(this.___qualifiedName,
                                        new MultiplicityTypeImpl(0, -1, false, true),
                                        new MultiplicityTypeImpl(0, -1, false, true),
                              false, false);
  }

/** Retrieves the objects attached to a link end. Returns the set of linked objects at the other end; an unknown end results in an InvalidCallException.*/
  public Collection refQuery(RefObject end1, RefObject end2) {
    // end2 may be of either end type. The exception always names ModelElement as the expected
    // class, even when neither type matches.
    if (!(end2 instanceof org.omg.cwm.objectmodel.core.ModelElement) &&
        !(end2 instanceof org.omg.cwm.analysis.businessnomenclature.VocabularyElement))
      throw new TypeMismatchException((modelElementClass == null ? modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass), end2, end2.refMetaObject());
    // end1 must be one of the two resolved AssociationEnd objects. The call then goes to the
    // name-based refQuery.
    if (!___aeFirst.equals(end1) && !___aeSecond.equals(end1))
      throw new InvalidCallException(end1,end1.refMetaObject());

    return refQuery(((AssociationEnd)end1).getName(),end2);
  }

/** Returns the set of linked objects through the first end.*/
  public List queryFirstEnd(RefObject secondEnd) {
    // Accepts only a ModelElement, then resolves the ends and asks the container for the matching
    // first-end objects.
    if (!(secondEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
      throw new TypeMismatchException((modelElementClass == null ? modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass), secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),secondEnd);
  }

/** Returns the set of linked objects through the second end.*/
  public List querySecondEnd(RefObject firstEnd) {
    // Accepts only a VocabularyElement. The exception still names ModelElement as the expected
    // class.
    if (!(firstEnd instanceof org.omg.cwm.analysis.businessnomenclature.VocabularyElement))
      throw new TypeMismatchException((modelElementClass == null ? modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass), firstEnd, firstEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),firstEnd);
  }

/** Returns true if a link exists between the two specified objects, false otherwise.*/
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end skips its type check and is passed to the container unchanged. How null is
    // handled there is up to the container.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
      throw new TypeMismatchException((modelElementClass == null ? modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass), firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.businessnomenclature.VocabularyElement))
      throw new TypeMismatchException((vocabularyElementClass == null ? vocabularyElementClass = classForName("org.omg.cwm.analysis.businessnomenclature.VocabularyElement") : vocabularyElementClass), secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(),firstEnd,secondEnd);
  }

/** Establishes a link between the two specified object references.*/
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // Uses the same checks as refLinkExists: first end ModelElement, second end VocabularyElement.
    // The boolean result comes straight from the container.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
      throw new TypeMismatchException((modelElementClass == null ? modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass), firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.businessnomenclature.VocabularyElement))
      throw new TypeMismatchException((vocabularyElementClass == null ? vocabularyElementClass = classForName("org.omg.cwm.analysis.businessnomenclature.VocabularyElement") : vocabularyElementClass), secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(),firstEnd,secondEnd);
  }

/** Removes the link between the two specified object references.*/
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    // Same type rules as refAddLink. The container decides what removing an absent link returns.
    if (firstEnd != null && !(firstEnd instanceof org.omg.cwm.objectmodel.core.ModelElement))
      throw new TypeMismatchException((modelElementClass == null ? modelElementClass = classForName("org.omg.cwm.objectmodel.core.ModelElement") : modelElementClass), firstEnd, firstEnd.refMetaObject());
    if (secondEnd != null && !(secondEnd instanceof org.omg.cwm.analysis.businessnomenclature.VocabularyElement))
      throw new TypeMismatchException((vocabularyElementClass == null ? vocabularyElementClass = classForName("org.omg.cwm.analysis.businessnomenclature.VocabularyElement") : vocabularyElementClass), secondEnd, secondEnd.refMetaObject());
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(),firstEnd,secondEnd);
  }

  private void setAssociationEnds() {
    //
    // Set ___aeFirst and ___aeSecond if not already set
    //
    if ( ___aeFirst == null || ___aeSecond == null) {

      Association assoc = (Association)refMetaObject();
      Iterator iter = assoc.getContents().iterator();
      // Takes AssociationEnd entries in content order and skips other contents. The loop stops as
      // soon as both fields are set, so any third end is ignored.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object object = iter.next();
        if (object instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)object;
          }
          else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)object;
          }
        }
      }

    }
  }

  public String getAssociationId() {
    // Only internal use
    return ___associationId;
  }

  public void setAssociationId(String associationId) {
    ___associationId = associationId;
  }

  protected int getMofLayer() {
    return 1;
  }

  /**
   * Class caches for the conditional lookups. They are static, so every instance shares them, and
   * each one is filled on first use.
   */
  static Class refBaseObjectClass;  static Class modelElementClass;  static Class vocabularyElementClass;
/** Returns all links of the association */
  public Collection refAllLinks() {
    setAssociationEnds();
    // Resolves the ends first, then returns whatever the container holds for this association id.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

/** From RefAssociation. Retrieves the objects attached to the named link end; an unknown end name results in an InvalidNameException.*/
  public Collection refQuery(String end, RefObject queryObject) {
    setAssociationEnds();
    Collection coll = null;
    // The first end's name is checked first, so if both ends share a name, queries always go
    // through queryFirstEnd. An unknown name raises InvalidNameException.
    if (___aeFirst.getName().compareTo(end) == 0)
      coll = queryFirstEnd(queryObject);
    else if (___aeSecond.getName().compareTo(end) == 0)
      coll = querySecondEnd(queryObject);
    else
      throw new InvalidNameException(end); //Neither was specified
    return coll;
  }

  public List queryFirstEnd(String objectMofId) {
    // The MOF-id variant skips the type checks of the RefObject overload and passes the id string
    // to the container.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(),objectMofId);
  }

  public List querySecondEnd(String objectMofId) {
    // Same as above for the second end. It performs no check on the id string.
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(),objectMofId);
  }

/** Internal use only */
  public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an Error, so callers such as the lazy class
      // caches need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

package org.omg.cwm.foundation.businessinformation;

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
 * Association object linking ModelElement instances (first end) to ResponsibleParty instances
 * (second end); links are not kept here but in the shared AssociationsContainer, keyed by the
 * association id.
 */
public class ModelElementResponsibilityImpl
  extends Object
  implements IMMRObject, IMMRAssociation, ModelElementResponsibility {
  static final long serialVersionUID = -908352927L;

  /**
   * Field containing the logger object; used to track the trace and log
   * messages of this class
   */
  protected final static Location ___location =
    Utilities.getUtilities()
    .getLocation(ModelElementResponsibilityImpl.refBaseObjectClass == null ?
                 ModelElementResponsibilityImpl.refBaseObjectClass =
                                              loadClass("javax.jmi.reflect.RefBaseObject") :
                 ModelElementResponsibilityImpl.refBaseObjectClass);

  /**
   * Unique identifier of this object
   */
  protected String ___mofId;

  /**
   * The state of this object
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * Flag describing the level of the generator version used to create this
   * object's corresponding implementing class. The version flag will have the
   * following format: [MAJOR].[MINOR].[BUG-FIXES]
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Reference to the repository in which this object is stored.
   */
  protected transient IRepository ___repository;

  /**
   * Reference to this object's meta-object.
   */
  protected transient RefObject ___metaObject;

  /**
   * Reference to the object that contains this one.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * Reference to this object's instantiator (i.e. object that created this
   * instance).
   */
  protected transient IMMRObject ___instantiator;

  /**
   * The 'CreatedAt' time stamp for this object.
   */
  protected String ___createdAt;

  /**
   * A string identifying who created this instance.
   */
  protected String ___createdBy;

  /**
   * The 'LastChangedAt' time stamp for this object.
   */
  protected String ___lastChangedAt;

  /**
   * A string identifying who last changed this instance.
   */
  protected String ___lastChangedBy;

  /**
   * Specifies the version of this object's model.
   */
  protected String ___release;

  /**
   * The current deprecation level of this object instance.
   */
  protected int ___deprecated;

  /**
   * Specifies the qualified name of this object's model.
   */
  protected String ___qualifiedName;

  /**
   * Qualified name of this object's immediate package.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Reference to the immediate package of this object.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * A reference to the container of association (edges) class used to manage all
   * association (edges) related to the instantiated
   * ModelElementResponsibilityImpl instance(node).
   */
  protected transient AssociationsContainer ___associationImpl;

  /**
   * Field used to manage which association (edges) instances belong to which
   * node instances.
   */
  protected transient String ___associationId;

  /**
   * Reference to the first association end of ModelElementResponsibilityImpl.
   */
  protected transient AssociationEnd ___aeFirst;

  /**
   * Reference to the second association end of ModelElementResponsibilityImpl.
   */
  protected transient AssociationEnd ___aeSecond;

  /**
   * Class references are loaded once on first use and cached here; the ternaries that read them
   * assign on first use, so concurrent first calls may both load, which yields the same Class.
   */
  static Class refBaseObjectClass;
  static Class modelElementClass;
  static Class responsiblePartyClass;

  public ModelElementResponsibilityImpl() {
  }

  /**
   * Only this constructor assigns a mofId; with the no-argument constructor, equals and hashCode
   * throw NullPointerException until set___MofId or ___copy supplies one.
   */
  public ModelElementResponsibilityImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(ModelElement modelElement,
                        ResponsibleParty responsibleParty) throws JmiException {
    return refLinkExists(modelElement, responsibleParty);
  }

  /**
   * Calls the container directly, so unlike querySecondEnd(RefObject) it neither checks the
   * argument type nor resolves the association ends first.
   */
  public Collection getModelElement(ResponsibleParty responsibleParty) throws
    JmiException {
    return (Collection)___associationImpl.querySecondEnd(___associationId,
      responsibleParty);
  }

  /**
   * Like getModelElement, this skips the type check and end resolution and goes straight to the
   * container.
   */
  public Collection getResponsibleParty(ModelElement modelElement) throws
    JmiException {
    return (Collection)___associationImpl.queryFirstEnd(___associationId,
      modelElement);
  }

  public boolean add(ModelElement modelElement,
                     ResponsibleParty responsibleParty) throws JmiException {
    return refAddLink(modelElement, responsibleParty);
  }

  public boolean remove(ModelElement modelElement,
                        ResponsibleParty responsibleParty) throws JmiException {
    return refRemoveLink(modelElement, responsibleParty);
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(___qualifiedName).append("::").append(___mofId).append(" (").
      append(super.toString()).append(") ");
    return buffer.toString();
  }

  public RefObject refMetaObject() {
    return ___repository.selectM2ByName(
      "org.omg.cwm.foundation.BusinessInformation.ModelElementResponsibility",
      false);
  }

  /**
   * The repository root package is reported as null, both when cached and when only its qualified
   * name is known; otherwise the package is resolved by name once and cached.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ( ("MOF_PACKAGE_M1_ROOT").equals(
        ( (IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null) {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") ==
          0) {
        return null;
      }
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
        ___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Falls back to the repository's M1 top-level package whenever there is no immediate package or
   * it is the root.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    else if (("MOF_PACKAGE_M1_ROOT").equals(
      ( (IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    else if (rp.equals(this)) {}
    else {
      RefPackage outerPackage = rp.refOutermostPackage();
      if (outerPackage != null) {
        return outerPackage;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Equal to any RefBaseObject with the same mofId, and also to a plain String holding the mofId;
   * this is not symmetric, since String.equals never returns true for this object.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ( (RefBaseObject)other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }

  /**
   * Returns a value that indicates whether this object has been changed.
   * @return Returns true if this object has been changed, else false.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Returns a value that indicates whether this object is new.
   * @return Returns true if this object is new, else false.
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Retrieves the state of this object.
   * @return The state of this object.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Sets the state of this object.
   * @param state The state of this object.
   */
  public void set___State(StateEnum state) {
    // The new state is whatever StateEnum.changeState derives from the current and requested
    // states, so the stored state need not equal the argument.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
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
   * Takes over identity and metadata from another object but never its composite, state,
   * instantiator or association wiring.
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

  public void set___QualifiedNameImmediatePackage(String
    qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The root package is stored as null so that refImmediatePackage reports no package for it.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null &&
        ( (IMMRObject)immediatePackage).get___QualifiedName().equals(
          "MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward, inserting each ancestor at the front, so the list runs
   * from the outermost creator down to the direct instantiator; empty when there is none.
   */
  public List get___ListOfInstantiators() {
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if(list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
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
   * Associates this node with the association container on which it will be
   * managing all edge information and also informs the container that all
   * association end multiplicities will be zero or many in this case.
   * @param associationImpl The AssociationContainer that the node will be
   * associating with.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // The qualified name must be set before this call, because it becomes the association id and
    // the key of the end information in the container.
    ___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // Both ends are registered with a lower bound of 0 and an upper bound of -1, meaning
    // unbounded.
    ___associationImpl.addAssociationEndInfo(___qualifiedName,
      new MultiplicityTypeImpl(0, -1, false, true),
      new MultiplicityTypeImpl(0, -1, false, true), false,
      false);

  }

  /**
   * Retrieves a collection of objects from the opposite end of the association
   * based on the association end and the knowledge that the queryObject
   * belongs to this end of the association.
   * @param queryEnd the association end the queryObject belongs to
   * @param queryObject the object from this end used to query the
   * corresponding objects from the opposite end
   * @return a collection of objects from the appropriate end of this
   * association
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
    // Accepts an object of either end type, yet the exception always names ModelElement as the
    // expected type.
    if (!(queryObject instanceof ModelElement || queryObject instanceof
          ResponsibleParty)) {
      throw new TypeMismatchException(modelElementClass == null ? modelElementClass =
        loadClass("org.omg.cwm.objectmodel.core.ModelElement") :
                                      modelElementClass, queryObject,
                                      queryObject.refMetaObject());
    }
    // NullPointerException if the ends have not yet been resolved, because this overload does not
    // call setAssociationEnds first.
    if (!(___aeFirst.equals(queryEnd) ||
          ___aeSecond.equals(queryEnd))) {
      throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
    }
    return refQuery(( (AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * Retrieves a list of objects from the opposite end of the association based
   * on the queryObject --- that the queryObject belongs to the firstEnd of this
   * association.
   * @param queryObject the object from from the firstEnd of this association
   * used to query the corresponding object from secondEnd
   * @return a list of objects from the secondEnd of this association
   */
  public java.util.List queryFirstEnd(RefObject queryObject) {
    if (!(queryObject instanceof ModelElement)) {
      throw new TypeMismatchException(modelElementClass == null ? modelElementClass =
        loadClass("org.omg.cwm.objectmodel.core.ModelElement") :
                                      modelElementClass, queryObject,
                                      queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  /**
   * Retrieves a list of objects from the opposite end of the association based
   * on the queryObject --- that the queryObject belongs to the secondEnd of
   * this association.
   * @param queryObject the object from from the secondEnd of this association
   * used to query the corresponding object from firstEnd
   * @return a list of objects from the firstEnd of this association
   */
  public java.util.List querySecondEnd(RefObject queryObject) {
    if (!(queryObject instanceof ResponsibleParty)) {
      throw new TypeMismatchException(responsiblePartyClass == null ? responsiblePartyClass =
        loadClass("org.omg.cwm.foundation.businessinformation.ResponsibleParty") :
                                      responsiblePartyClass, queryObject,
                                      queryObject.refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * Indicates whether a link between instances in the two ends of the
   * association exists. Return true if a link between instances in the two ends
   * of the association exists.
   * @param firstEnd Object instance in the firstEnd of the link
   * @param secondEnd Object instance in the secondEnd of the link
   * @return true if the link exists, otherwise false
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    // A null end skips the type check and is passed to the container unchanged.
    if (firstEnd != null) {
      if (!(firstEnd instanceof ModelElement)) {
        throw new TypeMismatchException(modelElementClass == null ? modelElementClass =
          loadClass("org.omg.cwm.objectmodel.core.ModelElement") :
                                        modelElementClass, firstEnd,
                                        firstEnd.refMetaObject());
      }
    }
    if (secondEnd != null) {
      if (!(secondEnd instanceof ResponsibleParty)) {
        throw new
          TypeMismatchException(
          responsiblePartyClass == null ? responsiblePartyClass =
          loadClass(
            "org.omg.cwm.foundation.businessinformation.ResponsibleParty") :
          responsiblePartyClass, secondEnd, secondEnd.refMetaObject());
      }
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd,
                                            secondEnd);
  }

  /**
   * Adds a link between instances at both ends of this association.
   * @param firstEnd Object instance in the firstEnd of the link
   * @param secondEnd Object instance in the secondEnd of the link
   * @return true if a link actually was created, otherwise false
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    // A null end is not rejected here; how the container treats it decides the result.
    if (firstEnd != null) {
      if (!(firstEnd instanceof ModelElement)) {
        throw new TypeMismatchException(modelElementClass == null ? modelElementClass =
          loadClass("org.omg.cwm.objectmodel.core.ModelElement") :
                                        modelElementClass, firstEnd,
                                        firstEnd.refMetaObject());
      }
    }
    if (secondEnd != null) {
      if (!(secondEnd instanceof ResponsibleParty)) {
        throw new
          TypeMismatchException(
          responsiblePartyClass == null ? responsiblePartyClass =
          loadClass(
            "org.omg.cwm.foundation.businessinformation.ResponsibleParty") :
          responsiblePartyClass, secondEnd, secondEnd.refMetaObject());
      }
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd,
                                         secondEnd);
  }

  /**
   * Removes a link between instances at both ends of this association.
   * @param firstEnd Object instance in the firstEnd of the link
   * @param secondEnd Obect instance in the secondEnd of the link
   * @return true if a link actually was removed, otherwise false
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null) {
      if (!(firstEnd instanceof ModelElement)) {
        throw new TypeMismatchException(modelElementClass == null ? modelElementClass =
          loadClass("org.omg.cwm.objectmodel.core.ModelElement") :
                                        modelElementClass, firstEnd,
                                        firstEnd.refMetaObject());
      }
    }
    if (secondEnd != null) {
      if (!(secondEnd instanceof ResponsibleParty)) {
        throw new
          TypeMismatchException(
          responsiblePartyClass == null ? responsiblePartyClass =
          loadClass(
            "org.omg.cwm.foundation.businessinformation.ResponsibleParty") :
          responsiblePartyClass, secondEnd, secondEnd.refMetaObject());
      }
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd,
                                            secondEnd);
  }

  /**
   * Lazily resolves the two association ends from the association's
   * meta-object.
   */
  private void setAssociationEnds() {
    // The first two AssociationEnd entries found in the meta-object's contents, in iteration
    // order, become the first and second end; every end-name lookup depends on that order.
    if (___aeFirst == null ||
        ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();

      // Stops scanning once both ends are found; if fewer than two exist, the missing one stays
      // null and is looked up again on the next call.
      while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          }
          else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
          }
        }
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

  public java.util.Collection refAllLinks() {
    setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  public java.util.Collection refQuery(String endName, RefObject queryObject) {
    setAssociationEnds();
    Collection c = null;
    // End names are matched exactly and case-sensitively; an unknown name raises
    // InvalidNameException.
    if( ___aeFirst.getName().compareTo(endName)==0){
      c = queryFirstEnd(queryObject);
    }
    else if (___aeSecond.getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    }
    else{
      throw new InvalidNameException(endName);
    }
    return c;
  }

  public java.util.List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }

  public java.util.List querySecondEnd(String mofId) {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer() {
    return this.___associationImpl;
  }

  /**
   * A missing class becomes an Error instead of a checked exception, since these lookups run
   * inside field initialisers and expressions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

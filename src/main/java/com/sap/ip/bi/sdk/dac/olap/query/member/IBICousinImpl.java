/*
 * Holds one cousin member expression as a repository object. Its five plain attributes live in
 * fields, while its namespace, classifier, slots, dimension, member and parent member links live
 * in the repository's associations container and are read and written there on every call. Typed
 * setters and refSetValue record attribute changes through set___State, but link setters only add
 * a link and leave the state alone. The reflective refGetValue and refSetValue dispatch by feature
 * name onto the typed accessors, and toString reads attributes through refGetValue. Package and
 * class lookups resolve lazily from stored qualified names, and equals and hashCode rest on the
 * MOF id alone.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

public class IBICousinImpl implements Serializable, IMMRObject, IBICousin {
  static final long serialVersionUID = -1543955489L;
  /**
   * Runs during class initialization while refBaseObjectClass is still null, so the conditional
   * loads RefBaseObject through classForName and caches it in that static field before asking for
   * the logging location.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBICousinImpl.refBaseObjectClass != null ? IBICousinImpl.refBaseObjectClass : (IBICousinImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
  /**
   * Sole identity of the object: equals and hashCode read it directly, so it must be set before
   * either is called; the no-arg constructor leaves it null.
   */
  protected String ___mofId;
  /**
   * Transient fields are lost on serialization; after deserialization ___repository is null and
   * every association accessor fails until set___Repository is called.
   */
  protected transient StateEnum ___state;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Used by refClass, which takes the text after the last dot as the class name, and by
   * refIsInstanceOf for the direct type check.
   */
  protected String ___qualifiedName;
  /**
   * Name from which refImmediatePackage resolves and caches ___immediatePackage on first use; the
   * value MOF_PACKAGE_M1_ROOT means no package.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage;
  private String __id;
  private String __label;
  private String __description;
  private String __name;
  private VisibilityKind __visibility;
  static Class refBaseObjectClass;

  /**
   * Leaves the repository and MOF id null, so set___Repository and set___MofId (or ___copy) must
   * run before equals, hashCode or any link accessor.
   */
  public IBICousinImpl() {
    ___state = StateEnum.STATE_NEW;
    ___composite = null;
    ___immediatePackage = null;
  }

  /**
   * Generates a fresh MOF id, so two objects built this way never compare equal.
   */
  public IBICousinImpl(IRepository repository) {
    ___state = StateEnum.STATE_NEW;
    ___composite = null;
    ___immediatePackage = null;
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public String getId() {
    return __id;
  }

  /**
   * Each attribute setter reports the change through set___State, which combines it with the
   * current state via StateEnum.changeState instead of overwriting it.
   */
  public void setId(String newValue) {
    __id = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getLabel() {
    return __label;
  }

  public void setLabel(String newValue) {
    __label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getDescription() {
    return __description;
  }

  public void setDescription(String newValue) {
    __description = newValue;
    set___State(StateEnum.STATE_CHANGED);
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

  /**
   * The collection comes straight from the associations container; refSetValue adds new client
   * dependencies by calling addAll on whatever this returns.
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
   * Single-valued link: the first element of the query result is returned, null when the result is
   * null or empty, and any further elements are ignored.
   */
  public Namespace getNamespace() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object first = null;
    if (list != null && list.size() > 0)
      first = list.iterator().next();
    return (Namespace) first;
  }

  /**
   * Only adds a link through refAddLink and does not call set___State; whether an earlier
   * namespace link is replaced depends on the container.
   */
  public void setNamespace(Namespace newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public Classifier getClassifier() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
    Object first = null;
    if (list != null && list.size() > 0)
      first = list.iterator().next();
    return (Classifier) first;
  }

  public void setClassifier(Classifier newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
  }

  /**
   * Queries the second end of the association, unlike the other accessors here, which query the
   * first end.
   */
  public Collection getSlot() {
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);
  }

  /**
   * Readable only: there is no setter, and refSetValue has no dimension branch, so setting it by
   * name raises InvalidCallException.
   */
  public Dimension getDimension() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);
    Object first = null;
    if (list != null && list.size() > 0)
      first = list.iterator().next();
    return (Dimension) first;
  }

  public IBIMember getMember() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);
    Object first = null;
    if (list != null && list.size() > 0)
      first = list.iterator().next();
    return (IBIMember) first;
  }

  /**
   * Writes a different association from setParentMember, so member and parentMember are
   * independent links.
   */
  public void setMember(IBIMember newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, newValue);
  }

  public IBIMember getParentMember() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICousinReferenceMember", this);
    Object first = null;
    if (list != null && list.size() > 0)
      first = list.iterator().next();
    return (IBIMember) first;
  }

  public void setParentMember(IBIMember newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICousinReferenceMember", this, newValue);
  }

  /**
   * Assigns the attribute fields directly rather than through the setters, so the object stays in
   * STATE_NEW.
   */
  public IBICousinImpl(IRepository repository, String id, String label, String description, String name, VisibilityKind visibility) {
    ___state = StateEnum.STATE_NEW;
    ___composite = null;
    ___immediatePackage = null;
    ___repository = repository;
    ___mofId = Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
    __name = name;
    __visibility = visibility;
  }

  /**
   * Builds qualifiedName::mofId(...) with each attribute as name='value' followed by a comma;
   * maxValueLen is not read, the literal 20 sets the cut.
   */
  public String toString() {
    int maxValueLen = 20;
    // A null qualified name or MOF id is appended as the text null, not skipped.
    String result = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    Object attrV = refGetValue("id");
    String valueText;
    if (attrV == null)
      valueText = null;
    else
      valueText = attrV.toString();
    // Values longer than 20 characters are cut and marked, e.g. a 25-character label becomes its
    // first 20 characters followed by three dots; a null value prints as label='null'.
    if (valueText != null && valueText.length() > 20)
      valueText = (new StringBuffer()).append(valueText.substring(0, 20)).append("...").toString();
    result = (new StringBuffer()).append(result).append("id='").append(valueText).append("'").toString();
    result = (new StringBuffer()).append(result).append(',').toString();
    attrV = refGetValue("label");
    if (attrV == null)
      valueText = null;
    else
      valueText = attrV.toString();
    if (valueText != null && valueText.length() > 20)
      valueText = (new StringBuffer()).append(valueText.substring(0, 20)).append("...").toString();
    result = (new StringBuffer()).append(result).append("label='").append(valueText).append("'").toString();
    result = (new StringBuffer()).append(result).append(',').toString();
    attrV = refGetValue("description");
    if (attrV == null)
      valueText = null;
    else
      valueText = attrV.toString();
    if (valueText != null && valueText.length() > 20)
      valueText = (new StringBuffer()).append(valueText.substring(0, 20)).append("...").toString();
    result = (new StringBuffer()).append(result).append("description='").append(valueText).append("'").toString();
    result = (new StringBuffer()).append(result).append(',').toString();
    attrV = refGetValue("name");
    if (attrV == null)
      valueText = null;
    else
      valueText = attrV.toString();
    if (valueText != null && valueText.length() > 20)
      valueText = (new StringBuffer()).append(valueText.substring(0, 20)).append("...").toString();
    result = (new StringBuffer()).append(result).append("name='").append(valueText).append("'").toString();
    result = (new StringBuffer()).append(result).append(',').toString();
    attrV = refGetValue("visibility");
    if (attrV == null)
      valueText = null;
    else
      valueText = attrV.toString();
    if (valueText != null && valueText.length() > 20)
      valueText = (new StringBuffer()).append(valueText.substring(0, 20)).append("...").toString();
    result = (new StringBuffer()).append(result).append("visibility='").append(valueText).append("'").toString();
    result = (new StringBuffer()).append(result).append(',').toString();
    // The last attribute also gets a comma, so the result ends in visibility='...',) before the
    // closing parenthesis.
    result = (new StringBuffer()).append(result).append(")").toString();
    return result;
  }

  /**
   * Looks the metaclass up by its fixed qualified name in the M2 layer on every call instead of
   * using a cached object.
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin", false);
  }

  /**
   * A cached package whose qualified name is the root marker yields null; otherwise the package is
   * resolved once from the stored name through the top-level M1 package and cached for later
   * calls.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    } else
    if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }

  /**
   * Returns this object when there is no immediate package or it is the root; otherwise it asks
   * that package for its outermost package and falls back to the immediate package when that
   * answer is null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage pkg = refImmediatePackage();
    if (pkg == null)
      return (RefPackage)this;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName()))
      return (RefPackage)this;
    if (pkg != null && !pkg.equals(this)) {
      RefPackage outerPkg = pkg.refOutermostPackage();
      if (outerPkg != null)
        pkg = outerPkg;
    }
    return pkg;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * Each call creates a new Verifyer and hands it this object.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Accepts another RefBaseObject, compared by refMofId, or a plain String holding a MOF id; for
   * any other type otherMofId stays null and the result is false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)other).refMofId();
    else
    if (other instanceof String)
      otherMofId = (String)other;
    return ___mofId.equals(otherMofId);
  }

  /**
   * Matches equals, which compares only the MOF id.
   */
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

  /**
   * The new state is derived from the old one by changeState, so the stored value is not always
   * the one passed in.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }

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
   * Takes the source's MOF id and repository, so the copy compares equal to the source; the
   * composite is cleared, and neither state nor instantiator is copied.
   */
  public void ___copy(IMMRObject source) {
    ___mofId = source.get___MofId();
    ___repository = source.get___Repository();
    ___qualifiedName = source.get___QualifiedName();
    ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    ___immediatePackage = source.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = source.get___CreatedAt();
    ___createdBy = source.get___CreatedBy();
    ___lastChangedAt = source.get___LastChangedAt();
    ___lastChangedBy = source.get___LastChangedBy();
    ___release = source.get___Release();
    ___deprecated = source.get___Deprecated();
    // Attribute values are copied only when the source is itself an IBICousin; otherwise only the
    // bookkeeping fields above change.
    if (source instanceof IBICousin) {
      __id = ((IBICousin)source).getId();
      __label = ((IBICousin)source).getLabel();
      __description = ((IBICousin)source).getDescription();
      __name = ((IBICousin)source).getName();
      __visibility = ((IBICousin)source).getVisibility();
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
   * Stores the root package as null so refImmediatePackage treats it as no package; a non-null
   * argument must be an IMMRObject.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so for this→A→B the
   * list is [B, A], outermost first; the size check makes no difference, as add(0, x) on an empty
   * list does the same as add(x).
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);

    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return false;
  }

  /**
   * Only ModelElement features are handled, by their name; null or other feature objects are
   * silently ignored.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && (feature instanceof ModelElement))
      refSetValue(((ModelElement)feature).getName(), value);
  }

  /**
   * Attribute branches cast the value and mark the state changed; a value of the wrong type raises
   * ClassCastException. Multi-valued links add the given collection to the existing ones,
   * single-valued links go through their setters, and unknown names raise InvalidCallException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    if (featureName.compareTo("id") == 0) {
      __id = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else
    if (featureName.compareTo("label") == 0) {
      __label = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else
    if (featureName.compareTo("description") == 0) {
      __description = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else
    if (featureName.compareTo("name") == 0) {
      __name = (String)value;
      set___State(StateEnum.STATE_CHANGED);
    } else
    if (featureName.compareTo("visibility") == 0) {
      __visibility = (VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
    } else
    if (featureName.compareTo("clientDependency") == 0)
      getClientDependency().addAll((Collection)value);
    else
    if (featureName.compareTo("constraint") == 0)
      getConstraint().addAll((Collection)value);
    else
    if (featureName.compareTo("importer") == 0)
      getImporter().addAll((Collection)value);
    else
    if (featureName.compareTo("namespace") == 0)
      setNamespace((Namespace)value);
    else
    if (featureName.compareTo("classifier") == 0)
      setClassifier((Classifier)value);
    else
    if (featureName.compareTo("slot") == 0)
      getSlot().addAll((Collection)value);
    else
    if (featureName.compareTo("member") == 0)
      setMember((IBIMember)value);
    else
    if (featureName.compareTo("parentMember") == 0)
      setParentMember((IBIMember)value);
    else
      throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * A feature that is not a ModelElement yields null rather than an exception.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    else
      return null;
  }

  /**
   * Accepts the same names as refSetValue plus dimension; a null name raises InvalidNameException
   * and an unknown one raises InvalidCallException.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    if (featureName.compareTo("id") == 0)
      return __id;
    if (featureName.compareTo("label") == 0)
      return __label;
    if (featureName.compareTo("description") == 0)
      return __description;
    if (featureName.compareTo("name") == 0)
      return __name;
    if (featureName.compareTo("visibility") == 0)
      return __visibility;
    if (featureName.compareTo("clientDependency") == 0)
      return getClientDependency();
    if (featureName.compareTo("constraint") == 0)
      return getConstraint();
    if (featureName.compareTo("importer") == 0)
      return getImporter();
    if (featureName.compareTo("namespace") == 0)
      return getNamespace();
    if (featureName.compareTo("classifier") == 0)
      return getClassifier();
    if (featureName.compareTo("slot") == 0)
      return getSlot();
    if (featureName.compareTo("dimension") == 0)
      return getDimension();
    if (featureName.compareTo("member") == 0)
      return getMember();
    if (featureName.compareTo("parentMember") == 0)
      return getParentMember();
    else
      throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Returns null for every operation, and so does the name-based overload.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * First compares this object's qualified name with the encoded qualified name of the given
   * class, which must be a MofClass.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass metaClass = (MofClass)objType;
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)metaClass).getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      MofClass ownMetaClass = (MofClass)refMetaObject();
      MofClass supertype;
      // The update clause sets flag after each supertype is fetched, and the condition checks
      // !flag, so the walk over all supertypes stops at the first one whose unencoded qualified
      // name matches.
      for (Iterator iterator = ((GeneralizableElement)ownMetaClass).allSupertypes().iterator(); iterator.hasNext() && !flag; flag = ((ModelElement)metaClass).getQualifiedName().equals(((ModelElement)supertype).getQualifiedName()))
        supertype = (MofClass)iterator.next();

    }
    return flag;
  }

  /**
   * Needs a non-null immediate package; the class name is the text after the last dot, e.g.
   * a.b.IBICousin gives IBICousin, and a name with no dot is used whole.
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    int lastDot = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(lastDot + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return ___composite;
  }

  /**
   * Returns this object whatever ___composite holds.
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }

  /**
   * Returns null; links are reached through the repository's container instead.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes the owned slots and then this object, removing every link of each, and finally removes
   * the instance from its class.
   */
  public void refDelete() {
    ___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    // collect the owned slots, then delete them together with this object
    c = (Collection)refGetValue("slot");
    // Slots are copied into a separate list first, so the deletions below do not iterate over the
    // slot collection while links are removed.
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null)
        list.add(ro);
    }

    // Added last so its links are removed after those of its slots.
    list.add(this);
    for (i = list.iterator(); i.hasNext();) {
      ro = (RefObject)i.next();
      if (ro != null) {
        // Skips refDelete on this object itself, which would re-enter this method without end; its
        // links are still removed below.
        if (!ro.equals(this))
          ro.refDelete();
        ((IRepositoryM1)___repository).removeAllLinksM1(ro);
      }
    }

    // Runs after the links are gone and relies on the qualified name and immediate package, which
    // deletion leaves untouched.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called inside
   * the static field initializer without a try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

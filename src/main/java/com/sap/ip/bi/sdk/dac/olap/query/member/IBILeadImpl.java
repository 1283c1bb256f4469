/*
 * Implements a repository-managed metadata object for a lead member expression. It holds five
 * plain attributes (id, label, description, name, visibility) in fields. Its relationships
 * (namespace, classifier, slots, dimension, member, offset) live only in the repository's
 * associations container and are looked up there by qualified association name. Plain setters mark
 * the object changed through StateEnum transitions, while relationship setters add links.
 * Reflective refGetValue/refSetValue dispatch by feature name onto the same fields and accessors,
 * and toString reads through refGetValue. Identity is the MOF id alone, so equals, hashCode and
 * refDelete depend on ___mofId and ___repository being set first.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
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

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBILeadImpl
  implements Serializable, IMMRObject, IBILead
{
  static final long serialVersionUID = 411211276L;
  /**
   * Logging location keyed to the RefBaseObject class, which is loaded once through loadClass and
   * cached in refBaseObjectClass.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
    IBILeadImpl.refBaseObjectClass == null ? (IBILeadImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBILeadImpl.refBaseObjectClass);
  /**
   * Sole identity of the object: equals and hashCode use only this value, and ___copy and
   * set___MofId may replace it.
   */
  protected String ___mofId;
  /**
   * Starts as NEW. Because the field is transient and Java does not rerun field initializers when
   * deserializing, it and the other transient fields are null after deserialization until set
   * again.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Cleared by both ___copy and refDelete, so a copy never inherits its source's composite.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;

  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Used as the prefix of toString, as the name compared in refIsInstanceOf, and by refClass,
   * which takes the text after its last dot.
   */
  protected String ___qualifiedName;
  /**
   * Lets refImmediatePackage resolve the package lazily by name when ___immediatePackage is not
   * yet cached.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache for refImmediatePackage; set___ImmediatePackage stores null here instead of the M1 root
   * package.
   */
  protected transient RefPackage ___immediatePackage = null;
  private String __id;
  private String __label;
  private String __description;
  private String __name;
  private VisibilityKind __visibility;
  /**
   * Cache filled by the static initializer of ___location through loadClass.
   */
  static Class refBaseObjectClass;

  /**
   * Leaves ___mofId and ___repository null, so callers must set them (for example through ___copy
   * or the setters) before equals, hashCode or any association accessor is used.
   */
  public IBILeadImpl()
  {
  }

  /**
   * Gets a fresh MOF id from the repository, so each object built this way is distinct under
   * equals.
   */
  public IBILeadImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  public String getId()
  {
    return this.__id;
  }

  /**
   * Plain attribute setters write the field and then merge STATE_CHANGED into the current state
   * via StateEnum.changeState rather than overwriting the state outright.
   */
  public void setId(String o)
  {
    this.__id = o;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getLabel()
  {
    return this.__label;
  }

  public void setLabel(String o)
  {
    this.__label = o;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getDescription()
  {
    return this.__description;
  }

  public void setDescription(String o)
  {
    this.__description = o;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getName()
  {
    return this.__name;
  }

  public void setName(String o)
  {
    this.__name = o;
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility()
  {
    return this.__visibility;
  }

  public void setVisibility(VisibilityKind o)
  {
    this.__visibility = o;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * The returned list comes straight from the associations container;
   * refSetValue("clientDependency") calls addAll on this same list.
   */
  public Collection getClientDependency()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);

    return linkedList;
  }

  public Collection getConstraint()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

    return linkedList;
  }

  public Collection getImporter()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

    return linkedList;
  }

  /**
   * Single-valued end: returns the first element of the query result, or null when the result is
   * null or empty.
   */
  public Namespace getNamespace()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

    Object o = null;
    if ((linkedList != null) && (linkedList.size() > 0)) {
      o = linkedList.iterator().next();
    }
    return (Namespace)o;
  }

  /**
   * Adds an ElementOwnership link from this object to o; no existing link is removed here, and
   * getNamespace reports only the first one found.
   */
  public void setNamespace(Namespace o)
  {
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, o);
  }

  public Classifier getClassifier()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);

    Object o = null;
    if ((linkedList != null) && (linkedList.size() > 0)) {
      o = linkedList.iterator().next();
    }
    return (Classifier)o;
  }

  /**
   * Adds a link like setNamespace; getClassifier returns the first linked classifier.
   */
  public void setClassifier(Classifier o)
  {
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, o);
  }

  /**
   * Unlike the other accessors, this queries the second end of the ObjectSlot association rather
   * than the first.
   */
  public Collection getSlot()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Instance.ObjectSlot", this);

    return linkedList;
  }

  /**
   * Read-only here: there is no setter, and refSetValue rejects "dimension" with
   * InvalidCallException even though refGetValue accepts it.
   */
  public Dimension getDimension()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberReferenceDimension", this);

    Object o = null;
    if ((linkedList != null) && (linkedList.size() > 0)) {
      o = linkedList.iterator().next();
    }
    return (Dimension)o;
  }

  public IBIMember getMember()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this);

    Object o = null;
    if ((linkedList != null) && (linkedList.size() > 0)) {
      o = linkedList.iterator().next();
    }
    return (IBIMember)o;
  }

  public void setMember(IBIMember o)
  {
    this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberExpressionReferenceMember", this, o);
  }

  /**
   * The offset is whatever input reference is linked through the lead-to-input-reference
   * association; only the first result counts.
   */
  public IBIInputReference getOffset()
  {
    List linkedList = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILeadReferenceInputReference", this);

    Object o = null;
    if ((linkedList != null) && (linkedList.size() > 0)) {
      o = linkedList.iterator().next();
    }
    return (IBIInputReference)o;
  }

  public void setOffset(IBIInputReference o)
  {
    this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILeadReferenceInputReference", this, o);
  }

  /**
   * Assigns the attributes directly without set___State, so an object built here keeps its initial
   * NEW state.
   */
  public IBILeadImpl(IRepository repository, String id, String label, String description, String name, VisibilityKind visibility)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();

    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__name = name;
    this.__visibility = visibility;
  }

  /**
   * Builds qualifiedName::mofId(id='..',label='..',description='..',name='..',visibility='..',) by
   * reading each attribute through refGetValue. A value longer than 20 characters is cut to its
   * first 20 followed by "...", so a 25-character label prints as 20 characters plus "...". A null
   * value prints as null, because StringBuffer appends a null String as the text "null".
   */
  public String toString()
  {
    int maxValueLen = 20;
    String str;
    str = new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append("(").toString();
    Object attrV = refGetValue("id");
    String attrValue;
    if (attrV == null)
      attrValue = null;
    else
      attrValue = attrV.toString();
    if ((attrValue != null) && 
      (attrValue.length() > maxValueLen)) {
      attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("id='").append(attrValue).append("'").toString();

    str = new StringBuffer().append(str).append(',').toString();
    attrV = refGetValue("label");
    if (attrV == null)
      attrValue = null;
    else
      attrValue = attrV.toString();
    if ((attrValue != null) && 
      (attrValue.length() > maxValueLen)) {
      attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("label='").append(attrValue).append("'").toString();

    str = new StringBuffer().append(str).append(',').toString();
    attrV = refGetValue("description");
    if (attrV == null)
      attrValue = null;
    else
      attrValue = attrV.toString();
    if ((attrValue != null) && 
      (attrValue.length() > maxValueLen)) {
      attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("description='").append(attrValue).append("'").toString();

    str = new StringBuffer().append(str).append(',').toString();
    attrV = refGetValue("name");
    if (attrV == null)
      attrValue = null;
    else
      attrValue = attrV.toString();
    if ((attrValue != null) && 
      (attrValue.length() > maxValueLen)) {
      attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("name='").append(attrValue).append("'").toString();

    str = new StringBuffer().append(str).append(',').toString();
    attrV = refGetValue("visibility");
    if (attrV == null)
      attrValue = null;
    else
      attrValue = attrV.toString();
    if ((attrValue != null) && 
      (attrValue.length() > maxValueLen)) {
      attrValue = new StringBuffer().append(attrValue.substring(0, maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("visibility='").append(attrValue).append("'").toString();

    // A comma also follows the last attribute, so the result ends with ",)".
    str = new StringBuffer().append(str).append(',').toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }

  public RefObject refMetaObject()
  {
    // Looks the metaclass up by its qualified name on every call; nothing is cached, and the
    // repository must also be an IRepositoryM2.
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBILead", false);
  }

  /**
   * The M1 root package counts as no package. A cached package is returned unless it is the root,
   * in which case the result is null. With no cache, a stored package name other than the root is
   * resolved from the top-level M1 package and cached. Otherwise the result is the cache, which
   * may be null.
   */
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && 
      (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }

    return this.___immediatePackage;
  }

  /**
   * Walks outward through refImmediatePackage and each package's own refOutermostPackage, keeping
   * the current package when the outer lookup gives null.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }
    if ((rp != null) && (!((RefBaseObject)rp).equals(this))) {
      RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
      if (outer != null) rp = outer;
    }
    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  /**
   * Constraint checking is delegated to a fresh Verifyer; deepVerify is passed through unchanged.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  /**
   * Accepts either another RefBaseObject, compared by its MOF id, or a bare String MOF id. Any
   * other argument compares against null and gives false. For example, with ___mofId "abc",
   * equals("abc") is true.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;

    if ((other instanceof RefBaseObject))
      otherMofId = ((RefBaseObject)other).refMofId();
    else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return this.___state;
  }

  /**
   * The new state is combined with the current one by StateEnum.changeState, so the stored value
   * may differ from the argument.
   */
  public void set___State(StateEnum state) {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Copies identity, repository, package information and audit fields from source, and copies the
   * five attributes only when source is an IBILead. ___state, ___instantiator and ___metaObject
   * are left unchanged, and ___composite is cleared.
   */
  public void ___copy(IMMRObject source) {
    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;

    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();

    if ((source instanceof IBILead))
    {
      this.__id = ((IBILead)source).getId();

      this.__label = ((IBILead)source).getLabel();

      this.__description = ((IBILead)source).getDescription();

      this.__name = ((IBILead)source).getName();

      this.__visibility = ((IBILead)source).getVisibility();
    }
  }

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Stores null in place of the M1 root package, matching the rule in refImmediatePackage.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if ((immediatePackage != null) && 
      (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Follows the instantiator chain upward and inserts each ancestor at the front, so the outermost
   * comes first. For example, if this object's instantiator is B and B's is C, B is added and then
   * C is inserted before it, giving [C, B]. The loop ends only when some instantiator in the chain
   * returns null.
   */
  public List get___ListOfInstantiators()
  {
    java.util.ArrayList list = new java.util.ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  /**
   * A feature that is null or not a ModelElement is ignored silently; otherwise its name is
   * dispatched to the String overload.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    if ((feature != null) && ((feature instanceof ModelElement)))
      refSetValue(((ModelElement)feature).getName(), value);
  }

  /**
   * Dispatches by exact feature name. A null name throws InvalidNameException, and any unlisted
   * name, including "dimension", throws InvalidCallException. A value of the wrong type fails its
   * cast with ClassCastException. Only the five plain attributes mark the object changed.
   * Multi-valued features add the given collection to the current list instead of replacing it,
   * and single-valued ones add a link.
   */
  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      this.__id = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      this.__label = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      this.__description = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("name") == 0) {
      this.__name = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = ((VisibilityKind)value);
      set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      getClientDependency().addAll((Collection)value);
    } else if (featureName.compareTo("constraint") == 0) {
      getConstraint().addAll((Collection)value);
    } else if (featureName.compareTo("importer") == 0) {
      getImporter().addAll((Collection)value);
    } else if (featureName.compareTo("namespace") == 0) {
      setNamespace((Namespace)value);
    } else if (featureName.compareTo("classifier") == 0) {
      setClassifier((Classifier)value);
    } else if (featureName.compareTo("slot") == 0) {
      getSlot().addAll((Collection)value);
    } else if (featureName.compareTo("member") == 0) {
      setMember((IBIMember)value);
    } else if (featureName.compareTo("offset") == 0) {
      setOffset((IBIInputReference)value);
    }
    else throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * A feature that is not a ModelElement yields null instead of an exception.
   */
  public Object refGetValue(RefObject feature)
  {
    if ((feature instanceof ModelElement)) {
      return refGetValue(((ModelElement)feature).getName());
    }

    return null;
  }

  /**
   * Reads plain attributes from the fields and relationships through the association accessors. A
   * null name throws InvalidNameException, and an unknown name throws InvalidCallException.
   */
  public Object refGetValue(String featureName)
  {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      return this.__id;
    }
    if (featureName.compareTo("label") == 0) {
      return this.__label;
    }
    if (featureName.compareTo("description") == 0) {
      return this.__description;
    }
    if (featureName.compareTo("name") == 0) {
      return this.__name;
    }
    if (featureName.compareTo("visibility") == 0) {
      return this.__visibility;
    }
    if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }
    if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }
    if (featureName.compareTo("importer") == 0) {
      return getImporter();
    }
    if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }
    if (featureName.compareTo("classifier") == 0) {
      return getClassifier();
    }
    if (featureName.compareTo("slot") == 0) {
      return getSlot();
    }
    if (featureName.compareTo("dimension") == 0) {
      return getDimension();
    }
    if (featureName.compareTo("member") == 0) {
      return getMember();
    }
    if (featureName.compareTo("offset") == 0) {
      return getOffset();
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Both overloads return null for any operation; no operations are dispatched.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  /**
   * First compares ___qualifiedName with the encoded qualified name of objType, which must be a
   * MofClass. When that fails and subtypes count, it scans every supertype of this object's
   * metaclass, comparing unencoded qualified names, and stops at the first match.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if ((!flag) && (considerSubtypes))
    {
      MofClass mo = (MofClass)refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      while ((i.hasNext()) && (!flag)) {
        MofClass mcs = (MofClass)i.next();
        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Takes the simple class name after the last dot of ___qualifiedName, for example "a.b.IBILead"
   * gives "IBILead"; with no dot, lastIndexOf returns -1 and the whole name is used. The immediate
   * package must be non-null for the lookup.
   */
  public RefClass refClass() {
    RefPackage p = refImmediatePackage();
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite()
  {
    return this.___composite;
  }

  /**
   * Always returns this object itself, whatever ___composite holds.
   */
  public RefFeatured refOutermostComposite()
  {
    return (RefFeatured)this;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes owned slots first, then removes every link of each slot and of this object, and
   * finally removes this instance from its RefClass. refClass is called last, and it depends only
   * on ___qualifiedName and the package, not on the links removed before it.
   */
  public void refDelete() {
    this.___composite = null;

    List list = new LinkedList();

    Collection c = null;
    Iterator i = null;

    RefObject ro = null;

    // The slot references are copied into a separate list before any deletion starts.
    c = (Collection)this.refGetValue("slot");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    // Added last so that its links are removed only after every slot has been deleted.
    list.add(this);

    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        // This object is skipped here because calling its own refDelete would recurse without end;
        // its links are still removed on the next line.
        if (!((RefBaseObject)ro).equals(this)) {
          ro.refDelete();
        }
        ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
      }
    }
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * A missing class is turned into NoClassDefFoundError, which is an Error and so can be thrown
   * from the static initializer of ___location.
   */
  static Class loadClass(String className) { try { return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); }
  }
}

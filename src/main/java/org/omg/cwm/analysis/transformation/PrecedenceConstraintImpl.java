/*
 * Repository-backed model object for a precedence constraint. It keeps name, visibility and a
 * composite boolean body in plain fields, and reads and writes every link to other elements
 * through the repository's association container. Setters record changes through
 * StateEnum.changeState, so the repository can tell new objects from changed ones. The reflective
 * refGetValue and refSetValue map feature names onto the same fields and association queries as
 * the typed accessors, and toString reads through refGetValue. Identity rests on the MOF id alone:
 * equals and hashCode use only it, and refDelete removes the object's links before deleting it
 * through its class proxy.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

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

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class PrecedenceConstraintImpl
  implements java.io.Serializable, IMMRObject, PrecedenceConstraint
{
  static final long serialVersionUID = -1659761049L;

  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RefBaseObject.class);
  protected String ___mofId;
  /**
   * Lifecycle state starts as STATE_NEW and is only moved through set___State. As a transient
   * field it is not restored by deserialization, so a deserialized instance holds null here until
   * it is set again.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Owner of this object in a composition, set by the owner's setter (see setBody) and read by
   * refImmediateComposite; null means the object is not owned.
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
   * Dotted qualified name of the metaclass: refClass takes its last segment and refIsInstanceOf
   * compares it with a type's encoded qualified name.
   */
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache of the package resolved from ___qualifiedNameImmediatePackage; being transient, it is
   * filled in again lazily by refImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;
  private String __name;
  private VisibilityKind __visibility;
  /**
   * Composite part: the body expression records this object as its owner when it is set through
   * setBody.
   */
  private BooleanExpression __body;

  public PrecedenceConstraintImpl()
  {
  }

  public PrecedenceConstraintImpl(IRepository repository)
  {
    this.___repository = repository;
    // Each object built with a repository gets a new MOF id, which equals and hashCode then depend
    // on.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public String getName() {
    return this.__name;
  }

  public void setName(String newValue) {
    this.__name = newValue;
    // The next state is computed from the current and the requested state, so a STATE_NEW object
    // is not simply overwritten with STATE_CHANGED.
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility()
  {
    return this.__visibility;
  }

  public void setVisibility(VisibilityKind newValue)
  {
    this.__visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public BooleanExpression getBody()
  {
    return this.__body;
  }

  public void setBody(BooleanExpression newValue)
  {
    // A null body just clears the field, with no ownership check.
    if (newValue != null) {
      // A body may be reassigned to its current owner, but one already owned by another composite
      // is rejected before any field changes.
      if ((((RefObject)newValue).refImmediateComposite() != null) && 
        (((RefObject)newValue).refImmediateComposite() != this)) {
        throw new CompositionViolationException(newValue, null);
      }((IMMRObject)newValue).set___ImmediateComposite(this);
    }

    this.__body = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public Collection getClientDependency()
  {
    // Association-backed getters hold no local data: each call queries container 1 by association
    // name, with this object on the first end.
    return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public Collection getConstraint() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public Collection getImporter() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  public Namespace getNamespace() {
    // Ownership is held as an association link; only the first result counts, and an empty or null
    // result gives a null namespace.
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object owner = null;
    if ((list != null) && (list.size() > 0))
      owner = list.iterator().next();
    return ((Namespace)owner);
  }

  public void setNamespace(Namespace newValue) {
    this.___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public List getConstrainedElement() {
    // Here this object is matched on the second end, the reverse of the query used by
    // getConstraint.
    return this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /**
   * Unlike the setters, this constructor leaves the state at STATE_NEW, and it assigns the body
   * without the composite check or the owner back-reference that setBody sets.
   */
  public PrecedenceConstraintImpl(IRepository repository, String name, VisibilityKind visibility, BooleanExpression body)
  {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__body = body;
  }

  public String toString()
  {
    int maxValueLen = 20;
    // A missing qualified name prints as "null".
    String description = this.___qualifiedName + "::" + this.___mofId + "(";
    Object attrV = refGetValue("name");
    String atrValue = attrV == null ? null : attrV.toString();
    // Long values are cut to 20 characters plus "...": a 25-character name shows as its first 20
    // characters followed by "...".
    if ((atrValue != null) && (atrValue.length() > 20))
      atrValue = atrValue.substring(0, 20) + "...";
    description = description + "name='" + atrValue + "'";
    description = description + ',';
    attrV = refGetValue("visibility");
    atrValue = attrV == null ? null : attrV.toString();
    if ((atrValue != null) && (atrValue.length() > 20))
      atrValue = atrValue.substring(0, 20) + "...";
    description = description + "visibility='" + atrValue + "'";
    description = description + ',';
    attrV = refGetValue("body");
    atrValue = attrV == null ? null : attrV.toString();
    if ((atrValue != null) && (atrValue.length() > 20))
      atrValue = atrValue.substring(0, 20) + "...";
    description = description + "body='" + atrValue + "'";
    description = description + ',';
    description = description + ")";
    return description;
  }

  public RefObject refMetaObject() {
    // The metaclass is looked up by its fixed qualified name on each call rather than read from
    // ___metaObject.
    return this.___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.PrecedenceConstraint", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, so the root never counts as an
    // owning package.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    return this.___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null)
      return ((RefPackage)this);
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ((RefPackage)this);
    }
    if ((rp != null) && (!rp.equals(this))) {
      // The outward walk is left to the package itself; if it returns null, the immediate package
      // is kept as the answer.
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
        rp = outer;
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new verifier is created for each call, and the violations it reports are returned.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;
    // A String argument is treated as a MOF id, so obj.equals(obj.refMofId()) is true; any other
    // type leaves otherMofId null and gives false.
    if ((other instanceof RefBaseObject))
      otherMofId = ((RefBaseObject)other).refMofId();
    else if ((other instanceof String)) {
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State() {
    return this.___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // Every setter and refSetValue branch ends up here, so the transition rules in StateEnum apply
    // to all changes.
    this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
    // Returns the literal directly; it matches the ___generatorVersion field.
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
   * Takes identity, package data and audit fields from the source, but clears the composite owner
   * and leaves the state and instantiator untouched.
   */
  public void ___copy(IMMRObject o) {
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
    // Attribute values are copied only when the source is itself a PrecedenceConstraint; otherwise
    // the current ones are kept.
    if ((o instanceof PrecedenceConstraint)) {
      this.__name = ((PrecedenceConstraint)o).getName();
      this.__visibility = ((PrecedenceConstraint)o).getVisibility();
      this.__body = ((PrecedenceConstraint)o).getBody();
    }
  }

  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, so refImmediatePackage never returns it from this path.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    // Walks the instantiator chain upward and puts each ancestor at the front. If this object was
    // instantiated by B and B by A, the result is [A, B]; with no instantiator it is empty.
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, Object value) {
    // The feature is resolved through its ModelElement name; a null feature or one that is not a
    // ModelElement is ignored.
    if ((feature != null) && ((feature instanceof ModelElement)))
      refSetValue(((ModelElement)feature).getName(), value); 
  }

  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }
    // Names are matched exactly. A value of the wrong type fails with ClassCastException when it
    // is cast.
    if (featureName.compareTo("name") == 0) {
      this.__name = ((String)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = ((VisibilityKind)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("body") == 0) {
      // The body is assigned directly here, without the composite check that setBody performs.
      this.__body = ((BooleanExpression)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("clientDependency") == 0) {
      // Multivalued features add the given elements to the association-backed collection; existing
      // links are not cleared first.
      getClientDependency().addAll((Collection)value);
    } else if (featureName.compareTo("constraint") == 0) {
      getConstraint().addAll((Collection)value);
    } else if (featureName.compareTo("importer") == 0) {
      getImporter().addAll((Collection)value);
    } else if (featureName.compareTo("namespace") == 0) {
      setNamespace(((Namespace)value));
    } else if (featureName.compareTo("constrainedElement") == 0) {
      getConstrainedElement().addAll((List)value);
    } else
      throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature)
  {
    // Any feature that is not a ModelElement yields null instead of an exception.
    if ((feature instanceof ModelElement))
      return refGetValue(((ModelElement)feature).getName());
    return null;
  }

  public Object refGetValue(String featureName)
  {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }if (featureName.compareTo("name") == 0)
      return this.__name;
    if (featureName.compareTo("visibility") == 0)
      return this.__visibility;
    if (featureName.compareTo("body") == 0)
      return this.__body;
    if (featureName.compareTo("clientDependency") == 0)
      return getClientDependency();
    if (featureName.compareTo("constraint") == 0)
      return getConstraint();
    if (featureName.compareTo("importer") == 0)
      return getImporter();
    if (featureName.compareTo("namespace") == 0)
      return getNamespace();
    if (featureName.compareTo("constrainedElement") == 0)
      return getConstrainedElement();
    // An unknown name fails here, just as it does in refSetValue.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException
  {
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mofClass = (MofClass)objType;
    // First an exact match of this object's qualified name against the requested type's encoded
    // qualified name.
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mofClass.getQualifiedName())) == 0;
    if ((!flag) && (considerSubtypes)) {
      MofClass metaObject = (MofClass)refMetaObject();
      MofClass supertype;
      // When subtypes are considered, the metaclass's supertypes are scanned until one has the
      // requested qualified name; the loop stops at the first match.
      for (Iterator iterator = metaObject.allSupertypes().iterator(); (iterator.hasNext()) && (!flag); 
        flag = flag = mofClass.getQualifiedName().equals(supertype.getQualifiedName())) {
        supertype = (MofClass)iterator.next();
      }

    }

    return flag;
  }

  public RefClass refClass() {
    RefPackage pkg = refImmediatePackage();
    // The class proxy name is the part after the last dot: for "a.b.PrecedenceConstraint" it is
    // "PrecedenceConstraint", and with no dot, lastIndexOf gives -1 and the whole name is used.
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);
    return pkg.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  public RefFeatured refOutermostComposite() {
    RefFeatured outer = this;
    // Climbs owner by owner until an object has no owner or is not a RefObject, and returns that
    // topmost element.
    while ((outer instanceof RefObject) && (((RefObject)outer).refImmediateComposite() != null))
      outer = ((RefObject)outer).refImmediateComposite();
    return outer;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {
    // The object is detached from its owner first.
    this.___composite = null;

    List list = new LinkedList();
    Collection collection = null;
    Iterator iterator = null;
    RefObject ro = null;

    list.add(this);
    for (iterator = list.iterator(); iterator.hasNext(); ) {
      ro = (RefObject)iterator.next();
      if (ro != null) {
        if (!(ro.equals(this)))
          ro.refDelete();
        // Association links are dropped in the repository before the instance itself is removed.
        this.___repository.removeAllLinksM1(ro);
      }
    }
    // The class proxy, found through the immediate package, removes the instance; this needs a
    // resolvable package and a qualified name.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
}

/*
 * Holds one member set of an OLAP query as a repository object: five attributes (id, label,
 * description, and the distinct and hierarchized flags) plus bookkeeping such as the MOF id,
 * qualified names, audit strings and a change state. Typed setters and the reflective refSetValue
 * write the same private fields and push the state towards changed through set___State. The owning
 * axis dimension and the member set expressions are not stored here; each read queries association
 * container 1 of the repository. Equality, hashing and identity in the repository all rest on the
 * MOF id, so that id and the repository must be set before those calls or any association lookup.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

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

public class IBIMemberSetImpl
  implements Serializable, IMMRObject, IBIMemberSet
{
  static final long serialVersionUID = 808367416L;  

  /**
   * Caches the RefBaseObject class; the initializer below fills it on first use through
   * classForName.
   */
  static Class refBaseObjectClass;
  
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  protected String ___mofId;
  /**
   * Transient, so the initializer here does not run again on deserialization; a deserialized
   * object has no state until set___State or a caller sets one.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so the repository must be supplied again through set___Repository after
   * deserialization before any association query or refDelete.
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
  /**
   * Dot-separated name that refClass splits and refIsInstanceOf compares against the encoded name
   * of a metaclass.
   */
  protected String ___qualifiedName;
  /**
   * Name that refImmediatePackage resolves into a package the first time it is needed.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  private String __id;
  private String __label;
  private String __description;
  private boolean __distinct = false;
  private boolean __hierarchized = false;

  /**
   * Leaves the MOF id and repository unset; equals and hashCode read the id, so it must come from
   * ___copy or set___MofId first.
   */
  public IBIMemberSetImpl()
  {
  }

  public IBIMemberSetImpl(IRepository repository)
  {
    this.___repository = repository;
    // A fresh MOF id gives the new object its identity for equals, hashCode and association
    // lookups.
    this.___mofId = Repository.createMofId();
  }

  public String getId()
  {
    return this.__id;
  }

  public void setId(String newValue)
  {
    this.__id = newValue;
    // Each setter routes the state change through changeState instead of assigning it, so the
    // current state also takes part in the result.
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getLabel() {
    return this.__label;
  }

  public void setLabel(String newValue)
  {
    this.__label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getDescription() {
    return this.__description;
  }

  public void setDescription(String newValue)
  {
    this.__description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isDistinct()
  {
    return this.__distinct;
  }

  public void setDistinct(boolean newValue)
  {
    this.__distinct = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isHierarchized()
  {
    return this.__hierarchized;
  }

  public void setHierarchized(boolean newValue)
  {
    this.__hierarchized = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Returns the first object on the second end of the axis-dimension association, or null when the
   * list is null or empty.
   */
  public IBIAxisDimension getAxisDimension() {
    List list = this.___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisDimensionOwnsMemberSet", this);

    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (IBIAxisDimension)o;
  }

  /**
   * The returned list comes straight from the association container, and refSetValue adds to this
   * same list.
   */
  public List getMemberSetExpression() {
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);

    return list;
  }

  /**
   * Unlike the setters, this constructor does not touch the state, so the object stays in its
   * initial new state.
   */
  public IBIMemberSetImpl(IRepository repository, String id, String label, String description, boolean distinct, boolean hierarchized)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__distinct = distinct;
    this.__hierarchized = hierarchized;
  }

  /**
   * Builds "qualifiedName::mofId(id='...',label='...',...)" from refGetValue. Each value longer
   * than 20 characters is cut to its first 20 followed by "...", so a 25-character id prints as 20
   * characters plus "...", and a null value prints as 'null'.
   */
  public String toString()
  {
    int maxValueLen = 20;

    String str = this.___qualifiedName + "::" + this.___mofId + "(";

    Object atrV = refGetValue("id");
    String atrValue;
    if (atrV == null)
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "id='" + atrValue + "'";
    str = str + ',';

    atrV = refGetValue("label");
    if (atrV == null)
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "label='" + atrValue + "'";
    str = str + ',';

    atrV = refGetValue("description");
    if (atrV == null)
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "description='" + atrValue + "'";
    str = str + ',';

    atrV = refGetValue("distinct");
    if (atrV == null)
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "distinct='" + atrValue + "'";
    str = str + ',';

    atrV = refGetValue("hierarchized");
    if (atrV == null)
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "hierarchized='" + atrValue + "'";
    str = str + ',';
    str = str + ")";

    return str;
  }

  public RefObject refMetaObject()
  {
    // Looks up the metaclass by its fixed name in the M2 layer, so the repository must also
    // implement IRepositoryM2.
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet", false);
  }

  /**
   * Resolves the package lazily from its qualified name and caches it. The M1 root package counts
   * as no package: a cached root gives null, and a root name is never resolved.
   */
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * Walks up one step through the immediate package and asks it for its outermost package, keeping
   * the immediate package when that answer is null.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();

    if (rp == null)
      return (RefPackage)this;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    }

    if ((rp != null) && (!((RefBaseObject)rp).equals(this)))
    {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();

      if (rp_ != null) rp = rp_;
     
    }

    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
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
   * Accepts another repository object or a bare MOF id string; any other argument leaves
   * otherMofId null, so the result is false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if ((other instanceof RefBaseObject))
      otherMofId = ((RefBaseObject)other).refMofId();
    else if ((other instanceof String)) {
      otherMofId = (String)other;
    }

    boolean result = this.___mofId.equals(otherMofId);

    return result;
  }

  /**
   * Hashes the MOF id alone, which keeps it consistent with equals.
   */
  public int hashCode() {
    int result = this.___mofId.hashCode();

    return result;
  }

  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return this.___state;
  }

  /**
   * The new state is whatever StateEnum.changeState returns for the current and the requested
   * state.
   */
  public void set___State(StateEnum state)
  {
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion()
  {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release = release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  /**
   * Takes over identity, repository, package and audit data from o, but clears the composite and
   * keeps this object's own state and instantiator. The five member-set attributes are copied only
   * when o is itself a member set.
   */
  public void ___copy(IMMRObject o)
  {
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

    if ((o instanceof IBIMemberSet))
    {
      this.__id = ((IBIMemberSet)o).getId();

      this.__label = ((IBIMemberSet)o).getLabel();

      this.__description = ((IBIMemberSet)o).getDescription();

      this.__distinct = ((IBIMemberSet)o).isDistinct();

      this.__hierarchized = ((IBIMemberSet)o).isHierarchized();
    }
  }

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId)
  {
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
   * Stores the M1 root package as null, matching refImmediatePackage, which treats the root as no
   * package.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
    {
      this.___immediatePackage = null;
    }
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Follows the instantiator chain and inserts each parent at the front, so the farthest ancestor
   * ends up first. For this to A to B, the list grows to [A] and then to [B, A].
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }

      parent = parent.get___Instantiator();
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
   * Only model elements carry a feature name; any other feature is ignored without an error.
   */
  public void refSetValue(RefObject feature, Object value) {
    if ((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * A null name throws InvalidNameException, and any name other than the six handled here throws
   * InvalidCallException. Flags need a Boolean value and the text attributes a String, otherwise
   * the cast fails.
   */
  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null) throw new InvalidNameException(featureName);

    if (featureName.compareTo("id") == 0) {
      this.__id = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("label") == 0) {
      this.__label = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("description") == 0) {
      this.__description = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("distinct") == 0) {
      this.__distinct = ((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("hierarchized") == 0) {
      this.__hierarchized = ((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("memberSetExpression") == 0)
    {
      // The expressions of the value list are added element by element to the association list.
      getMemberSetExpression().addAll((List)value);
    }
    else
    {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * Returns null for a feature that is not a model element, whereas the String overload throws for
   * unknown names.
   */
  public Object refGetValue(RefObject feature)
  {
    if ((feature instanceof ModelElement)) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * Besides the five attributes, it also serves the two association ends; the flags come back
   * boxed as Boolean.
   */
  public Object refGetValue(String featureName)
  {
    if (featureName == null) throw new InvalidNameException(featureName);

    if (featureName.compareTo("id") == 0)
      return this.__id;
    if (featureName.compareTo("label") == 0)
      return this.__label;
    if (featureName.compareTo("description") == 0)
      return this.__description;
    if (featureName.compareTo("distinct") == 0)
      return new Boolean(this.__distinct);
    if (featureName.compareTo("hierarchized") == 0)
      return new Boolean(this.__hierarchized);
    if (featureName.compareTo("axisDimension") == 0) {
      return getAxisDimension();
    }
    if (featureName.compareTo("memberSetExpression") == 0) {
      return getMemberSetExpression();
    }
 
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * No operations are dispatched: both overloads return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException
  {
    return null;
  }

  /**
   * First compares this object's qualified name with the encoded name of objType. If that fails
   * and subtypes count, it compares objType's qualified name with each supertype of the metaclass
   * until one matches.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;

    MofClass mc = (MofClass)objType;
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;

    if ((!flag) && (considerSubtypes)) {
      MofClass mo = (MofClass)refMetaObject();
      Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
      while ((i.hasNext()) && (!flag)) {
        MofClass mcs = (MofClass)i.next();
        flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Takes the text after the last dot as the class name, for example "a.b.IBIMemberSet" gives
   * "IBIMemberSet". A name without a dot is used whole, and the result depends on
   * refImmediatePackage returning a package.
   */
  public RefClass refClass()
  {
    RefPackage p = refImmediatePackage();

    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite()
  {
    return this.___composite;
  }

  public RefFeatured refOutermostComposite()
  {
    return this;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * The work list holds only this object, so the loop removes this object's links through the M1
   * repository. Afterwards, the class obtained from refClass deletes the instance.
   */
  public void refDelete() {
    this.___composite = null;

    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    list.add(this);

    i = list.iterator();
    while (i.hasNext())
    {
      ro = (RefObject)i.next();

      if (ro != null)
      {
        if (!((RefBaseObject)ro).equals(this)) ro.refDelete();

        ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
      }
    }

    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * Turns a checked ClassNotFoundException into NoClassDefFoundError, so the static field
   * initializer can call it without a try block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className); } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

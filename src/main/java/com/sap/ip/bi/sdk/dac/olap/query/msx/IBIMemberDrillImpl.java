/*
 * Keeps one member drill of an OLAP query as a repository object. Six attributes (id, label,
 * description, active, drill direction, zooming) live in fields. The owning member set, the owning
 * composite expression and the drilled member are stored as links in the repository's associations
 * container 1 and are looked up again on every call. Each attribute setter, typed or by name,
 * pushes the state toward changed. Identity rests only on the MOF id. Package, class, meta-object
 * and delete lookups cast the repository to its M1 or M2 interface, so a repository must be set
 * first.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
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

public class IBIMemberDrillImpl
  implements Serializable, IMMRObject, IBIMemberDrill
{
  /**
   * Fixed so that a serialized instance can still be read back after this class is recompiled.
   */
  static final long serialVersionUID = 1803050801L;
  /**
   * The logging location is keyed on RefBaseObject, which is loaded once through loadClass and
   * cached in refBaseObjectClass; a missing class fails class initialization with
   * NoClassDefFoundError.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(IBIMemberDrillImpl.refBaseObjectClass == null ? 

    (IBIMemberDrillImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIMemberDrillImpl.refBaseObjectClass);
  /**
   * The sole identity used by equals, hashCode and refMofId; the no-arg constructor leaves it
   * null, so ___copy or set___MofId must fill it before equals or hashCode runs, as both
   * dereference it.
   */
  protected String ___mofId;
  /**
   * Transient, so a deserialized instance gets null here rather than STATE_NEW, because field
   * initializers do not run on deserialization.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Needed by the association getters, setMember, refMetaObject, refImmediatePackage and
   * refDelete; it is null after deserialization until set___Repository or ___copy supplies it.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Set by set___ImmediateComposite and cleared by ___copy and refDelete.
   */
  protected transient RefFeatured ___composite = null;
  /**
   * The creator of this object; get___ListOfInstantiators walks this link upward.
   */
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  /**
   * Package name that refImmediatePackage resolves lazily into ___immediatePackage.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Null here means either not yet resolved or the root package, which refImmediatePackage and
   * set___ImmediatePackage both map to null.
   */
  protected transient RefPackage ___immediatePackage = null;
  private String __id;
  private String __label;
  private String __description;
  private boolean __active = false;
  private IBIDrillDirectionType __drillDirection;
  private boolean __zooming = false;
  /**
   * Cache filled on first use by the ___location initializer.
   */
  static Class refBaseObjectClass;

  /**
   * Leaves the MOF id, repository and attributes unset; ___copy or the setters are expected to
   * fill them.
   */
  public IBIMemberDrillImpl()
  {
  }

  /**
   * Creates a fresh MOF id; the state stays STATE_NEW because no setter runs.
   */
  public IBIMemberDrillImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  public String getId()
  {
    return this.__id;
  }

  public void setId(String newValue)
  {
    this.__id = newValue;
    // set___State merges through StateEnum.changeState instead of overwriting, so the resulting
    // state depends on the current one.
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getLabel()
  {
    return this.__label;
  }

  public void setLabel(String newValue)
  {
    this.__label = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getDescription()
  {
    return this.__description;
  }

  public void setDescription(String newValue)
  {
    this.__description = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isActive()
  {
    return this.__active;
  }

  public void setActive(boolean newValue)
  {
    this.__active = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public IBIDrillDirectionType getDrillDirection()
  {
    return this.__drillDirection;
  }

  public void setDrillDirection(IBIDrillDirectionType drillDirection)
  {
    this.__drillDirection = drillDirection;
    set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isZooming()
  {
    return this.__zooming;
  }

  public void setZooming(boolean newValue)
  {
    this.__zooming = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Reads the second end of the member-set reference association for this object and returns the
   * first linked object; a null or empty result gives null, and with several links only the first
   * one the iterator yields is returned.
   */
  public IBIMemberSet getMemberSet()
  {
    Object result = null;
    List list = this.___repository.getAssociationsContainer(1).querySecondEnd(

      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
    if (list != null)
    {
      if (list.size() > 0)
      {
        Iterator iterator = list.iterator();
        result = (IBIMemberSet)iterator.next();
      }
    }
    return (IBIMemberSet)result;
  }

  /**
   * Same lookup as getMemberSet, but over the association in which a composite expression owns
   * this expression.
   */
  public IBICompositeMemberSetExpression getCompositeMemberSetExpression()
  {
    Object result = null;
    List list = this.___repository.getAssociationsContainer(1).querySecondEnd(

      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
    if (list != null)
    {
      if (list.size() > 0)
      {
        Iterator iterator = list.iterator();
        result = (IBICompositeMemberSetExpression)iterator.next();
      }
    }
    return (IBICompositeMemberSetExpression)result;
  }

  /**
   * Here this object sits on the other side of the link, so the first end of the drill-to-member
   * association is queried; null or empty gives null.
   */
  public IBIMember getMember()
  {
    Object result = null;
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd(

      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberDrillReferenceMember", this);
    if (list != null)
    {
      if (list.size() > 0)
      {
        Iterator iterator = list.iterator();
        result = (IBIMember)iterator.next();
      }
    }
    return (IBIMember)result;
  }

  /**
   * Only adds a link and leaves ___state unchanged, unlike the attribute setters; this method
   * itself removes no earlier link.
   */
  public void setMember(IBIMember member)
  {
    this.___repository.getAssociationsContainer(1).refAddLink(

      "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberDrillReferenceMember", this, member);
  }

  /**
   * Assigns the fields directly without calling the setters, so the new object stays STATE_NEW.
   */
  public IBIMemberDrillImpl(IRepository repository, String id, String label, String description, boolean active, IBIDrillDirectionType drillDirection, boolean zooming)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__active = active;
    this.__drillDirection = drillDirection;
    this.__zooming = zooming;
  }

  /**
   * Reads each attribute through refGetValue and shortens values longer than 20 characters to
   * their first 20 plus "...", so a label "Quarterly revenue by region" prints as label='Quarterly
   * revenue by...'. Null prints as 'null', and each attribute is followed by a comma, so the
   * result ends ",)".
   */
  public String toString()
  {
    int STRING_MAX_LENGTH = 20;
    String str = this.___qualifiedName + "::" + this.___mofId + "(";
    Object attrObject = refGetValue("id");
    String attrValue = attrObject == null ? null : attrObject.toString();
    if ((attrValue != null) && (attrValue.length() > 20))
      attrValue = attrValue.substring(0, 20) + "...";
    str = str + "id='" + attrValue + "'";
    str = str + ',';
    attrObject = refGetValue("label");
    attrValue = attrObject == null ? null : attrObject.toString();
    if ((attrValue != null) && (attrValue.length() > 20))
      attrValue = attrValue.substring(0, 20) + "...";
    str = str + "label='" + attrValue + "'";
    str = str + ',';
    attrObject = refGetValue("description");
    attrValue = attrObject == null ? null : attrObject.toString();
    if ((attrValue != null) && (attrValue.length() > 20))
      attrValue = attrValue.substring(0, 20) + "...";
    str = str + "description='" + attrValue + "'";
    str = str + ',';
    attrObject = refGetValue("active");
    attrValue = attrObject == null ? null : attrObject.toString();
    if ((attrValue != null) && (attrValue.length() > 20))
      attrValue = attrValue.substring(0, 20) + "...";
    str = str + "active='" + attrValue + "'";
    str = str + ',';
    attrObject = refGetValue("drillDirection");
    attrValue = attrObject == null ? null : attrObject.toString();
    if ((attrValue != null) && (attrValue.length() > 20))
      attrValue = attrValue.substring(0, 20) + "...";
    str = str + "drillDirection='" + attrValue + "'";
    str = str + ',';
    attrObject = refGetValue("zooming");
    attrValue = attrObject == null ? null : attrObject.toString();
    if ((attrValue != null) && (attrValue.length() > 20))
      attrValue = attrValue.substring(0, 20) + "...";
    str = str + "zooming='" + attrValue + "'";
    str = str + ',';
    str = str + ")";
    return str;
  }

  /**
   * Looks up the M2 class by its fixed qualified name; this needs a repository that implements
   * IRepositoryM2.
   */
  public RefObject refMetaObject()
  {
    return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill", false);
  }

  /**
   * A cached root package is reported as null. With nothing cached, the package is resolved from
   * its qualified name through the top-level M1 package and kept; a null or root name leaves the
   * cache null and returns null.
   */
  public RefPackage refImmediatePackage()
  {
    if (this.___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if ((this.___qualifiedNameImmediatePackage != null) && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(
        this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    RefPackage refPackage = refImmediatePackage();
    // With no package, or the root package, null is returned, as refImmediatePackage does for the
    // root package.
    if (refPackage == null)
      return null;
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)refPackage).get___QualifiedName())) {
      return null;
    }
    // Asks the package for its own outermost package and keeps the immediate one when that answer
    // is null.
    if ((refPackage != null) && (!refPackage.equals(this)))
    {
      RefPackage outermost = refPackage.refOutermostPackage();
      if (outermost != null)
        refPackage = outermost;
    }
    return refPackage;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  /**
   * Verification is delegated to a freshly created Verifyer on every call.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer verifyer = Verifyer.createVerifyer();
    return ((verifyer.refVerifyConstraints(this, deepVerify)));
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
   * Compares the MOF id with another RefBaseObject's refMofId or with a plain String, so
   * equals("x") is true when the MOF id is "x"; for any other type otherMofId stays null and the
   * result is false.
   */
  public boolean equals(Object other)
  {
    Object otherMofId = null;
    if ((other instanceof RefBaseObject))
      otherMofId = ((RefBaseObject)other).refMofId();
    else if ((other instanceof String)) {
      otherMofId = other;
    }
    return this.___mofId.equals(otherMofId);
  }

  /**
   * Uses the MOF id, which matches equals for RefBaseObject arguments.
   */
  public int hashCode()
  {
    return this.___mofId.hashCode();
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

  public void set___State(StateEnum state)
  {
    // The combined state comes from StateEnum.changeState, so a call cannot be assumed to set
    // exactly the given state.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion()
  {
    // Returns the literal rather than the field; both hold the same value.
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
   * Takes identity and bookkeeping from any IMMRObject, but copies the six attributes only when
   * the source is an IBIMemberDrill. The composite is reset to null, and the state and
   * instantiator are not taken from the source.
   */
  public void ___copy(IMMRObject source)
  {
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
    if ((source instanceof IBIMemberDrill))
    {
      this.__id = ((IBIMemberDrill)source).getId();
      this.__label = ((IBIMemberDrill)source).getLabel();
      this.__description = ((IBIMemberDrill)source).getDescription();
      this.__active = ((IBIMemberDrill)source).isActive();
      this.__drillDirection = ((IBIMemberDrill)source).getDrillDirection();
      this.__zooming = ((IBIMemberDrill)source).isZooming();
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

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The root package is stored as null, so refImmediatePackage never hands it out from the
    // cache.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks from the direct instantiator upward and inserts each one at the front, giving outermost
   * first: if B created this and A created B, the result is [A, B]; with no instantiator the list
   * is empty.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList instantiators = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (instantiators.size() == 0)
        instantiators.add(parent);
      else
        instantiators.add(0, parent);
    }
    return instantiators;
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
   * A feature that is not a ModelElement is ignored without error; otherwise the call goes by the
   * feature's name.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    if ((feature != null) && ((feature instanceof ModelElement)))
    {
      this.refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * A null name throws InvalidNameException. Values are cast to the attribute's type, so a wrong
   * type throws ClassCastException, and a null value for active or zooming throws
   * NullPointerException on unboxing. "member" goes to setMember; memberSet and
   * compositeMemberSetExpression can only be read and throw InvalidCallException here.
   */
  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    if (featureName.compareTo("id") == 0)
    {
      this.__id = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("label") == 0)
    {
      this.__label = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("description") == 0)
    {
      this.__description = ((String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("active") == 0)
    {
      this.__active = ((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("drillDirection") == 0)
    {
      this.__drillDirection = ((IBIDrillDirectionType)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("zooming") == 0)
    {
      this.__zooming = ((Boolean)value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("member") == 0) {
      setMember((IBIMember)value);
    } else
      throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Returns null for a feature that is not a ModelElement, where the name-based overload would
   * throw.
   */
  public Object refGetValue(RefObject feature)
  {
    if ((feature instanceof ModelElement))
      return refGetValue(((ModelElement)feature).getName());
    return null;
  }

  /**
   * Booleans are boxed into new Boolean objects, and the three association features are queried
   * from the repository on each call; an unknown name throws InvalidCallException.
   */
  public Object refGetValue(String featureName)
  {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    if (featureName.compareTo("id") == 0)
      return this.__id;
    if (featureName.compareTo("label") == 0)
      return this.__label;
    if (featureName.compareTo("description") == 0)
      return this.__description;
    if (featureName.compareTo("active") == 0)
      return new Boolean(this.__active);
    if (featureName.compareTo("drillDirection") == 0)
      return this.__drillDirection;
    if (featureName.compareTo("zooming") == 0)
      return new Boolean(this.__zooming);
    if (featureName.compareTo("memberSet") == 0)
      return getMemberSet();
    if (featureName.compareTo("compositeMemberSetExpression") == 0)
      return getCompositeMemberSetExpression();
    if (featureName.compareTo("member") == 0) {
      return getMember();
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Both overloads return null whatever operation or arguments are passed.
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
   * First compares the stored qualified name with the encoded qualified name of objType, which
   * must be a MofClass. Only when that fails and considerSubtypes is set are the supertypes of the
   * meta-object checked, comparing unencoded qualified names.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean result = false;
    MofClass typeClass = (MofClass)objType;
    result = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(
      ((ModelElement)typeClass).getQualifiedName())) == 0;
    if ((!result) && (considerSubtypes))
    {
      MofClass metaClass = (MofClass)refMetaObject();
      Iterator iterator = ((GeneralizableElement)metaClass).allSupertypes().iterator();
      // The body fetches the next supertype and the update clause compares it right away, so the
      // loop stops at the first match or when the supertypes run out.
      for (; (iterator.hasNext()) && (!result); result = ((ModelElement)typeClass).getQualifiedName().equals(
          ((ModelElement)metaClass).getQualifiedName()))
        metaClass = (MofClass)iterator.next();

    }
    return result;
  }

  /**
   * Takes the simple class name after the last dot, e.g. "a.b.IBIMemberDrill" gives
   * "IBIMemberDrill"; with no dot, lastIndexOf is -1 and the whole name is used. A resolvable
   * immediate package is required.
   */
  public RefClass refClass()
  {
    RefPackage refPackage = refImmediatePackage();
    int lastDot = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(lastDot + 1);
    return refPackage.refClass(name);
  }

  public RefFeatured refImmediateComposite()
  {
    return this.___composite;
  }

  /**
   * Returns this object itself rather than following ___composite.
   */
  public RefFeatured refOutermostComposite()
  {
    return this;
  }

  /**
   * Always null; links are reached through the repository's associations container instead.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * Clears the composite and removes all M1 links of this object from the repository, then asks
   * its RefClass to drop the instance, so the package and qualified name must still resolve at
   * this point.
   */
  public void refDelete()
  {
    this.___composite = null;
    List list = new LinkedList();
    Collection collection = null;
    Iterator iterator = null;
    RefObject refObject = null;
    list.add(this);
    iterator = list.iterator();
    while (iterator.hasNext())
    {
      refObject = (RefObject)iterator.next();
      if (refObject != null)
      {
        if (!refObject.equals(this))
          refObject.refDelete();
        ((IRepositoryM1)this.___repository).removeAllLinksM1(refObject);
      }
    }
    RefClass refClass = refClass();
    ((IRefClass)refClass).deleteInstance(this);
  }

  /**
   * Turns a checked ClassNotFoundException into an error, so it can be used in the static field
   * initializer.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

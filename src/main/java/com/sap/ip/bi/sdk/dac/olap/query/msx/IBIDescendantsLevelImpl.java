/*
 * Holds a descendants-level member set expression in a repository: its scalar attributes (id,
 * label, description, active, join type and the self, before and after flags) live in fields,
 * while its references to a member, a level, a member set and a composite member set expression
 * are stored as links in the repository's associations container 1. The typed setters and the
 * name-based refSetValue both write the same fields and report the change through set___State, and
 * toString reads back through refGetValue. Identity rests on the MOF id alone, which equals and
 * hashCode use. Package, class and meta-object lookups go through the repository and the qualified
 * names that other code stores here.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

public class IBIDescendantsLevelImpl
  implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel {
  
  static final long serialVersionUID = 1701919678L;
  
  /** @associates Location */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
  
  /**
   * MOF id that equals and hashCode rely on; the repository constructors generate it, and ___copy
   * or set___MofId can replace it, which changes the hash code of an object already held in a
   * hash-based collection.
   */
  protected String ___mofId;
  
  /**
   * Starts as STATE_NEW; transient, so serialization does not write it and a deserialized object
   * holds null here until a state is set.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  
  protected final String ___generatorVersion = "1.1.1";
  
  /**
   * Repository, to which this object belongs.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  
  /**
   * The meta object, which describes this object.
   */
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  
  /**
   * Wether this object is composite, and which is the composite feature.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  
  /**
   * Parent in the instantiator chain that get___ListOfInstantiators walks.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  
  /**
   * Date when the object was created
   */
  protected String ___createdAt;
  
  /**
   * User who created the object
   */
  protected String ___createdBy;
  
  /**
   * Date when the object was changed for the last time
   */
  protected String ___lastChangedAt;
  
  /**
   * User who did the last change
   */
  protected String ___lastChangedBy;
  
  /**
   * Release in which the object was published for the first time
   */
  protected String ___release;
  
  /**
   * Deprecations of the object
   */
  protected int ___deprecated;
  
  /**
   * Qualified name used by toString, refIsInstanceOf and refClass; it is only set from outside,
   * through set___QualifiedName or ___copy.
   */
  protected String ___qualifiedName;
  
  /**
   * Name from which refImmediatePackage resolves and caches ___immediatePackage when that
   * transient field is null.
   */
  protected String ___qualifiedNameImmediatePackage;
  
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  
  private String __id;
  private String __label;
  private String __description;
  private boolean __active = false;
  private com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType __joinType;
  private boolean __self = false;
  private boolean __before = false;
  private boolean __after = false;
  
  /**
   * Leaves the repository and MOF id null, so they must be supplied through set___Repository and
   * set___MofId or ___copy before equals, hashCode or repository lookups are used.
   */
  public IBIDescendantsLevelImpl() {
  }
  
  /**
   * Binds the object to the repository and gives it a newly generated MOF id; attributes keep
   * their defaults and the state stays STATE_NEW.
   */
  public IBIDescendantsLevelImpl(com.sap.ip.mmr.IRepository r) {
    ___repository = r;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  public String getId() {
    return __id;
  }
  
  public void setId(String newValue) {
    __id = newValue;
    // Each scalar setter marks the object changed after storing the value; the full constructor
    // bypasses these setters and so leaves the state STATE_NEW.
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public String getLabel() {
    return __label;
  }
  
  public void setLabel(String newValue) {
    __label = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public String getDescription() {
    return __description;
  }
  
  public void setDescription(String newValue) {
    __description = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public boolean isActive() {
    return __active;
  }
  
  public void setActive(boolean newValue) {
    __active = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType getJoinType() {
    return __joinType;
  }
  
  public void setJoinType(com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType newValue) {
    __joinType = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public boolean isSelf() {
    return __self;
  }
  
  public void setSelf(boolean newValue) {
    __self = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public boolean isBefore() {
    return __before;
  }
  
  public void setBefore(boolean newValue) {
    __before = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  public boolean isAfter() {
    return __after;
  }
  
  public void setAfter(boolean newValue) {
    __after = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  
  /**
   * Looks up links of the member-set reference association in which this object is the second end
   * and returns the first match, or null when the container returns null or an empty list.
   */
  public com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet getMemberSet() {
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMemberSetReferenceMemberSetExpression", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet)o;
  }
  
  /**
   * Same first-match lookup as getMemberSet, on the ownership association; this object is again
   * the second end, so the result is the owning composite expression.
   */
  public com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression getCompositeMemberSetExpression() {
    java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBICompositeMemberSetExpressionOwnsMemberSetExpression", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression)o;
  }
  
  /**
   * Here this object is the first end of the link, so queryFirstEnd is used, mirroring the
   * refAddLink call in setMember.
   */
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember() {
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceMember", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)o;
  }
  
  public void setMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember newValue) {
    // Adds a link with this object at the first end; unlike the scalar setters it does not call
    // set___State, so linking a member alone does not mark the object changed.
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceMember", this, newValue);
  }
  
  public org.omg.cwm.analysis.olap.Level getLevel() {
    // First-match lookup like getMember, on the level reference association; returns null when no
    // link exists.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceLevel", this);
    Object o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.analysis.olap.Level)o;
  }
  
  public void setLevel(org.omg.cwm.analysis.olap.Level newValue) {
    // Stores the level as a link, not a field, and like setMember leaves the state unchanged.
    ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceLevel", this, newValue);
  }
  
  /**
   * Assigns every attribute field directly rather than through the setters, so a fully built
   * object still reports is___New.
   */
  public IBIDescendantsLevelImpl(com.sap.ip.mmr.IRepository repository, String id, String label, String description, boolean active, com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType joinType, boolean self, boolean before, boolean after) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __id = id;
    __label = label;
    __description = description;
    __active = active;
    __joinType = joinType;
    __self = self;
    __before = before;
    __after = after;
  }
  
  public String toString() {
    // Builds qualifiedName::mofId( followed by each attribute read through refGetValue; a value
    // longer than 20 characters is cut, so a 25-character id prints as its first 20 characters
    // plus "...", and a null prints as 'null'.
    String str = "";
    int maxValueLen = 20;
    Object obj;
    String value;
    str = ___qualifiedName + "::" + ___mofId + "(";
    obj = refGetValue("id");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "id='" + value + "'";
    str += ',';
    obj = refGetValue("label");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "label='" + value + "'";
    str += ',';
    obj = refGetValue("description");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "description='" + value + "'";
    str += ',';
    obj = refGetValue("active");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "active='" + value + "'";
    str += ',';
    obj = refGetValue("joinType");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "joinType='" + value + "'";
    str += ',';
    obj = refGetValue("self");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "self='" + value + "'";
    str += ',';
    obj = refGetValue("before");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "before='" + value + "'";
    str += ',';
    obj = refGetValue("after");
    value = (obj == null ? null : obj.toString());
    if (value != null && value.length() > maxValueLen)
      value = value.substring(0, maxValueLen) + "...";
    str += "after='" + value + "'";
    str += ',';
    str += ")";
    return str;
  }
  
  public javax.jmi.reflect.RefObject refMetaObject() {
    // Resolves the meta-object on every call by asking the M2 layer for the interface's qualified
    // name; the cast requires the repository to implement IRepositoryM2.
    return ((com.sap.ip.mmr.m2layer.IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel", false);
  }
  
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that turns out to be the M1 root is reported as null, matching
    // set___ImmediatePackage, which never stores the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      // Lazily resolves the package through the top-level M1 package from the stored name,
      // skipping the lookup when the name is null or names the root; the result is cached in the
      // transient field.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }
  
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // Returns this object cast to RefPackage when it has no immediate package or that package is
    // the M1 root.
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (javax.jmi.reflect.RefPackage)this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage)this;
    }
    // When the immediate package is a different object, asks it for its outermost package and
    // returns that, falling back to the immediate package when the answer is null.
    if (rp != null && !((javax.jmi.reflect.RefBaseObject)rp).equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = ((javax.jmi.reflect.RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }
  
  public String refMofId() {
    return ___mofId;
  }
  
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    // Creates a fresh Verifyer on every call and lets it check this object, deeply when deepVerify
    // is true.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }
  
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }
  
  public boolean equals(Object other) {
    // Matches either another RefBaseObject with the same MOF id or a String equal to the MOF id,
    // so equals("x") is true when ___mofId is "x"; any other argument, including null, compares
    // the MOF id with null.
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }
  
  public int hashCode() {
    // Hashes the MOF id only, consistent with equals for RefBaseObject arguments.
    return ___mofId.hashCode();
  }
  
  public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
  
  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
  
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }
  
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is derived by StateEnum.changeState from the current and requested states
    // rather than assigned directly.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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
  
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }
  
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    // Copies identity, repository, package and audit fields from the source; ___state and
    // ___instantiator are not copied, and association links are not touched because they live in
    // the repository.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // Whatever the original object was a composite feature of, this composite container
    // cannot apply to the new object, so set it to null here:
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    // Attribute fields are copied only when the source is an IBIDescendantsLevel; for any other
    // IMMRObject they keep their current values.
    if (o instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel) {
      __id = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).getId();
      __label = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).getLabel();
      __description = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).getDescription();
      __active = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).isActive();
      __joinType = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).getJoinType();
      __self = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).isSelf();
      __before = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).isBefore();
      __after = ((com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel)o).isAfter();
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
  
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage treats it as having no
    // package; a non-null argument must be an IMMRObject for the cast to succeed.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  public java.util.List get___ListOfInstantiators() {
    // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    // instantiator comes first: if this object was instantiated by B and B by C, the list is [C,
    // B]; without an instantiator it is empty.
    java.util.ArrayList list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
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
  
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations() {
    return false;
  }
  
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
    // A feature that is not a ModelElement is ignored without an exception; otherwise the
    // feature's name selects the attribute.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }
  
  public void refSetValue(String featureName, Object value) {
    // Null names raise InvalidNameException and unknown names InvalidCallException; memberSet and
    // compositeMemberSetExpression are readable through refGetValue but fall into that unknown
    // branch here.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      __id = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      __label = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      __description = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("active") == 0) {
      // Boolean features need a non-null Boolean value, since it is unboxed; string and join-type
      // features accept null.
      __active = ((Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("joinType") == 0) {
      __joinType = (com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("self") == 0) {
      __self = ((Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("before") == 0) {
      __before = ((Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("after") == 0) {
      __after = ((Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("member") == 0) {
      // Member and level go through their link setters, so as there, setting them does not mark
      // the object changed.
      setMember((com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)value);
    } else if (featureName.compareTo("level") == 0) {
      setLevel((org.omg.cwm.analysis.olap.Level)value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }
  
  public Object refGetValue(javax.jmi.reflect.RefObject feature) {
    // A feature that is not a ModelElement yields null rather than an exception.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }
  
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      return __id;
    } else if (featureName.compareTo("label") == 0) {
      return __label;
    } else if (featureName.compareTo("description") == 0) {
      return __description;
    } else if (featureName.compareTo("active") == 0) {
      // Boolean attributes are boxed into new Boolean objects, which toString then prints as true
      // or false.
      return new Boolean(__active);
    } else if (featureName.compareTo("joinType") == 0) {
      return __joinType;
    } else if (featureName.compareTo("self") == 0) {
      return new Boolean(__self);
    } else if (featureName.compareTo("before") == 0) {
      return new Boolean(__before);
    } else if (featureName.compareTo("after") == 0) {
      return new Boolean(__after);
    } else if (featureName.compareTo("memberSet") == 0) {
      return getMemberSet();
    } else if (featureName.compareTo("compositeMemberSetExpression") == 0) {
      return getCompositeMemberSetExpression();
    } else if (featureName.compareTo("member") == 0) {
      return getMember();
    } else if (featureName.compareTo("level") == 0) {
      return getLevel();
    }
    // Reached only for a name that matched no feature above; a null name is rejected earlier with
    // InvalidNameException.
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }
  
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  
  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    // objType must be a MofClass, otherwise the cast throws ClassCastException.
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
    com.sap.ip.mmr.foundation.Utilities ut = com.sap.ip.mmr.foundation.Utilities.getUtilities();
    // The direct test compares this object's stored qualified name with the type's qualified name
    // encoded by Utilities.
    flag = ___qualifiedName.compareTo(ut.encodeQualifiedName(((javax.jmi.model.ModelElement)mc).getQualifiedName())) == 0;
    
    // Only after a failed direct match, and only when subtypes count, are the supertypes of this
    // object's meta-object compared, using the raw qualified names and stopping at the first
    // match.
    if (!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
      java.util.Iterator i = ((javax.jmi.model.GeneralizableElement)mo).allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
        flag = ((javax.jmi.model.ModelElement)mc).getQualifiedName().equals(((javax.jmi.model.ModelElement)mcs).getQualifiedName());
      }
    }
    return flag;
  }
  
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // Takes the simple name after the last dot, so a.b.IBIDescendantsLevel becomes
    // IBIDescendantsLevel; a name without a dot is used whole. The immediate package must be
    // non-null for the lookup.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }
  
  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }
  
  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return this;
  }
  
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  public void refDelete() {
    // Detaches the object from its composite before its links are removed.
    ___composite = null;
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
    // The work list holds only this object, so the loop removes this object's links; the equals
    // check keeps it from calling refDelete on itself.
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) {
        if (!((javax.jmi.reflect.RefBaseObject)ro).equals(this)) {
          ro.refDelete();
        }
        ((com.sap.ip.mmr.m1layer.IRepositoryM1)___repository).removeAllLinksM1(ro);
      }
    }
    
    // After the links are gone, the object is removed from the instances of its class, found by
    // refClass from the qualified name and immediate package.
    javax.jmi.reflect.RefClass rcl = refClass();
    ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
  }
}

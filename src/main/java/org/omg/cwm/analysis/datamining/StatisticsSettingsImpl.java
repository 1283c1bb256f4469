/*
 * Holds one repository object for statistics settings: five plain attributes (name, visibility,
 * isAbstract, function, algorithm) live in fields, while association ends such as namespace,
 * features, attribute usages and data specification are not stored here but are queried from, or
 * linked through, the repository's association container on every call. Attribute changes go
 * through the typed setters or the reflective refSetValue, and each one asks set___State for
 * STATE_CHANGED. Identity is the MOF id: equals and hashCode use nothing else. The immediate
 * package is resolved lazily from its qualified name and cached, and refClass, refOutermostPackage
 * and refDelete all build on that lookup.
 */
package org.omg.cwm.analysis.datamining;

public class StatisticsSettingsImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, StatisticsSettings { 
  static final long serialVersionUID = -592585274L;	

  /**
   * Resolved once when the class initialises: the RefBaseObject class is loaded through
   * classForName and kept in refBaseObjectClass, so a missing JMI class surfaces as
   * NoClassDefFoundError rather than a checked exception.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(StatisticsSettingsImpl.refBaseObjectClass == null ? (StatisticsSettingsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : StatisticsSettingsImpl.refBaseObjectClass);
  
  protected java.lang.String ___mofId;
  /**
   * Starts as STATE_NEW and is moved only through set___State. Being transient, it is not written
   * on serialization.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  /**
   * Transient, so a deserialized object has no repository until set___Repository is called. Every
   * association accessor, refMetaObject and refDelete dereference it.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  /**
   * Qualified name from which refImmediatePackage looks up ___immediatePackage on first use. The
   * root name "MOF_PACKAGE_M1_ROOT" is never resolved.
   */
  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  private java.lang.String __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private boolean __isAbstract = false;
  private java.lang.String __function; 
  private java.lang.String __algorithm; 

  

  /**
   * Cache for the class loaded in the ___location initialiser; the null check there fills it only
   * once.
   */
  static Class refBaseObjectClass;
  /**
   * Leaves the repository and MOF id null, so equals, hashCode and every association query need
   * set___Repository and set___MofId, or ___copy, first.
   */
  public StatisticsSettingsImpl() {
  }

  public StatisticsSettingsImpl(com.sap.ip.mmr.IRepository repository) {
    this.___repository= repository;
    // Each object constructed with a repository gets a freshly generated MOF id, which becomes its
    // identity for equals and hashCode.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId(); 
  }

  public java.lang.String getName() {
    return __name;
  }

  /**
   * The field is assigned and STATE_CHANGED is requested; the other four attribute setters follow
   * the same two steps.
   */
  public void setName(java.lang.String newValue) {
    __name = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    __visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public boolean isAbstract() {
    return __isAbstract;
  }

  public void setAbstract(boolean newValue) {
    __isAbstract = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public java.lang.String getFunction() {
    return __function;
  }

  public void setFunction(java.lang.String newValue) {
    __function = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public java.lang.String getAlgorithm() {
    return __algorithm;
  }

  public void setAlgorithm(java.lang.String newValue) {
    __algorithm = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public java.util.Collection getClientDependency() {
    // Not cached: every call asks the repository's association container again, with this object
    // as the queried end. refSetValue adds values straight into the collection returned here.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // Reads the first end of ElementOwnership, while getOwnedElement reads the second end of the
    // same association for the owned side.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    java.lang.Object o = null;
    // A null or empty result yields a null namespace; otherwise only the first element found is
    // returned.
    if (list != null  && list.size()>0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace)o;
  }

  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // Adds a link through the repository and leaves the object's state untouched, unlike the
    // attribute setters.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public java.util.Collection getOwnedElement() {
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  }

  public java.util.List getFeature() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
  }

  public java.util.Collection getAttributeUsage() {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage", this);
  }

  public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification() {
    // Same first-element rule as getNamespace: no link gives null, and with several links the
    // first one is returned.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput", this);
    java.lang.Object o = null;
    if (list != null  && list.size()>0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.analysis.datamining.MiningDataSpecification)o;
  }

  public void setDataSpecification(org.omg.cwm.analysis.datamining.MiningDataSpecification newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.UsesAsInput", this, newValue);
  }

  /**
   * Fills the attributes directly rather than through the setters, so a new object built this way
   * stays STATE_NEW.
   */
  public StatisticsSettingsImpl (com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm) {
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__isAbstract = isAbstract;
    this.__function = function;
    this.__algorithm = algorithm;
  }

  public java.lang.String toString() {
    int maxValueLen = 20;
    // The text has the form qualifiedName::mofId( followed by name='value' pairs, each ending in a
    // comma, then ")". Values are read through refGetValue.
    java.lang.String str = this.___qualifiedName + "::" + this.___mofId + "(";
    java.lang.Object atrV = refGetValue("name");
    java.lang.String atrValue; 
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    // Values longer than 20 characters are cut: a 25-character name prints as its first 20
    // characters followed by "...". A null value prints as null inside the quotes.
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("name"+"='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("visibility");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("visibility"+"='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("isAbstract");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("isAbstract"+"='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("function");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("function"+"='"+atrValue+"'");
    str += ',';
    atrV = refGetValue("algorithm");
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("algorithm"+"='"+atrValue+"'");
    str += ',';
    str += ")";
    return str;
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looked up by name from the repository on each call rather than kept in a field.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.StatisticsSettings", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, matching set___ImmediatePackage,
    // which never stores the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) return null;
    } else {
      // Resolved only when no package is cached yet and the stored name is present and is not the
      // root; the result is cached for later calls. A null name leaves the result null.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * When there is no enclosing package, or the root is the enclosing package, the repository's M1
   * top-level package is returned.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null) return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    // Any other package is asked for its own outermost package, and that answer is used when it is
    // not null. Otherwise the immediate package itself is returned.
    if (rp != null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints (boolean deepVerify) {
    // A new Verifyer is created for each call and checks this object, descending further when
    // deepVerify is true.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(java.lang.Object other) {
    java.lang.String otherMofId = null;
    // Any JMI object is compared by its MOF id, and a plain String is treated as a MOF id. For
    // example, equals("x1") is true when this object's MOF id is "x1". Every other type compares
    // against null and gives false.
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Uses the same MOF id as equals, so equal objects hash alike. Like equals, it needs a
    // non-null MOF id.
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
    // The stored state is whatever StateEnum.changeState computes from the current and requested
    // states; it is not assigned directly.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(java.lang.String createdAt) {
    this.___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy) {
    this.___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release) {
    this.___release = release;
  }

  public java.lang.String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Takes over identity, package and bookkeeping data from another repository object, and clears
   * the composite. State, instantiator and metaobject are not copied.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
    // Attribute values are copied only when the source is also StatisticsSettings; otherwise this
    // object keeps its own attribute fields.
    if (o instanceof org.omg.cwm.analysis.datamining.StatisticsSettings) {
      this.__name = ((org.omg.cwm.analysis.datamining.StatisticsSettings)o).getName();
      this.__visibility = ((org.omg.cwm.analysis.datamining.StatisticsSettings)o).getVisibility();
      this.__isAbstract = ((org.omg.cwm.analysis.datamining.StatisticsSettings)o).isAbstract();
      this.__function = ((org.omg.cwm.analysis.datamining.StatisticsSettings)o).getFunction();
      this.__algorithm = ((org.omg.cwm.analysis.datamining.StatisticsSettings)o).getAlgorithm();
    }
  }

  public java.lang.String get___MofId() {
    return ___mofId;
  }

  public void set___MofId(java.lang.String mofId) {
    this.___mofId = mofId;
  }

  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(java.lang.String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root package is stored as null, so refImmediatePackage never hands it out. A non-null
    // argument must also be an IMMRObject, or the cast throws ClassCastException.
    if (immediatePackage!=null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators() {
    // Walks up the instantiator chain from the direct instantiator and inserts each one at the
    // front, so the outermost comes first. If A was instantiated by B, the list is [B, A]. With no
    // instantiator the list is empty.
    java.util.List list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent!=null) {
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
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations () {
    return true;
  }

  public void refSetValue (javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // A null feature, or one that is not a ModelElement, is ignored silently; otherwise its name
    // is passed to the String overload.
    if (feature == null || !(feature instanceof javax.jmi.model.ModelElement)) return;
    refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
  }

  public void refSetValue (java.lang.String featureName, java.lang.Object value) {
    // A null name throws InvalidNameException before any name comparison.
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    // Attribute names set the field and mark the object changed. Association names add the given
    // values to the live association collection, or link the value for single-valued ends. Association
    // changes do not touch the state. An unknown name throws InvalidCallException.
    if (featureName.compareTo ("name") == 0) {
      __name = ((java.lang.String)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo ("visibility") == 0) {
      __visibility = ((org.omg.cwm.objectmodel.core.VisibilityKind)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo ("isAbstract") == 0) {
      // The value must be a Boolean: a null value throws NullPointerException when unboxed, and
      // any other type throws ClassCastException, as the other casts in this method do.
      __isAbstract = ((java.lang.Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo ("function") == 0) {
      __function = ((java.lang.String)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo ("algorithm") == 0) {
      __algorithm = ((java.lang.String)value);
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo ("clientDependency") == 0) {
      getClientDependency().addAll((java.util.Collection)value);
    } else if (featureName.compareTo ("constraint") == 0) {
      getConstraint().addAll((java.util.Collection)value);
    } else if (featureName.compareTo ("importer") == 0) {
      getImporter().addAll((java.util.Collection)value);
    } else if (featureName.compareTo ("namespace") == 0) {
      setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
    } else if (featureName.compareTo ("ownedElement") == 0) {
      getOwnedElement().addAll((java.util.Collection)value);
    } else if (featureName.compareTo ("feature") == 0) {
      getFeature().addAll((java.util.List)value);
    } else if (featureName.compareTo ("attributeUsage") == 0) {
      getAttributeUsage().addAll((java.util.Collection)value);
    } else if (featureName.compareTo ("dataSpecification") == 0) {
      setDataSpecification((org.omg.cwm.analysis.datamining.MiningDataSpecification)value);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  public java.lang.Object refGetValue (javax.jmi.reflect.RefObject feature) {
    // A null feature, or one that is not a ModelElement, gives null instead of an exception,
    // unlike the String overload with an unknown name.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }

  public java.lang.Object refGetValue (java.lang.String featureName) {
    // Attributes come from the fields, with isAbstract boxed into a Boolean. Association names
    // return fresh repository query results, and an unknown name throws InvalidCallException.
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    if (featureName.compareTo ("name") == 0) {
      return __name;
    } else if (featureName.compareTo ("visibility") == 0) {
      return __visibility;
    } else if (featureName.compareTo ("isAbstract") == 0) {
      return new Boolean(__isAbstract);
    } else if (featureName.compareTo ("function") == 0) {
      return __function;
    } else if (featureName.compareTo ("algorithm") == 0) {
      return __algorithm;
    } else if (featureName.compareTo ("clientDependency") == 0) {
      return getClientDependency();
    } else if (featureName.compareTo ("constraint") == 0) {
      return getConstraint();
    } else if (featureName.compareTo ("importer") == 0) {
      return getImporter();
    } else if (featureName.compareTo ("namespace") == 0) {
      return getNamespace();
    } else if (featureName.compareTo ("ownedElement") == 0) {
      return getOwnedElement();
    } else if (featureName.compareTo ("feature") == 0) {
      return getFeature();
    } else if (featureName.compareTo ("attributeUsage") == 0) {
      return getAttributeUsage();
    } else if (featureName.compareTo ("dataSpecification") == 0) {
      return getDataSpecification();
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  public java.lang.Object refInvokeOperation (javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
  throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation (java.lang.String requestedOperation, java.util.List args)
  throws javax.jmi.reflect.RefException {
    return null;
  }

  public boolean refIsInstanceOf (javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    // objType must be a MofClass or the cast throws ClassCastException. Its qualified name is
    // encoded before it is compared with this object's stored qualified name.
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
    flag = this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

    // When subtypes count and the exact name differs, the supertypes of this object's metaobject
    // are scanned until one has the same qualified name as objType.
    if (!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag) {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }

    return flag;
  }

  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // The class name is the text after the last dot: for "a.b.StatisticsSettings" the index is 3,
    // giving "StatisticsSettings". Without a dot, lastIndexOf gives -1 and the whole name is used.
    int n = this.___qualifiedName.lastIndexOf('.');
    java.lang.String name = this.___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    return this;
  }

 /**
  * Not implemented.
  */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void refDelete() {
    this.___composite = null;
    // Owned elements, features and attribute usages are gathered into this list before anything is
    // deleted, so each association query is read before any of its links are removed.
    java.util.List list = new java.util.LinkedList();
    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
    c = (java.util.Collection)refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) list.add(ro);
    }
    c = (java.util.Collection)refGetValue("feature");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) list.add(ro);
    }
    c = (java.util.Collection)refGetValue("attributeUsage");
    i = c.iterator();
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) list.add(ro);
    }
    // This object is added last, so its own links are removed only after the collected elements
    // have been deleted.
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null) {
        // The collected elements are deleted recursively, but this object is skipped to avoid
        // calling refDelete on itself. Every entry, this object included, then has all its M1
        // links removed.
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    // refClass is called only after all links are gone, and this object is then dropped from its
    // class's instances. The cast requires that class to be an IRefClass.
    javax.jmi.reflect.RefClass rcl = refClass();
    ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
  }

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError so it can be called from the
   * static initialiser.
   */
  static Class classForName(String className) { 
    try { 
        return Class.forName(className); 
    } catch (ClassNotFoundException e) { 
        throw new NoClassDefFoundError(e.getMessage()); 
    } 
  } 
}

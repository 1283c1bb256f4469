/*
 * Holds one RegressionSettings model instance for a metadata repository. Its eight plain
 * attributes live in fields of this object, while its association ends (client dependencies,
 * constraints, importers, namespace, owned elements, features, attribute usages, data
 * specification and target) are stored as links in the repository's associations container 1 and
 * are queried on every read. The typed setters and the name-based refSetValue both write the same
 * fields, and each attribute write passes STATE_CHANGED to set___State. refGetValue dispatches by
 * feature name to those fields and link queries, and toString and refDelete are built on top of
 * it. Identity rests only on the MOF id, which equals and hashCode use, and the immediate package
 * is looked up by name on first use and then cached.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.m1layer.IRefClass;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefPackage;

/**
 * Repository implementation of the CWM meta class RegressionSettings.
 */
public class RegressionSettingsImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.analysis.datamining.RegressionSettings
{

  /**
   * Fixed serialization id; changing it makes previously serialized instances of this class
   * unreadable.
   */
  static final long serialVersionUID = 1705308132L;

  /**
   * Built once when the class is initialized. The RefBaseObject class is loaded through loadClass
   * and cached in refBaseObjectClass, so a missing JMI reflect class surfaces as
   * NoClassDefFoundError during class initialization instead of as a checked exception.
   */
  protected static final com.sap.tc.logging.Location  ___location = 
    com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(RegressionSettingsImpl.refBaseObjectClass != null ? RegressionSettingsImpl.refBaseObjectClass : (RegressionSettingsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

  // initialization all IMMROject attributes

  protected String ___mofId;
  /**
   * Transient, so it is not serialized; after deserialization it is null rather than STATE_NEW,
   * because Java does not rerun field initializers for a Serializable class.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Every association getter and setter, refMetaObject, refImmediatePackage and refDelete go
   * through this reference, so it must be set by a repository constructor, set___Repository or
   * ___copy before any of them is called.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;

  protected transient javax.jmi.reflect.RefObject ___metaObject;
  /**
   * Set only through set___ImmediateComposite and returned by refImmediateComposite; ___copy and
   * refDelete reset it to null.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;  
  /**
   * Parent link that get___ListOfInstantiators follows upward until it reaches an object with no
   * instantiator.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  // maintenance attributes
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  /**
   * Used as the prefix of toString, compared with the encoded meta class name in refIsInstanceOf,
   * and cut after its last '.' in refClass to find the class proxy name.
   */
  protected String ___qualifiedName;
  /**
   * Kept so the package can be resolved lazily by refImmediatePackage; the value
   * MOF_PACKAGE_M1_ROOT means there is no package to resolve.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Lazily filled cache; null means either not yet resolved or the M1 root package.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  // initialize instance variables 
  private String __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private boolean __isAbstract = false;
  private String __function;
  private String __algorithm;
  private String __confidenceAttributeName;
  private String __predictedAttributeName;
  private String __costFunction;

  /**
   * Leaves the repository and MOF id null, so equals and hashCode, which dereference ___mofId,
   * need set___MofId or ___copy to run first.
   */
  public RegressionSettingsImpl()
  {
  }

  /**
   * Creates a new MOF id for the object; the state stays STATE_NEW because no setter runs.
   */
  public RegressionSettingsImpl(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public String getName()
  {
    return __name;
  }
  public void setName(String newValue)
  {
    __name = newValue;
    // The old value is not compared, so even a call that writes the same value requests
    // STATE_CHANGED.
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
  {
    return __visibility;
  }
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
  {
    __visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public boolean isAbstract()
  {
    return __isAbstract;
  }
  public void setAbstract(boolean newValue)
  {
    __isAbstract = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public String getFunction()
  {
    return __function;
  }
  public void setFunction(String newValue)
  {
    __function = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public String getAlgorithm()
  {
    return __algorithm;
  }
  public void setAlgorithm(String newValue)
  {
    __algorithm = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public String getConfidenceAttributeName()
  {
    return __confidenceAttributeName;
  }
  public void setConfidenceAttributeName(String newValue)
  {
    __confidenceAttributeName = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public String getPredictedAttributeName()
  {
    return __predictedAttributeName;
  }
  public void setPredictedAttributeName(String newValue)
  {
    __predictedAttributeName = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }
  public String getCostFunction()
  {
    return __costFunction;
  }
  public void setCostFunction(String newValue)
  {
    __costFunction = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public java.util.Collection getClientDependency()
  {
    // Multi-valued ends are not cached: each call asks container 1 for the objects linked to this
    // one through the named association, with this object as the known end.
    return ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient" , (RegressionSettings) this);
  }
  public java.util.Collection getConstraint()
  {
    return ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint" , (RegressionSettings) this);
  }
  public java.util.Collection getImporter()
  {
    return ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements" , (RegressionSettings) this);
  }
  public org.omg.cwm.objectmodel.core.Namespace getNamespace()
  {
    // A single-valued end is read as a list query; the first element is the result, and null is
    // returned when the list is null or empty.
    java.util.List list =  ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership" , (RegressionSettings) this);
    Object first = null;
    if (list != null && list.size() > 0)
    { java.util.Iterator iter = list.iterator();
      first = iter.next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace) first;
  }
  /**
   * Association setters add a link in the container and do not call set___State, so the object's
   * own state does not record the change.
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
  {
    ((___repository.getAssociationsContainer(1)))
      .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership" , (RegressionSettings) this ,newValue);
  }

  public java.util.Collection getOwnedElement()
  {
    // Uses querySecondEnd on the same ElementOwnership association that getNamespace reads with
    // queryFirstEnd, so this call returns the objects on the opposite end from the namespace.
    return ((___repository.getAssociationsContainer(1)))
      .querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership" , (RegressionSettings) this);
  }
  public java.util.List getFeature()
  {
    return ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature" , (RegressionSettings) this);
  }
  public java.util.Collection getAttributeUsage()
  {
    return ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.analysis.DataMining.ContainsAttributeUsage" , (RegressionSettings) this);
  }
  public org.omg.cwm.analysis.datamining.MiningDataSpecification getDataSpecification()
  {
    // Same first-element rule as getNamespace: null when no UsesAsInput link exists.
    java.util.List list =  ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsInput" , (RegressionSettings) this);
    Object first = null;
    if (list != null && list.size() > 0)
    { java.util.Iterator iter = list.iterator();
      first = iter.next();
    }
    return (org.omg.cwm.analysis.datamining.MiningDataSpecification) first;
  }
  public void setDataSpecification(org.omg.cwm.analysis.datamining.MiningDataSpecification newValue)
  {
    ((___repository.getAssociationsContainer(1)))
      .refAddLink("org.omg.cwm.analysis.DataMining.UsesAsInput" , (RegressionSettings) this ,newValue);
  }
  public org.omg.cwm.analysis.datamining.MiningAttribute getTarget()
  {
    // Same first-element rule: null when no UsesAsTarget link exists.
    java.util.List list =  ((___repository.getAssociationsContainer(1)))
      .queryFirstEnd("org.omg.cwm.analysis.DataMining.UsesAsTarget" , (RegressionSettings) this);
    Object first = null;
    if (list != null && list.size() > 0)
    { java.util.Iterator iter = list.iterator();
      first = iter.next();
    }
    return (org.omg.cwm.analysis.datamining.MiningAttribute) first;
  }
  public void setTarget(org.omg.cwm.analysis.datamining.MiningAttribute newValue)
  {
    ((___repository.getAssociationsContainer(1)))
      .refAddLink("org.omg.cwm.analysis.DataMining.UsesAsTarget" , (RegressionSettings) this ,newValue);
  }

  /**
   * Fields are assigned directly rather than through the setters, so a freshly built instance
   * keeps STATE_NEW.
   */
  public RegressionSettingsImpl(
    com.sap.ip.mmr.IRepository repository,String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isAbstract,String function,String algorithm,String confidenceAttributeName,String predictedAttributeName,String costFunction
  )
  {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __isAbstract = isAbstract;
    __function = function;
    __algorithm = algorithm;
    __confidenceAttributeName = confidenceAttributeName;
    __predictedAttributeName = predictedAttributeName;
    __costFunction = costFunction;
  }

  public String toString()
  {
    // Each of the eight attributes is read through refGetValue and cut to 20 characters plus "..."
    // when longer; for example a 25-character name prints its first 20 characters followed by
    // "...", and a null value prints as 'null'.
    int maxValueLen = 20;
    // The result starts as qualifiedName::mofId( and the attribute pairs follow, each terminated
    // by a comma.
    String text = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    Object value = refGetValue("name");
    String valueText;
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("name='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("visibility");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("visibility='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("isAbstract");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("isAbstract='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("function");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("function='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("algorithm");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("algorithm='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("confidenceAttributeName");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("confidenceAttributeName='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("predictedAttributeName");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("predictedAttributeName='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    value = refGetValue("costFunction");
    if (value == null)
    {
      valueText = null;
    }
    else
    {
      valueText = value.toString();
    }
    if (valueText != null && valueText.length() > maxValueLen)
    {
      valueText = new StringBuffer().append(valueText.substring(0,maxValueLen)).append("...").toString(); 
    }
    text = new StringBuffer().append(text).append("costFunction='").append(valueText).append("'").toString();
    text = new StringBuffer().append(text).append(',').toString();
    // The closing parenthesis follows directly after the comma written for costFunction.
    text = new StringBuffer().append(text).append(")").toString();
    return text;
  }

  // javax.jmi.reflect.RefBaseObject
  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // The meta object is looked up by its qualified name in the repository on each call, not taken
    // from the ___metaObject field.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.RegressionSettings", false);
  }

  // javax.jmi.reflect.RefBaseObject
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // A cached root package is reported as null; with no cache and a non-root package name, the
    // package is resolved through the top-level M1 package and cached; otherwise the cached value,
    // possibly null, is returned.
    if (___immediatePackage != null)
    {
      // the M1 root package is reported as no package
     if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) 
      {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
    {
      // Once stored here, later calls return the cached package without another lookup.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  // javax.jmi.reflect.RefBaseObject
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    // Resolves the immediate package first, which may trigger its lazy lookup and caching.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      // With no immediate package the repository's M1 top-level package is returned.
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) 
    {
      return ___repository.getTopLevelPackageM1();
    }
    // Asks the immediate package for its own outermost package and keeps that result only when it
    // is non-null, so a package with no outer package is returned itself.
    if (rp != null && !rp.equals(this))
    {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
      {
        rp = outer;
      }
    }
    return rp;
  }

  // javax.jmi.reflect.RefBaseObject
  public String refMofId()
  {
    return ___mofId;
  }

  // javax.jmi.reflect.RefBaseObject
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    // Verification is delegated to a new Verifyer on each call, with deepVerify passed through
    // unchanged.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return ___repository;
  }
  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Accepts either another RefBaseObject, compared by refMofId, or a plain String taken as a MOF
   * id, so an instance equals its own id string; any other argument leaves otherMofId null and the
   * result false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject)
    {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Matches equals by hashing only the MOF id, so attribute changes never alter the hash while the
   * id stays the same.
   */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
  public boolean is___New()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }
  /**
   * The requested state is not assigned directly but merged with the current one by
   * StateEnum.changeState, so the resulting state depends on both.
   */
  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }
  public String get___CreatedAt()
  {
    return ___createdAt;
  }
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }
  public String get___CreatedBy()
  {
    return ___createdBy;
  }
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(String release)
  {
    ___release = release;
  }
  public String get___Release()
  {
    return ___release;
  }
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies identity, repository, qualified names, cached package and maintenance fields from o,
   * and clears the composite; state and instantiator are left as they were.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject  o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage  = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    // Attribute values are copied only when o is also a RegressionSettings; otherwise the eight
    // fields keep their current values.
    if (o instanceof RegressionSettings)
    {
      __name = ((RegressionSettings)o).getName();
      __visibility = ((RegressionSettings)o).getVisibility();
      __isAbstract = ((RegressionSettings)o).isAbstract();
      __function = ((RegressionSettings)o).getFunction();
      __algorithm = ((RegressionSettings)o).getAlgorithm();
      __confidenceAttributeName = ((RegressionSettings)o).getConfidenceAttributeName();
      __predictedAttributeName = ((RegressionSettings)o).getPredictedAttributeName();
      __costFunction = ((RegressionSettings)o).getCostFunction();
    }
  }
  public String  get___MofId()
  {
    return ___mofId;
  }
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  public String  get___QualifiedName()
  {
    return ___qualifiedName;
  }
  public String  get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
  {
    // Stores null for the M1 root package, matching the rule in refImmediatePackage; a non-null
    // package must implement IMMRObject, or the cast throws ClassCastException.
    if ((immediatePackage!=null) && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
     ___immediatePackage = null;
    }
    else
    {
     ___immediatePackage = immediatePackage;
    }
  }

  public java.util.List get___ListOfInstantiators()
  {
    // Walks the instantiator chain upward and inserts each ancestor at the front, so the list runs
    // from the topmost ancestor down to the direct instantiator; for this→A→B the result is [B,
    // A], and it is empty when there is no instantiator.
    java.util.List list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent != null)
    {
      if (list.size()==0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject  instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }

  // javax.jmi.reflect.RefFeatured
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
  {
    // Only ModelElement features are handled, by delegating with their name; a null feature or any
    // other type is ignored without an exception.
    if (feature != null) 
    { 
      if (feature instanceof javax.jmi.model.ModelElement) 
      {
        refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
      }
    }
  }

  // javax.jmi.reflect.RefFeatured
  public void refSetValue(String featureName, Object value)
  {
    // A null name is rejected before any comparison.
    if (featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0)
    {
      // Values are cast to the field type, so a value of the wrong type throws ClassCastException
      // before the field or state changes.
      __name = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0)
    {
      __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("isAbstract") == 0)
    {
      // isAbstract needs a Boolean; a null value throws NullPointerException when it is unboxed.
      __isAbstract = ((Boolean)value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("function") == 0)
    {
      __function = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("algorithm") == 0)
    {
      __algorithm = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("confidenceAttributeName") == 0)
    {
      __confidenceAttributeName = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("predictedAttributeName") == 0)
    {
      __predictedAttributeName = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("costFunction") == 0)
    {
      __costFunction = (String)value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0)
    {
      // Multi-valued ends add the members of a collection, or a single object itself, to the
      // result list; no setter replaces their contents.
      addToLinks(getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0)
    {
      addToLinks(getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0)
    {
      addToLinks(getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0)
    {
      // Single-valued ends go through their typed setter, which adds a link in container 1.
      setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    }
    else if (featureName.compareTo("ownedElement") == 0)
    {
      addToLinks(getOwnedElement(), value);
    }
    else if (featureName.compareTo("feature") == 0)
    {
      addToLinks(getFeature(), value);
    }
    else if (featureName.compareTo("attributeUsage") == 0)
    {
      addToLinks(getAttributeUsage(), value);
    }
    else if (featureName.compareTo("dataSpecification") == 0)
    {
      setDataSpecification((org.omg.cwm.analysis.datamining.MiningDataSpecification) value);
    }
    else if (featureName.compareTo("target") == 0)
    {
      setTarget((org.omg.cwm.analysis.datamining.MiningAttribute) value);
    }
    else
    {
      // Any name not matched above, including one that differs only in case, throws
      // InvalidCallException.
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * A Collection value contributes all its members; any other value, including null, is added as a
   * single element.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  public Object refGetValue(javax.jmi.reflect.RefObject feature)
  {
    // Unlike the String variant, a null or non-ModelElement feature gives null rather than an
    // exception.
    if (feature instanceof javax.jmi.model.ModelElement)
    {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }

  // javax.jmi.reflect.RefFeatured
  public Object refGetValue(String featureName)
  {
    if (featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0)
    {
      return __name;
    }
    else if (featureName.compareTo("visibility") == 0)
    {
      return __visibility;
    }
    else if (featureName.compareTo("isAbstract") == 0)
    {
      // The primitive is boxed, so callers always receive a non-null Boolean for this feature.
      return new Boolean(__isAbstract);
    }
    else if (featureName.compareTo("function") == 0)
    {
      return __function;
    }
    else if (featureName.compareTo("algorithm") == 0)
    {
      return __algorithm;
    }
    else if (featureName.compareTo("confidenceAttributeName") == 0)
    {
      return __confidenceAttributeName;
    }
    else if (featureName.compareTo("predictedAttributeName") == 0)
    {
      return __predictedAttributeName;
    }
    else if (featureName.compareTo("costFunction") == 0)
    {
      return __costFunction;
    }
    else if (featureName.compareTo("clientDependency") == 0)
    {
      // Association features return the live query results from the repository, not any field of
      // this object.
      return getClientDependency();
    }
    else if (featureName.compareTo("constraint") == 0)
    {
      return getConstraint();
    }
    else if (featureName.compareTo("importer") == 0)
    {
      return getImporter();
    }
    else if (featureName.compareTo("namespace") == 0)
    {
      return getNamespace();
    }
    else if (featureName.compareTo("ownedElement") == 0)
    {
      return getOwnedElement();
    }
    else if (featureName.compareTo("feature") == 0)
    {
      return getFeature();
    }
    else if (featureName.compareTo("attributeUsage") == 0)
    {
      return getAttributeUsage();
    }
    else if (featureName.compareTo("dataSpecification") == 0)
    {
      return getDataSpecification();
    }
    else if (featureName.compareTo("target") == 0)
    {
      return getTarget();
    }
    else
    {  
      throw new javax.jmi.reflect.InvalidCallException(featureName,null, "refGetValue");
    }
  }

  // javax.jmi.reflect.RefFeatured
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
  {
    return null;
  }

  // javax.jmi.reflect.RefFeatured
  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
  {
    return null;
  }

  // javax.jmi.reflect.RefObject
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject refType, boolean considerSubtypes)
  {
    boolean flag = false;

    // refType must be a MofClass or the cast throws ClassCastException. The direct check compares
    // this object's qualified name with the encoded qualified name of refType.
    javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass) refType;
    flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes)
    {
      // calculate all supertypes of this type and check if we find the mof class represented by refType
      javax.jmi.model.MofClass metaClass = (javax.jmi.model.MofClass) refMetaObject();
      // With considerSubtypes set, the supertypes of this object's meta class are scanned,
      // comparing unencoded qualified names, and the loop stops at the first match.
      java.util.Collection supertypes = metaClass.allSupertypes();
      java.util.Iterator i = supertypes.iterator();
      while(i.hasNext() && !flag )
      {
        javax.jmi.model.MofClass superType = (javax.jmi.model.MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(superType.getQualifiedName());
      }
    }
    return flag;

  }

  // javax.jmi.reflect.RefObject
  public javax.jmi.reflect.RefClass refClass()
  {
    javax.jmi.reflect.RefPackage p = refImmediatePackage();
    // The class name is the text after the last '.'; for "a.b.RegressionSettings" that is
    // "RegressionSettings", and a name without a dot is used whole because lastIndexOf returns -1.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    // Requires refImmediatePackage to return a package, since the class proxy is looked up through
    // it.
    return p.refClass(name);
  }


  // javax.jmi.reflect.RefObject
  public javax.jmi.reflect.RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  // javax.jmi.reflect.RefObject
  public javax.jmi.reflect.RefFeatured refOutermostComposite()
  {
   return (RefFeatured) this;
  }


  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  // javax.jmi.reflect.RefObject
  public void refDelete()
  {
    // Collects the owned elements, features and attribute usages, skipping null entries, then
    // appends this object last; the loop afterwards runs over this list and not over the query
    // results.
    ___composite = null;
    java.util.List list = new java.util.LinkedList();

    java.util.Collection c = null;
    java.util.Iterator i = null;
    javax.jmi.reflect.RefObject ro = null;
    c = (java.util.Collection)refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext())
    {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null)
      {
        list.add(ro);
      }
    }
    c = (java.util.Collection)refGetValue("feature");
    i = c.iterator();
    while (i.hasNext())
    {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null)
      {
        list.add(ro);
      }
    }
    c = (java.util.Collection)refGetValue("attributeUsage");
    i = c.iterator();
    while (i.hasNext())
    {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null)
      {
        list.add(ro);
      }
    }
    
     list.add(this);

    i = list.iterator();
    while (i.hasNext())
    {
      ro = (javax.jmi.reflect.RefObject)i.next();
      if (ro != null)
      {
        // This object is skipped here, since calling its own refDelete again would recurse without
        // end; only its links are removed.
        if (!ro.equals(this))
        {
          ro.refDelete();
        }
        // Links are removed after each other object's own refDelete has run, and the links of this
        // object are removed last.
        ___repository.removeAllLinksM1(ro);
      }
    }
    // The object is finally removed from its class proxy, which must implement IRefClass; refClass
    // needs the immediate package to resolve.
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  // load a class with the error handling for using in a static block 
  static Class loadClass(String className)
  {
    try
    {
      // The checked ClassNotFoundException is turned into NoClassDefFoundError so that this method
      // can be used in a static field initializer.
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  // cached class object of javax.jmi.reflect.RefBaseObject
  static Class refBaseObjectClass;
}

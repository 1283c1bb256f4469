/*
 * Implements a repository-held model element with three plain attributes (name, visibility, value)
 * kept in private fields, plus identity and bookkeeping data: a mof id, a change state, qualified
 * names and audit strings. The namespace, classifier, client dependency, constraint and importer
 * references are not stored on the object. Each call looks them up in the repository's
 * associations container, so a repository must be set before any of them is used. The reflective
 * refGetValue and refSetValue dispatch by feature name to the same fields and accessors, and
 * toString reads through refGetValue. Equality and hashing rest on the mof id alone.
 */
package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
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

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * @stereotype  mmr_generated MDRClass
 * @xxxxxxxxx_stereotype    java_class
 * @xxxxxxxxx_stereotype    mmr_repository org.omg.cwm.objectmodel.Instance.DataValue
 */
public class DataValueImpl
   implements Serializable, IMMRObject, DataValue
{
  // -------------------------------------------------------------------
  // (A) Instance variables
  // -------------------------------------------------------------------

  /**
   * @stereotype    mmr_serialVersionUID
   */
  static final long   serialVersionUID = -1772378489;

  /**
   * @stereotype    mmr_location
   * @xxxxxxxxx_stereotype    trailer_location "Location"
   */
  protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((DataValueImpl.refBaseObjectClass!=null)?DataValueImpl.refBaseObjectClass:(DataValueImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject")));

  /**
   * @stereotype    mmr_mofId
   */
  protected String ___mofId;

  /**
   * @stereotype    mmr_state
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * @stereotype    mmr_generatorVersion
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * @stereotype    mmr_repository
   */
  protected transient IRepository ___repository;

  /**
   * The meta object.
   * @stereotype    mmr_metaObject
   */
  protected transient RefObject ___metaObject;

  /**
   * @stereotype    mmr_composite
   */
  protected transient RefFeatured ___composite = null;

  /**
   * @stereotype    mmr_instantiator
   */
  protected transient IMMRObject      ___instantiator;

  /**
   * @supplierCardinality 0..1
   * @stereotype mmr_createdAt
   */
  protected String ___createdAt;

  /**
   * @supplierCardinality 0..1
   * @stereotype mmr_createdBy
   */
  protected String ___createdBy;

  /**
   * @supplierCardinality 0..1
   * @stereotype mmr_lastChangedAt
   */
  protected String ___lastChangedAt;

  /**
   * @supplierCardinality 0..1
   * @stereotype mmr_lastChangedBy
   */
  protected String ___lastChangedBy;

  /**
   * @supplierCardinality 0..1
   * @stereotype mmr_release
   */
  protected String ___release;

  /**
   * @supplierCardinality 0..1
   * @stereotype mmr_deprecated
   */
  protected int ___deprecated;

  /**
   * @stereotype    mmr_qualifiedName
   */
  protected String ___qualifiedName;

  /**
   * @stereotype    mmr_qualifiedNameImmediatePackage
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * @stereotype    mmr_immediatePackage
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * @stereotype mmr_implementationVariable
   * @supplierCardinality 0..1
   */
  private String __name;

  /**
   * @stereotype mmr_implementationVariable
   * @supplierCardinality 0..1
   */
  private VisibilityKind __visibility;

  /**
   * @stereotype mmr_implementationVariable
   * @supplierCardinality 0..1
   */
  private String __value;

  /**
   * Holds the loaded RefBaseObject class for the ___location initializer, which fills it through
   * loadClass when it is still null at class initialization.
   */
  static Class refBaseObjectClass;


  // -------------------------------------------------------------------
  // (B) Constructors
  // -------------------------------------------------------------------

  /**
   * @stereotype    mmr_constructor_onlyMofId
   */
  public DataValueImpl()
  {
    // Leaves ___repository and ___mofId null; equals, hashCode and every association accessor need
    // them, so set___MofId and set___Repository, or ___copy, must be called before use.
    super();
  }


  /**
   * @stereotype    mmr_constructor_onlyRepository
   */
  public DataValueImpl(IRepository repository)
  {
    ___repository = repository;
    // Each object built with a repository gets a fresh mof id, which becomes its identity for
    // equals and hashCode.
    ___mofId = Repository.createMofId();
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get
   */
  public String getName()
  {
    return __name;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_set
   */
  public void setName(String newValue)
  {
    __name = newValue;
    // Attribute setters report a change through set___State rather than assigning STATE_CHANGED
    // directly, so the resulting state is whatever StateEnum.changeState derives from the current
    // state.
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get
   */
  public VisibilityKind getVisibility()
  {
    return __visibility;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_set
   */
  public void setVisibility(VisibilityKind newValue)
  {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get
   */
  public String getValue()
  {
    return __value;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_set
   */
  public void setValue(String newValue)
  {
    __value = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get_remove_add
   */
  public java.util.Collection getClientDependency()
  {
    // Returns whatever the associations container's first-end query gives for this object under
    // the named association; nothing is cached here, so each call queries again.
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get_remove_add
   */
  public java.util.Collection getConstraint()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get_remove_add
   */
  public java.util.Collection getImporter()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace()
  {
    // Only the first element of the query result is used; a null or empty result yields null.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    java.lang.Object o = null;
    if ((list != null) && (list.size() > 0))
    {
      o = list.iterator().next();
    }

    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_set
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
  {
    // Adds a link in the ownership association with this object on the first end; the setter does
    // not call set___State.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get
   */
  public org.omg.cwm.objectmodel.core.Classifier getClassifier()
  {
    // Same first-element lookup as getNamespace, over the instance-classifier association.
    java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);
    java.lang.Object o = null;
    if ((list != null) && (list.size() > 0))
    {
      o = list.iterator().next();
    }

    return (org.omg.cwm.objectmodel.core.Classifier) o;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_set
   */
  public void setClassifier(org.omg.cwm.objectmodel.core.Classifier newValue)
  {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
  }

  // -------------------------------------------------------------------
  // (C) Other operations
  // -------------------------------------------------------------------

  // (C.2) Repository Reference Public operations

  /**
   * @stereotype    mmr_allAttributes
   * @xxxxxxxxx_stereotype multipleMethodsOneArgument
   */
  public DataValueImpl(IRepository repository, String name, VisibilityKind visibility, String value)
  {
    // Fields are assigned directly without set___State, so an object built this way keeps the
    // initial STATE_NEW.
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __value = value;
  }


  // -------------------------------------------------------------------
  // (E) mmr_repository
  // -------------------------------------------------------------------

  /**
   * @stereotype   mmr_refToString
   */
  public String toString()
  {
    // Caps each printed attribute at 20 characters; for example, a 25-character name prints as its
    // first 20 characters followed by "...".
    int maxValueLen = 20;

    // Starts with the qualified name and mof id, giving output shaped like
    // qualifiedName::mofId(name='a',visibility='b',value='null'); a null attribute prints as the
    // text null inside the quotes.
    String str = ___qualifiedName + "::" + ___mofId + "(";

    //
    // Add all attributes, each value cut to maxValueLen characters.
    //
    str += "name=";
    String atrValue = null;
    // Reads through refGetValue rather than the field, so this uses the same name dispatch as the
    // reflective API.
    java.lang.Object attributeValue = refGetValue("name");
    if (attributeValue == null) {
      atrValue = null;
    }
    else {
      atrValue = attributeValue.toString();
    }
    if (atrValue != null &&
        atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "'" + atrValue + "'";
    str += ',';
    str += "visibility=";
    atrValue = null;
    attributeValue = refGetValue("visibility");
    if (attributeValue == null) {
      atrValue = null;
    }
    else {
      atrValue = attributeValue.toString();
    }
    if (atrValue != null &&
        atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "'" + atrValue + "'";
    str += ',';
    str += "value=";
    atrValue = null;
    attributeValue = refGetValue("value");
    if (attributeValue == null) {
      atrValue = null;
    }
    else {
      atrValue = attributeValue.toString();
    }
    if (atrValue != null &&
        atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "'" + atrValue + "'";

    str += ")";

    return str;
  }

  /**
   * @stereotype    mmr_refMetaObject
   */
  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // The meta object is looked up by its fixed M2 name on every call; no result is cached.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.DataValue", false);
  }

  /**
   * @stereotype    mmr_refImmediatePackage
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    // A cached package whose qualified name is the M1 root is reported as null instead of being
    // returned.
    if (___immediatePackage != null)
    {
      String packageQName = ((IMMRObject)___immediatePackage).get___QualifiedName();
      if ("MOF_PACKAGE_M1_ROOT".equals(packageQName))
      {
        return null;
      }
    }
    else
    {
      // With no cached package, the package is resolved lazily from its stored qualified name.
      // Because ___immediatePackage is transient, this is also how it is rebuilt after
      // deserialization.
      if (___qualifiedNameImmediatePackage != null)
      {
        if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
          // Caches the resolved package; a null name or the M1 root name leaves the field null, so
          // the lookup is retried on the next call.
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      }
    }

    return ___immediatePackage;
  }

  /**
   * @stereotype    mmr_refOutermostPackage
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      // With no enclosing package, or only the M1 root, the repository's top level M1 package
      // is returned.
      return ___repository.getTopLevelPackageM1();
    }
    String pkgName = ((IMMRObject)rp).get___QualifiedName();
    if ("MOF_PACKAGE_M1_ROOT".equals(pkgName))
    {
      return ___repository.getTopLevelPackageM1();
    }
    // Delegates to the package's own refOutermostPackage and keeps the immediate package whenever
    // that call returns null.
    if ((rp != null) && !rp.equals(this))
    {
      RefPackage outerPackage = rp.refOutermostPackage();
      if (outerPackage != null)
      {
        rp = outerPackage;
      }
    }
    return rp;
  }

  /**
   * @stereotype    mmr_refMofId
   */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * Verify constraints.
   * @stereotype    mmr_refVerifyConstraints
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    // Uses a fresh Verifyer per call; deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints (this, deepVerify);
  }

  /**
   * @stereotype  mmr_get_Repository
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * @stereotype  mmr_set_Repository
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Accepts either another repository object or a bare mof id String; for example, equals("id-1")
   * is true when this object's mof id is "id-1". Any other type compares against null and gives
   * false.
   */
  public boolean equals(java.lang.Object other)
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)(other)).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    // Requires ___mofId to be non-null, or this call throws NullPointerException.
    return (___mofId.equals(otherMofId));
  }

  public int hashCode()
  {
    // Hashes only the mof id, which keeps hashCode consistent with equals for both object and
    // String comparisons.
    return ___mofId.hashCode();
  }

  /**
   * @stereotype  mmr_isChanged
   */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * @stereotype  mmr_isNew
   */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * @stereotype  mmr_get_State
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /**
   * @stereotype  mmr_set_State
   */
  public void set___State(StateEnum state)
  {
    // The new state is derived by StateEnum.changeState from the current and requested states, not
    // simply overwritten.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * @stereotype  mmr_get_GeneratorVersion
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  /**
   * The audit fields from here on are plain stored values; their setters do not change ___state.
   */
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




  /**
   * @stereotype  mmr_set_ImmediateComposite
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * @stereotype  mmr_copy
   */
  public void ___copy(IMMRObject o)
  {
    // Copies identity, repository, package names and audit data from the source object; ___state,
    // ___instantiator and ___metaObject are not copied.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();

    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();

    // The composite is always reset rather than taken from the source.
    ___composite = null;

    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    // Attribute values are copied only when the source is also a DataValue; otherwise this
    // object's name, visibility and value stay as they were.
    if (o instanceof DataValue)
    {
      __name = ((DataValue)o).getName();
      __visibility = ((DataValue)o).getVisibility();
      __value = ((DataValue)o).getValue();
    }
  }



  /**
   * @stereotype  mmr_get
   */
  public String get___MofId()
  {
    return ___mofId;
  }

  /**
   * @stereotype  mmr_set
   */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }


  /**
   * @stereotype  mmr_get
   */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /**
   * @stereotype  mmr_get
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * @stereotype  mmr_get_referencing
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /**
   * @stereotype  mmr_set
   */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  /**
   * @stereotype  mmr_set
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * The M1 root package is stored as null.
   * @stereotype  mmr_set
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // A non-null argument must be an IMMRObject, because it is cast to read its qualified name.
    if ((immediatePackage != null)
      && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * @stereotype mmr_get
   */
  public List get___ListOfInstantiators()
  {
    // Walks the instantiator chain upward from the direct instantiator and inserts each ancestor
    // at the front, so the outermost comes first. For example, this object made by A, and A made
    // by B, gives [B, A].
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null)
    {
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }

      parent = parent.get___Instantiator();
    }

    // Returns an empty list when there is no instantiator.
    return list;
  }

  public IMMRObject   get___Instantiator()
  {
    return ___instantiator;
  }


  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   * @stereotype mmr_throwsConstraintViolations
   */
  public boolean throwsConstraintViolations()
  {
    // Always true for this type.
    return true;
  }

  /**
   * @stereotype mmr_refSetValue_RefObject
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value)
  {
    // A feature that is null or not a ModelElement is ignored without error; otherwise the
    // feature's name drives the String overload.
    if ((feature != null) && (feature instanceof ModelElement))
    {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  /**
   * @stereotype mmr_refSetValue
   */
  public void refSetValue(String featureName, java.lang.Object value)
  {
    // Null names throw InvalidNameException and unknown names throw InvalidCallException. A value
    // of the wrong type for a known name fails with ClassCastException at the cast.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    // Only the three plain attributes mark the state as changed here; the reference features
    // delegate to collection adds or association links.
    if (featureName.compareTo("name") == 0)
    {
      __name = (String)value;
      set___State(StateEnum.STATE_CHANGED);
      return;
    }
    if (featureName.compareTo("visibility") == 0)
    {
      __visibility = (VisibilityKind)value;
      set___State(StateEnum.STATE_CHANGED);
      return;
    }
    if (featureName.compareTo("value") == 0)
    {
      __value = (String)value;
      set___State(StateEnum.STATE_CHANGED);
      return;
    }
    if (featureName.compareTo("clientDependency") == 0)
    {
      // A Collection value adds each of its elements to the reference collection; any other
      // value is added as one element.
      addValue(getClientDependency(), value);
      return;
    }
    if (featureName.compareTo("constraint") == 0)
    {
      addValue(getConstraint(), value);
      return;
    }
    if (featureName.compareTo("importer") == 0)
    {
      addValue(getImporter(), value);
      return;
    }
    if (featureName.compareTo("namespace") == 0)
    {
      setNamespace((Namespace)value);
      return;
    }
    if (featureName.compareTo("classifier") == 0)
    {
      setClassifier((Classifier)value);
      return;
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * A Collection value contributes each of its elements through addAll; any other value, including
   * null, is passed to add as one element.
   */
  private static void addValue(Collection target, java.lang.Object value)
  {
    if (value instanceof Collection)
    {
      target.addAll((Collection)value);
    }
    else
    {
      target.add(value);
    }
  }

  /**
   * @stereotype mmr_refGetValue_RefObject
   */
  public java.lang.Object refGetValue(RefObject feature)
  {
    // Non-ModelElement features, including null, give null rather than an exception.
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * @stereotype mmr_refGetValue
   */
  public java.lang.Object refGetValue(String featureName)
  {
    // Uses the same feature names as refSetValue; the reference names return fresh association
    // query results.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("name")==0)
      return __name;
    if (featureName.compareTo("visibility")==0)
      return __visibility;
    if (featureName.compareTo("value")==0)
      return __value;
    if (featureName.compareTo("clientDependency")==0)
      return getClientDependency();
    if (featureName.compareTo("constraint")==0)
      return getConstraint();
    if (featureName.compareTo("importer")==0)
      return getImporter();
    if (featureName.compareTo("namespace")==0)
      return getNamespace();
    if (featureName.compareTo("classifier")==0)
      return getClassifier();

    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_refInvokeOperation_RefObject
   */
  public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_refInvokeOperation
   */
  public java.lang.Object refInvokeOperation(String requestedOperation, List args)
    throws RefException
  {
    return null;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_refIsInstanceOf
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    // objType must be a MofClass, because it is cast without a check.
    boolean flag = false;

    MofClass mc = (MofClass)objType;
    // The direct match compares this object's stored qualified name against the encoded form of
    // the requested class's name.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes)
    {
      // Check supertypes.
      MofClass mo = (MofClass)refMetaObject();
      // The supertypes come from this object's own meta object, and the loop stops at the first
      // one whose qualified name equals the requested class's.
      for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && ! flag;)
      {
        MofClass mcs = (MofClass)i.next();
        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * @stereotype  mmr_refClass
   */
  public javax.jmi.reflect.RefClass refClass()
  {
    RefPackage p = refImmediatePackage();
    // Takes the part after the last dot as the class name; for example, "a.b.DataValue" gives n =
    // 3 and "DataValue". A name without a dot gives n = -1, so the whole name is used.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    // Needs refImmediatePackage to return a package; a null package here throws
    // NullPointerException.
    return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  /**
   * @stereotype mmr_refOutermostComposite
   */
  public RefFeatured refOutermostComposite()
  {
    return (RefFeatured)this;
  }

  /**
   * @xxxxxxxxx_stereotype    mmr_get
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * @stereotype mmr_refDelete
   */
  public void refDelete()
  {
    // Clears the composite before any links are removed.
    ___composite = null;

    Collection composites = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    // Add me to composite, so that I am last one to be removed!
    composites.add((RefObject)this);

    // delete composite objects and their links
    i = composites.iterator();
    // Each collected object has its M1 links removed; this object is skipped for refDelete,
    // because calling it on itself would recurse.
    while (i.hasNext())
    {
      ro = (RefObject)(i.next());

      if (ro != null)
      {
        if (!ro.equals(this))
        {
          ro.refDelete();
        }
        //  Delete associations of same layer.
        ___repository.removeAllLinksM1(ro);
      }
    }

    // delete myself.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  /**
   * @stereotype trailer_loadClassMethod
   * @xxxxxxxxx_stereotype    mmr_location
   */
  static Class loadClass(String className) {

    try {

      // Resolves the class by name with Class.forName.
      return Class.forName(className);

    } catch (java.lang.ClassNotFoundException e) {

      // Rethrows as an unchecked error, which lets the call sit in a static field initializer
      // where a checked exception cannot be thrown.
      throw new java.lang.NoClassDefFoundError(e.getMessage());

    }

  }


}

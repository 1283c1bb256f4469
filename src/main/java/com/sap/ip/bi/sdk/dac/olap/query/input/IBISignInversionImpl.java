package com.sap.ip.bi.sdk.dac.olap.query.input;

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

public class IBISignInversionImpl implements Serializable, IMMRObject, IBISignInversion
{
  /**
   * Unique identifier for this class in serialization.
   */
  static final long serialVersionUID = 2078793126L;

  /**
   * The logging location is keyed on the RefBaseObject class, loaded by name and cached in
   * classRefBaseObject on first use, so every class that shares that cache field shares one
   * location.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((IBISignInversionImpl.classRefBaseObject==null)?(classRefBaseObject=classForName("javax.jmi.reflect.RefBaseObject")):IBISignInversionImpl.classRefBaseObject);
   
  /**
   * The repository specific id of this object
   */
  protected String ___mofId;

  /**
   * The state of this object as specified by StateEnum
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * The version of the generator which generated this class
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The repository this object lives in
   */
  protected transient IRepository ___repository;

  /**
   * The metaobject describing this object
   */
  protected transient RefObject ___metaObject;

  /**
   * The composite this object lives in (if any)
   */
  protected transient RefFeatured ___composite = null;

  /**
   * The instantiator of this object (if any)
   */
  protected transient IMMRObject ___instantiator;

  /**
   * The creation time of this object
   */
  protected String ___createdAt;

  /**
   * The creator of this object
   */
  protected String ___createdBy;

  /**
   * The time of last change for this object
   */
  protected String ___lastChangedAt;

  /**
   * The changer of this object last
   */
  protected String ___lastChangedBy;

  /**
   * The release this object was created in
   */
  protected String ___release;

  /**
   * The deprecation status of this object
   */
  protected int ___deprecated;

  /**
    * The cached qualified name of this class
  */
  protected String ___qualifiedName;
  /**
    * The cached qualified name of the package this class belongs to
  */
  protected String ___qualifiedNameImmediatePackage;
  /**
    * The cached package this class belongs to
  */
  protected transient RefPackage ___immediatePackage = null;

  /** 
   * Creates a new IBISignInversionImpl
   */
  public IBISignInversionImpl ()
  {
    super();
  }

  /** 
   * Creates a new IBISignInversionImpl
   * @param repository The repository this object lives in
   */
  public IBISignInversionImpl (IRepository repository)
  {
    super();
    ___repository=repository;
    ___mofId=Repository.createMofId();
  }

  /**
   * Property __id getter
   * @return The String
   */
  public String getId ()
  {
    // start __id::None::getter
    return __id;
    // end __id::None::getter
  }

  /**
   * Property __id setter
   * @param newValue The String to set
   */
  public void setId (String newValue)
  {
    // start __id::None::setter
    __id=newValue;
    // set___State goes through StateEnum.changeState, so the resulting state depends on that
    // transition rule and is not always CHANGED.
    set___State(StateEnum.STATE_CHANGED);
    // end __id::None::setter
  }

  private String __id;

  /**
   * Property __label getter
   * @return The String
   */
  public String getLabel ()
  {
    // start __label::None::getter
    return __label;
    // end __label::None::getter
  }

  /**
   * Property __label setter
   * @param newValue The String to set
   */
  public void setLabel (String newValue)
  {
    // start __label::None::setter
    __label=newValue;
    set___State(StateEnum.STATE_CHANGED);
    // end __label::None::setter
  }

  private String __label;

  /**
   * Property __description getter
   * @return The String
   */
  public String getDescription ()
  {
    // start __description::None::getter
    return __description;
    // end __description::None::getter
  }

  /**
   * Property __description setter
   * @param newValue The String to set
   */
  public void setDescription (String newValue)
  {
    // start __description::None::setter
    __description=newValue;
    set___State(StateEnum.STATE_CHANGED);
    // end __description::None::setter
  }

  private String __description;

  /**
   * Property numericExpression getter
   * @return The IBIInputReference
   */
  public IBIInputReference getNumericExpression ()
  {
    // start numericExpression::None::getter
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISignInversionReferenceInputReference", this); 
    Object o=null;
    if(list != null && list.size() > 0) {
      // Only the first linked reference is returned, and the result is null when the association
      // query gives null or an empty list.
      o=list.iterator().next();
    }
    return (IBIInputReference)o;
    // end numericExpression::None::getter
  }

  /**
   * Property numericExpression setter
   * @param  newValue The IBIInputReference to set
   */
  public void setNumericExpression (IBIInputReference newValue)
  {
    // start numericExpression::None::setter
    this.___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISignInversionReferenceInputReference", this, newValue);
    // end numericExpression::None::setter
  }

  /**
   * The constructor for setting all attributes
   * @param repository The repository the instance belongs to
   * @param id The property id
   * @param label The property label
   * @param description The property description
   */
  public IBISignInversionImpl (IRepository repository, String id, String label, String description)
  {
    // This constructor skips the state transition, so an object built with all attributes keeps
    // STATE_NEW.
    ___repository=repository;
    ___mofId=Repository.createMofId();
    __id=id;
    __label=label;
    __description=description;
  }

  /**
   * Returns a String representation if this class
   * @return The String
   */
  public String toString()
  {
    // start textual::None::representation
    final int maxValueLen = 20;
    // The output is built as "qualifiedName::mofId(id='..',label='..',description='..',)". Values
    // longer than 20 characters are cut to 20 characters plus "...", so a 25-character id shows as
    // its first 20 characters followed by "...". Null values print as 'null'.
    String str = ___qualifiedName+"::"+___mofId;
    str += "(";
    str += "id" + "=";
    Object atrV=null;
    String atrValue=null;
    // The values are read through refGetValue by name, so the attribute names here must stay in
    // step with the ones accepted there.
    atrV=refGetValue("id");
    if(atrV == null) {
      atrValue=null;
    }
    else {
      atrValue= atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "'"+ atrValue +"'";
    str += ",";
    str += "label" + "=";
    atrV=null;
    atrValue=null;
    atrV=refGetValue("label");
    if(atrV == null) {
      atrValue=null;
    }
    else {
      atrValue= atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "'"+ atrValue +"'";
    str += ",";
    str += "description" + "=";
    atrV=null;
    atrValue=null;
    atrV=refGetValue("description");
    if(atrV == null) {
      atrValue=null;
    }
    else {
      atrValue= atrV.toString();
    }
    if(atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "'"+ atrValue +"'";
    str += ",";
    str += ")";
    return str;
    // end textual::None::representation
  }

  /**
   * Returns the metaobject describing this class
   */
  public RefObject refMetaObject()
  {
    // start __refMetaObject::None
    // get the meta model using the M2 repository interface
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion", false);
    // end __refMetaObject::None
  }

  /**
   * Returns the immediate package
   */
  public RefPackage refImmediatePackage()
  {
    // start __refImmediatePackage::None
    if(___immediatePackage!=null)
    {
      // The cached root package is reported as null, so callers never see the M1 root as a real
      // package.
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
    {
      // When nothing is cached, the package is looked up by name from the top-level M1 package and
      // then cached. A null name or the root name leaves the cache empty, so null is returned.
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
    // end __refImmediatePackage::None
  }

  /**
   * Returns the outermost package
   */
  public RefPackage refOutermostPackage()
  {
    // start __refOutermostPackage::None
    RefPackage rp = this.refImmediatePackage();
    if(rp == null)
    {
      // When there is no enclosing package, or only the root, there is no outermost package to
      // report, so null is returned.
      return null;
    }
    // We have reached the root package
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
      return null;
    }
    // rp cannot be null at this point. The equals check stops a package from recursing into
    // itself, and when the outer lookup gives null the immediate package is kept.
    if (rp!=null && !rp.equals(this))
    {
      RefPackage outer = rp.refOutermostPackage();
      if (outer!=null)
      {
        rp=outer;
      }
    }
    return rp;
    // end __refOutermostPackage::None
  }

  /**
   * Returns the mof id
   */
  public String refMofId()
  {
    // start __refMofId::None
    return ___mofId;
    // end __refMofId::None
  }

  /**
   * Verifies the constraints.
   * @param   deepVerify - For deepVerify=false the verifier SHOULD only check constraints which
   * directly refer to this object. Implementers SHOULD only check for constraints
   * which are invariant over time. For deepVerify=true the verify SHOULD check all
   * constraints, whereas the repositories implementation SHOULD take care that the verifier cannot
   * be invoked multiple times simultaneously (in order to avoid excessive response times).
   * Repositories SHOULD treat this method as critical.
   * @return   A collection of {@see ConstraintVerificationProblem} instances
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    // start __refVerifyConstraints::None
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
    // end __refVerifyConstraints::None
  }

  /**
   * Returns the repository
   */
  public IRepository get___Repository()
  {
    // start __getRefRepository::None
    return ___repository;
    // end __getRefRepository::None
  }

  /**
   * Sets the repository
   * @param repository The new repository
   */
  public void set___Repository(IRepository repository)
  {
    // start __setRefRepository::None
    ___repository=repository;
    // end __setRefRepository::None
  }

  /**
   * Returns true if other references this object
   * @param other The Object containing this or the mof id
   * @return The boolean value
   */
  public boolean equals(Object other)
  {
    // start __equals::None
    String otherMofId=null;
    if(other instanceof RefBaseObject)
    {
      otherMofId=((RefBaseObject)other).refMofId();
    }
    else if(other instanceof String)
    {
      otherMofId=(String)other;
    }
    // Equality rests on the mof id alone. A RefBaseObject and a plain String holding the same id
    // both compare equal, while any other type compares against null and gives false. A null
    // ___mofId throws here, which can happen after the no-argument constructor.
    return ___mofId.equals(otherMofId);
    // end __equals::None
  }

  /**
   * Returns the hash code for this object
   * @return The integer
   */
  public int hashCode()
  {
    // start __hashCode::None
    return ___mofId.hashCode();
    // end __hashCode::None
  }

  /**
   * Returns true if this object is changed
   * @return The boolean value
   */
  public boolean is___Changed()
  {
    // start __isChanged::None
    return ___state == StateEnum.STATE_CHANGED;
    // end __isChanged::None
  }

  /**
   * Returns true if this object is new
   * @return The boolean value
   */
  public boolean is___New()
  {
    // start __isNew::None
    return ___state == StateEnum.STATE_NEW;
    // end __isNew::None
  }

  /**
   * Returns the state of this object
   * @return The state enum
   */
  public StateEnum get___State()
  {
    // start __getState::None
    return ___state;
    // end __getState::None
  }

  /**
   * Sets the state of this object
   * @param state The new state
   */
  public void set___State(StateEnum state)
  {
    // start __setState::None
    ___state=StateEnum.changeState(___state, state);
    // end __setState::None
  }

  /**
   * Returns the generator version for this mmrobject
   * @return The version string
   */
  public String get___GeneratorVersion()
  {
    // start __getGenVersion::None
    return ___generatorVersion;
    // end __getGenVersion::None
  }

  /**
   * Sets the creation time
   * @param createdAt The creation time
   */
  public void set___CreatedAt(String createdAt)
  {
    // start __setCreatedAt::None
    ___createdAt=createdAt;
    // end __setCreatedAt::None
  }

  /**
   * Returns the creation time
   * @return The creation time
   */
  public String get___CreatedAt()
  {
    // start __getCreatedAt::None
    return ___createdAt;
    // end __getCreatedAt::None
  }

  /**
   * Sets the creator
   * @param createdBy The creator
   */
  public void set___CreatedBy(String createdBy)
  {
    // start __setCreatedBy::None
    ___createdBy=createdBy;
    // end __setCreatedBy::None
  }

  /**
   * Returns the creator
   * @return The creator
   */
  public String get___CreatedBy()
  {
    // start __getCreatedBy::None
    return ___createdBy;
    // end __getCreatedBy::None
  }

  /**
   * Sets the last changed time
   * @param lastChangedAt The last changed time
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    // start __setLastChangedAt::None
    ___lastChangedAt=lastChangedAt;
    // end __setLastChangedAt::None
  }

  /**
   * Returns the last changed time
   * @return The last changed time
   */
  public String get___LastChangedAt()
  {
    // start __getLastChangedAt::None
    return ___lastChangedAt;
    // end __getLastChangedAt::None
  }

  /**
   * Sets the last changer
   * @param lastChangedBy The last changer
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    // start __setLastChangedBy::None
    ___lastChangedBy=lastChangedBy;
    // end __setLastChangedBy::None
  }

  /**
   * Returns the last changer
   * @return The last changer
   */
  public String get___LastChangedBy()
  {
    // start __getLastChangedBy::None
    return ___lastChangedBy;
    // end __getLastChangedBy::None
  }

  /**
   * Sets the release
   * @param release The release
   */
  public void set___Release(String release)
  {
    // start __setRelease::None
    ___release=release;
    // end __setRelease::None
  }

  /**
   * Returns the release
   * @return The release
   */
  public String get___Release()
  {
    // start __getRelease::None
    return ___release;
    // end __getRelease::None
  }

  /**
   * Sets the deprecation status
   * @param deprecated The deprecation status
   */
  public void set___Deprecated(int deprecated)
  {
    // start __setDeprecated::None
    ___deprecated=deprecated;
    // end __setDeprecated::None
  }

  /**
   * Gets the deprecation status
   * @return The deprecation status
   */
  public int get___Deprecated()
  {
    // start __getDeprecated::None
    return ___deprecated;
    // end __getDeprecated::None
  }

  /**
   * Sets the immediate composite
   * @param feature The composite
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    // start __setImmediateComposite::None
    ___composite=feature;
    // end __setImmediateComposite::None
  }

  /**
   * Copies the attributes or references
   * @param o The mmrobject to copy the info from
   */
  public void ___copy(IMMRObject o)
  {
    // start __copy::None
    ___mofId=o.get___MofId();
    ___repository=o.get___Repository();
    ___qualifiedName=o.get___QualifiedName();
    ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
    ___immediatePackage=o.get___ImmediatePackage();
    // The composite is never copied, so a copy always starts outside any containment hierarchy.
    // The instantiator and state are not copied either.
    ___composite=null;
    ___createdAt=o.get___CreatedAt();
    ___createdBy=o.get___CreatedBy();
    ___lastChangedAt=o.get___LastChangedAt();
    ___lastChangedBy=o.get___LastChangedBy();
    ___release=o.get___Release();
    ___deprecated=o.get___Deprecated();
    // The attribute values are copied only when the source is of the same interface type.
    // Otherwise only the repository bookkeeping fields are taken over.
    if(o instanceof IBISignInversion) {
      __id=((IBISignInversion)o).getId();
      __label=((IBISignInversion)o).getLabel();
      __description=((IBISignInversion)o).getDescription();
    }
    // end __copy::None
  }

  /**
   * Returns the mof id
   * @return The mof id
   */
  public String get___MofId()
  {
    // start __getMofId::None
    return ___mofId;
    // end __getMofId::None
  }

  /**
   * Sets the mof id
   * @param mofId The mof id
   */
  public void set___MofId(String mofId)
  {
    // start __setMofId::None
    ___mofId=mofId;
    // end __setMofId::None
  }

  /**
   * Returns the qualified name for this object
   * @return The string
   */
  public String get___QualifiedName()
  {
    // start __getQualifiedName::None
    return ___qualifiedName;
    // end __getQualifiedName::None
  }

  /**
   * Returns the qualified name for the immediate package of this object
   * @return The string
   */
  public String get___QualifiedNameImmediatePackage()
  {
    // start __getQNameImmediatePackage::None
    return ___qualifiedNameImmediatePackage;
    // end __getQNameImmediatePackage::None
  }

  /**
   * Returns the immediate package
   * @return The package
   */
  public RefPackage get___ImmediatePackage()
  {
    // start __getImmediatePackage::None
    return ___immediatePackage;
    // end __getImmediatePackage::None
  }

  /**
   * Sets the qualified name for this object
   * @param qualifiedName The string
   */
  public void set___QualifiedName(String qualifiedName)
  {
    // start __setQualifiedName::None
    ___qualifiedName=qualifiedName;
    // end __setQualifiedName::None
  }

  /**
   * Sets the qualified name for the immediate package
   * @param qualifiedNameImmediatePackage The qualified name
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    // start __setQNameImmediatePackage::None
    ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
    // end __setQNameImmediatePackage::None
  }

  /**
   * Sets the immediate package
   * @param immediatePackage The package
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // start __setImmediatePackage::None
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      // The root package is stored as null, which matches how refImmediatePackage reports it. This
      // cast needs the package to be an IMMRObject with a qualified name that is not null.
      ___immediatePackage=null;
    }
    else
    {
      ___immediatePackage=immediatePackage;
    }
    // end __setImmediatePackage::None
  }

  /**
   * Returns a List of all instantiators. The outermost instantiator comes first,
   * the direct instantiator of this object comes last.
   * @return List of instantiators
   */
  public List get___ListOfInstantiators()
  {
    // start __getListOfInstantiators::None
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while(parent != null)
    {
      if(list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        // Each instantiator further out is put in front, so the list runs from the outermost
        // instantiator to the direct one. A cycle in the instantiator chain would never end.
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
    // end __getListOfInstantiators::None
  }

  /**
   * Returns the instantiator of this object.
   * @return The instantiator
   */
  public IMMRObject get___Instantiator()
  {
    // start __getInstantiator::None
    return ___instantiator;
    // end __getInstantiator::None
  }

  /**
   * Sets the instantiator
   * @param instantiator The instantiator
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    // start __setInstantiator::None
    ___instantiator=instantiator;
    // end __setInstantiator::None
  }

  /**
   * Returns true if a feature violation (e.g. constraint violations) throws an exception.
   * @return Always false.
   */
  public boolean throwsConstraintViolations()
  {
    // start __throwsConstraintViolations::None
    return false;
    // end __throwsConstraintViolations::None
  }

  /**
   * Sets the feature to new value.
   * @param feature The feature being set.
   * @param value The new value.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    // start __refSetValue::None
    if (feature!=null && feature instanceof ModelElement)
    {
      // A feature that is not a ModelElement, including null, is ignored without any error.
      refSetValue(((ModelElement) feature).getName(), value);
    }
    // end __refSetValue::None
  }

  /**
   * Sets the feature (whose name is featureName) to new value;
   * @param featureName The name of the feature to be set.
   * @param value The new value.
   */
  public void refSetValue(String featureName, Object value)
  {
    // start __refSetValueString::None
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    // Unknown names throw InvalidCallException, and a value of the wrong type throws
    // ClassCastException. Only numericExpression is routed through its setter, so it creates a
    // link rather than changing state.
    if(featureName.compareTo("id")==0) {
      __id=(String)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("label")==0) {
      __label=(String)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("description")==0) {
      __description=(String)value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("numericExpression")==0) {
      setNumericExpression((IBIInputReference)value);
    }
    else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
    // end __refSetValueString::None
  }

  /**
   * Retrieves the value of feature.
   * @param   feature The feature whose value it is desired to get.
   * @return The value of the given feature. For a multi-valued feature this is a
   *  collection of values.ELEMENT. For a single-valued feature this is the value.
   */
  public Object refGetValue(RefObject feature)
  {
    // start __refGetValueRefObject::None
    Object returnValue = null;
    if (feature instanceof ModelElement)
    {
      // When the feature is not a ModelElement, this returns null rather than throwing, unlike the
      // lookup by name.
      returnValue = refGetValue(((ModelElement) feature).getName());
    }
    return returnValue;
    // end __refGetValueRefObject::None
  }

  /**
   * Retrieves the value of feature whose name is featureName
   * @param featureName The featureName of the feature whose value it is desired to get.
   * @return The value of the given feature.
   * For a multi-valued feature, this is a collection of values. ELEMENT.
   * For a single-valued feature, this is the value
   */
  public Object refGetValue(String featureName)
  {
    // start __refGetValueString::None
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    if(featureName.compareTo("id")==0) {
      return __id;
    }
    if(featureName.compareTo("label")==0) {
      return __label;
    }
    if(featureName.compareTo("description")==0) {
      return __description;
    }
    if(featureName.compareTo("numericExpression")==0) {
      return getNumericExpression();
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
    // end __refGetValueString::None
  }

  /**
   * Invoke given operation. Not supported by this class.
   * @param requestedOperation The operation that is requested to be invoked.
   * @param args  The arguments given to the invoked operation.
   * @exception RefException
   * @return Always null.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
  {
    // start __refInvokeOperationRefObject::None
    return null;
    // end __refInvokeOperationRefObject::None
  }

  /**
   * Invoke operation whose name is requestedOperation. Not supported by this class.
   * @param requestedOperation The name of operation to invoke.
   * @param args The arguments given to the invoked operation.
   * @exception RefException
   * @return Always null.
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException
  {
    // start __refInvokeOperationString::None
    return null;
    // end __refInvokeOperationString::None
  }

  /**
   * Is this instance an Instance of the given refMetaObject. Test whether this class exactly implements the given MetaClass
   * (if considerSubtypes=false), or is subtype of the given MetaClass (if considerSubtypes=true).
   * @param objType The RefObject in which Instance it will be test this RefObject is one.
   * @param considerSubtypes The depth of the test (explained before).
   * @return Returns true if this object is an Instance of the given type
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    // start __refIsInstOfRefMetaObject::None
    boolean flag=false;
    MofClass mc = (MofClass)objType;
    // The exact-type test compares the cached ___qualifiedName with the encoded qualified name of
    // objType, so it fails whenever ___qualifiedName was never set. The supertype loop below
    // compares the raw names without encoding them.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0;
    if(!flag && considerSubtypes)
    {
      MofClass mo = (MofClass)refMetaObject();
      // The loop stops at the first supertype whose qualified name matches, and it only runs when
      // the exact test failed and subtypes were asked for.
      for(Iterator i=((GeneralizableElement)mo).allSupertypes().iterator(); i.hasNext() && !flag;)
      {
        MofClass mcs = (MofClass)i.next();
        flag=((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
      }
    }
    return flag;
    // end __refIsInstOfRefMetaObject::None
  }

  /**
   * Return the RefClass Instance that represents the M1-classifier of this M0-instance.
   * @return a RefClass Instance.
   */
  public RefClass refClass()
  {
    // start __refClass::None
    // the class name is the last segment of the qualified name
    String name=null;
    RefPackage p = this.refImmediatePackage();
    // When the name has no dot, lastIndexOf gives -1, so substring(0) takes the whole name. For
    // "a.b.IBISignInversion" the index is 3 and the name is "IBISignInversion".
    int n = ___qualifiedName.lastIndexOf('.');
    name = ___qualifiedName.substring(n + 1);
    // This throws a NullPointerException when refImmediatePackage() returns null, for example when
    // the object sits directly under the root package or no package name is known.
    return p.refClass(name);
    // end __refClass::None
  }

  /**
   * Get the immediate composite of this instance (or subinstance). 
   * The RefFeatured instance that composes this instance/subinstance.
   * @return Returns the RefFeatured instance that represents the immediate composite. Returns a null object if this Instance is not part of a containment hierarchy.
   */
  public RefFeatured refImmediateComposite()
  {
    // start __refImmediateComposite::None
    return ___composite;
    // end __refImmediateComposite::None
  }

  /**
   * Get outermost composite of this instance (or subinstance).
   * @return Always this.
   */
  public RefFeatured refOutermostComposite()
  {
    // start __refOutermostComposite::None
    return (RefFeatured) this;
    // end __refOutermostComposite::None
  }

  /**
   * Returns the associations container
   * @return Always null
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    // start __getLinkContainer::None
    return null;
    // end __getLinkContainer::None
  }

  /**
   * Deletes this object from the repository
   */
  public void refDelete()
  {
    // start _refDeleteNotPartOfComposite::None
    ___composite=null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    list.add(this);
    for (i = list.iterator(); i.hasNext();)
    {
      ro = (RefObject) i.next();
      if(ro != null)
      {
        // The list holds only this object, so this branch never runs here; it only matters if
        // other objects are added to the list, and then each of them is deleted before its links
        // are removed.
        if(!((RefBaseObject)ro).equals(this))
        {
          ro.refDelete();
        }
        ((IRepositoryM1)___repository).removeAllLinksM1(ro);
      }
    }
    // refClass() is resolved after the links are removed but still needs ___qualifiedName and the
    // immediate package, so deleting an object that has neither set throws instead of removing the
    // instance.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
    // end _refDeleteNotPartOfComposite::None
  }

  /**
   * Wrapper for Class.forName(). If it is not possible to load
   *  a class with the given name (i.e. ClassNotFoundException
   *  occurs) do not rethrow an exception but construct a NoClassDefFoundError
   *  error with the message of the given exception.
   * @param classname The name of the class to load
   * @return The instance as when invoking Class.forName(String)
   */
  static Class classForName(String classname)
  {
    try
    {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is reported as an Error, so it escapes catch blocks that only handle
      // Exception and can break class initialization through the static location field.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

   static Class classRefBaseObject;
}

package org.omg.cwm.resource.relational;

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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.foundation.datatypes.QueryExpression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * This class implements the objects that represent an instance of class View as defined within the package Relational
 * in the metamodel.
 */
public class ViewImpl implements Serializable, IMMRObject, View
{
  final static long serialVersionUID = 1260165765L;

  /** Constant for location-based log messages. */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
      (ViewImpl.refBaseObjectClass == null)
          ? (ViewImpl.refBaseObjectClass = ViewImpl.loadClass("javax.jmi.reflect.RefBaseObject"))
          : ViewImpl.refBaseObjectClass);

  /** MOF ID of this object (required for serialization). */
  protected String ___mofId;

  /**
   * State of instance.
   * <p/>
   * <ul>
   * <li><code>DELETED</code>: instances have been deleted
   * <li><code>NEW</code>: instances were created
   * <li><code>CHANGED</code>: instances have been changed
   * <li><code>UNDEFINED</code>: instances have been neither deleted, created nor changed
   * </ul>
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** Reflects the generator version which created this set of classes. */
  protected final String ___generatorVersion = "1.1.1";

  /** The repository object of which this M1 class is part of. */
  protected transient IRepository ___repository;

  /** The meta model object of which this M1 class is a representation. */
  protected transient RefObject ___metaObject;

  /** The RefFeatured this object is nested inside, if any. */
  protected transient RefFeatured ___composite = null;

  /** Object which is instantiating this object. */
  protected transient IMMRObject ___instantiator;

  /** The time of creation of this object. */
  protected String ___createdAt;

  /** The name of the principal that created the object. */
  protected String ___createdBy;

  /** The time of the last change of this object. */
  protected String ___lastChangedAt;

  /** The name of the principal that performed the last modification. */
  protected String ___lastChangedBy;

  /** Reserved release field. */
  protected String ___release;

  /** Reserved deprecated field. */
  protected int ___deprecated;

  /** The qualified name from root package to this M1 object. */
  protected String ___qualifiedName;

  /** The qualified name from root package to the immediate package */
  protected String ___qualifiedNameImmediatePackage;

  /** The immediate package (lazy init. by use of refImmediatePackage()). */
  protected transient RefPackage ___immediatePackage = null;

  // ATTRIBUTE name:String: begin
  private String __name;

  // ATTRIBUTE name:String: end
  // ATTRIBUTE visibility:VisibilityKind: begin
  private VisibilityKind __visibility;

  // ATTRIBUTE visibility:VisibilityKind: end
  // ATTRIBUTE isAbstract:boolean: begin
  private boolean __isAbstract = false;

  // ATTRIBUTE isAbstract:boolean: end
  // ATTRIBUTE isReadOnly:boolean: begin
  private boolean __isReadOnly = false;

  // ATTRIBUTE isReadOnly:boolean: end
  // ATTRIBUTE checkOption:boolean: begin
  private boolean __checkOption = false;

  // ATTRIBUTE checkOption:boolean: end
  // ATTRIBUTE queryExpression:QueryExpression: begin
  private QueryExpression __queryExpression;

  // ATTRIBUTE queryExpression:QueryExpression: end

  public ViewImpl()
  {
  }

  /** Creates the object in the given repository with a new MOF ID. */
  public ViewImpl(IRepository repository)
  {
    ___repository = repository;
    // Each object built here receives a fresh MOF ID, which drives equals and hashCode.
    ___mofId = Repository.createMofId();
  }

  // ATTRIBUTE name:String: begin
  public String getName()
  {
    return __name;
  }

  public void setName(String newValue)
  {
    __name = newValue;
    // Every attribute setter marks the object changed through set___State.
    set___State(StateEnum.STATE_CHANGED);
  }

  // ATTRIBUTE name:String: end
  // ATTRIBUTE visibility:VisibilityKind: begin
  public VisibilityKind getVisibility()
  {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue)
  {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // ATTRIBUTE visibility:VisibilityKind: end
  // ATTRIBUTE isAbstract:boolean: begin
  public boolean isAbstract()
  {
    return __isAbstract;
  }

  public void setAbstract(boolean newValue)
  {
    __isAbstract = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // ATTRIBUTE isAbstract:boolean: end
  // ATTRIBUTE isReadOnly:boolean: begin
  public boolean isReadOnly()
  {
    return __isReadOnly;
  }

  public void setReadOnly(boolean newValue)
  {
    __isReadOnly = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // ATTRIBUTE isReadOnly:boolean: end
  // ATTRIBUTE checkOption:boolean: begin
  public boolean isCheckOption()
  {
    return __checkOption;
  }

  public void setCheckOption(boolean newValue)
  {
    __checkOption = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // ATTRIBUTE checkOption:boolean: end
  // ATTRIBUTE queryExpression:QueryExpression: begin
  public QueryExpression getQueryExpression()
  {
    return __queryExpression;
  }

  /** Sets the query expression; it must not already be part of another composite. */
  public void setQueryExpression(QueryExpression newValue)
  {
    if (newValue != null)
    {
      // A value already owned by a different composite is rejected; re-assigning a value already
      // owned by this object is allowed.
      if (((RefObject) newValue).refImmediateComposite() != null
          && ((RefObject) newValue).refImmediateComposite() != this)
      {
        throw new CompositionViolationException(newValue, null);
      }
      ((IMMRObject) newValue).set___ImmediateComposite(this);
    }
    // Null clears the reference but does not reset the composite of the previous value.
    __queryExpression = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  // ATTRIBUTE queryExpression:QueryExpression: end

  public Collection getClientDependency()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  public Collection getConstraint()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  public Collection getImporter()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  public Namespace getNamespace()
  {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    // The association is single-valued here: only the first linked end is used, and null means no
    // namespace.
    return (Namespace) ((list != null && list.size() > 0) ? list.iterator().next() : null);
  }

  public void setNamespace(Namespace newValue)
  {
    // This object is passed as the first end, while setType passes it as the second end; the order
    // must match the association definition.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this,
        newValue);
  }

  public Collection getOwnedElement()
  {
    return ___repository.getAssociationsContainer(1).querySecondEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
  }

  public List getFeature()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
  }

  public Collection getOptionScopeColumn()
  {
    return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.ColumnOptionsColumnSet",
        this);
  }

  public org.omg.cwm.resource.relational.SqlstructuredType getType()
  {
    List list = ___repository.getAssociationsContainer(1).querySecondEnd(
        "org.omg.cwm.resource.Relational.ColumnSetOfStructuredType", this);
    // Only the first linked structured type is used; null when none is linked.
    return (SqlstructuredType) ((list != null && list.size() > 0) ? list.iterator().next() : null);
  }

  public void setType(SqlstructuredType newValue)
  {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType", newValue,
        this);
  }

  public Collection getUsingTrigger()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Relational.TriggerUsingColumnSet",
        this);
  }

  // Constructor for creating M1 object from user data
  public ViewImpl(IRepository repository, String name, VisibilityKind visibility, boolean isAbstract,
      boolean isReadOnly, boolean checkOption, QueryExpression queryExpression
  )
  {
    // initialize values from parameters
    ___repository = repository;
    // This constructor does not mark the values as changed and does not check or set the query
    // expression's composite, unlike setQueryExpression.
    ___mofId = Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __isAbstract = isAbstract;
    __isReadOnly = isReadOnly;
    __checkOption = checkOption;
    __queryExpression = queryExpression;
    
  }

  public String toString()
  {
    String str = null;
    final int maxValueLen = 20;
    String _atrValue_ = null;
    Object _atr_ = null;
    // Each attribute value is cut to 20 characters plus "..." so long values keep the string
    // short.
    str = ___qualifiedName + "::" + ___mofId + "(";
    // ATTRIBUTE name:String: begin
    _atr_ = refGetValue("name");
    _atrValue_ = (_atr_ == null) ? null : _atr_.toString();
    if (_atrValue_ != null && _atrValue_.length() > maxValueLen)
      _atrValue_ = _atrValue_.substring(0, maxValueLen) + "...";
    str += "name=\'" + _atrValue_ + "\'";
    // ATTRIBUTE name:String: end
    str += ',';
    // ATTRIBUTE visibility:VisibilityKind: begin
    _atr_ = refGetValue("visibility");
    _atrValue_ = (_atr_ == null) ? null : _atr_.toString();
    if (_atrValue_ != null && _atrValue_.length() > maxValueLen)
      _atrValue_ = _atrValue_.substring(0, maxValueLen) + "...";
    str += "visibility=\'" + _atrValue_ + "\'";
    // ATTRIBUTE visibility:VisibilityKind: end
    str += ',';
    // ATTRIBUTE isAbstract:boolean: begin
    _atr_ = refGetValue("isAbstract");
    _atrValue_ = (_atr_ == null) ? null : _atr_.toString();
    if (_atrValue_ != null && _atrValue_.length() > maxValueLen)
      _atrValue_ = _atrValue_.substring(0, maxValueLen) + "...";
    str += "isAbstract=\'" + _atrValue_ + "\'";
    // ATTRIBUTE isAbstract:boolean: end
    str += ',';
    // ATTRIBUTE isReadOnly:boolean: begin
    _atr_ = refGetValue("isReadOnly");
    _atrValue_ = (_atr_ == null) ? null : _atr_.toString();
    if (_atrValue_ != null && _atrValue_.length() > maxValueLen)
      _atrValue_ = _atrValue_.substring(0, maxValueLen) + "...";
    str += "isReadOnly=\'" + _atrValue_ + "\'";
    // ATTRIBUTE isReadOnly:boolean: end
    str += ',';
    // ATTRIBUTE checkOption:boolean: begin
    _atr_ = refGetValue("checkOption");
    _atrValue_ = (_atr_ == null) ? null : _atr_.toString();
    if (_atrValue_ != null && _atrValue_.length() > maxValueLen)
      _atrValue_ = _atrValue_.substring(0, maxValueLen) + "...";
    str += "checkOption=\'" + _atrValue_ + "\'";
    // ATTRIBUTE checkOption:boolean: end
    str += ',';
    // ATTRIBUTE queryExpression:QueryExpression: begin
    _atr_ = refGetValue("queryExpression");
    _atrValue_ = (_atr_ == null) ? null : _atr_.toString();
    if (_atrValue_ != null && _atrValue_.length() > maxValueLen)
      _atrValue_ = _atrValue_.substring(0, maxValueLen) + "...";
    str += "queryExpression=\'" + _atrValue_ + "\'";
    // ATTRIBUTE queryExpression:QueryExpression: end
    str += ")";
    return str;
  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ //
  // Business Methods of RefBaseObjectImpl
  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ //
  /** Returns the metaobject that describes this object. */
  public javax.jmi.reflect.RefObject refMetaObject()
  {
    return (RefObject) ___repository.selectM2ByName("org.omg.cwm.resource.Relational.View", false);
  }

  /** Returns the package that this object immediately resides in; null for the root package. */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      // A cached root package is reported as null so callers see the root the same way whether it
      // came from the cache or from the qualified name.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      { return null; }
    } 
    else if (___qualifiedNameImmediatePackage != null
        && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
    {
      // Resolved once from the qualified name and cached; later calls reuse this reference until
      // set___ImmediatePackage or ___copy replaces it.
      ___immediatePackage = (___repository).getTopLevelPackageM1()
          .refPackage(___qualifiedNameImmediatePackage);
    } // else root
    // Null when no immediate-package name is set or the name is the root marker.
    return ___immediatePackage;
  }

  /**
   * Returns the outermost package containing this object, following the chain of immediate packages.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    RefPackage rp = this.refImmediatePackage();

    // With no immediate package, the repository's M1 top-level package is returned.
    if (rp == null) { return ___repository.getTopLevelPackageM1(); }
    // Reaching the root also means the repository's M1 top-level package.
    if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))) { return ___repository.getTopLevelPackageM1(); }
    if (rp != null && rp.equals(this) == false)
    {
      RefPackage outerPackage = rp.refOutermostPackage();
      if (outerPackage != null)
      {
        // The outer package's own outermost package is taken; a null answer keeps the immediate
        // package instead.
        rp = outerPackage;
      }
    }

    return rp;
  }

  /** Returns the MOF ID of this object. */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * Verifies all constraints of an object.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the repository this object belongs to.
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * Sets the repository this object belongs to.
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Checks if two M1 objects are equal that is their MofId are equal.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;

    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    } 
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }

    // Equality is by MOF ID alone, and a plain String holding the same MOF ID also counts as
    // equal, so equals is not symmetric with String.equals.
    return (___mofId.equals(otherMofId)) ? true : false;
  }

  /**
   * The hash code of an object is the hash code of its MOF ID.
   */
  public int hashCode()
  {
    // Consistent with equals, which compares only the MOF ID; both fail with NullPointerException
    // if no MOF ID was set.
    return ___mofId.hashCode();
  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ //
  // Generator specific methods of RefBaseObjectImpl
  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ //

  /**
   * @return Returns true if <code>this</code> is in the changed state.
   */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * @return Returns true if <code>this</code> is in the new state.
   */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * Returns the state of the object.
   * @return Returns state of <code>this</code>.
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /**
   * Sets the state of the object.
   * @param state This parameter is the new state of <code>this</code>.
   */
  public void set___State(StateEnum state)
  {
    // The new state is combined with the current one by StateEnum.changeState rather than simply
    // overwritten.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Returns the reflected generator version of this class.
   * @return Returns generator version of this class.
   */
  public String get___GeneratorVersion()
  {
    return "1.1.1";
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

  /** reserved attribute. */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /** reserved attribute. */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /**
   * Informs the newly created or instantiated M1 object that it is nested inside a RefFeatured.
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies Object o into this. The composite is reset.
   * @param o IMMRObject
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is not taken over, so the copy starts unowned.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    if (o instanceof View)
    {
      __name = ((View) o).getName();
      __visibility = ((View) o).getVisibility();
      __isAbstract = ((View) o).isAbstract();
      __isReadOnly = ((View) o).isReadOnly();
      __checkOption = ((View) o).isCheckOption();
      // The query expression is shared by reference, not deep-copied, and its composite is not
      // changed.
      __queryExpression = ((View) o).getQueryExpression();

    }
  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ //
  // private IImpl methods of RefBaseObjectImpl
  // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ //

  /**
   * Sets the mofId of <code>this<code> object.
   * @param mofId This is the mofId <code>this<code> shall bear.
   */
  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }

  /**
   * Returns the M1 mofId of <code>this<code> object.
   * @return Returns the mofId of <code>this<code> M1 object.
   */
  public String get___MofId()
  {
    return ___mofId;
  }

  /** Returns qualifiedName. */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /** Returns the qualified name of the immediate package. */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /** Returns immediatePackage. */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /** Sets qualifiedName. */
  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
    
  }

  /** Sets the qualified name of the immediate package. */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    
  }

  /** Sets immediatePackage. */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The root package is stored as null so refImmediatePackage reports it as absent; a root
    // package whose qualified name is null would throw here.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) { // root
      ___immediatePackage = null;
    } 
    else
    { // non-root
      ___immediatePackage = immediatePackage;
    }
  }

  /** Returns ListOfInstantiators, outermost instantiator first. */
  public List get___ListOfInstantiators()
  {
    // Each instantiator is inserted at the front, so the outermost ends up first; a chain A made
    // by B made by C gives [C, B].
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
    return list;
  }

  /** Returns instantiator if any. */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /** Sets instantiator. */
  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  /*
   * Tells the repository whether constraint violations of the object are
   * thrown.
   */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * Sets the value of the feature named by the given model element.
   * @param feature RefObject which is of class ModelElement.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    if (null != feature)
    {
      if (feature instanceof ModelElement)
        refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /** Sets value to the feature of featureName */
  public void refSetValue(String featureName, Object value)
  {
    if (null == featureName) { throw new InvalidNameException(featureName); }
    // ATTRIBUTE name:String: begin
    else if (0 == featureName.compareTo("name"))
    {
      __name = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    } 
    // ATTRIBUTE name:String: end

    // ATTRIBUTE visibility:VisibilityKind: begin
    else if (0 == featureName.compareTo("visibility"))
    {
      __visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    } 
    // ATTRIBUTE visibility:VisibilityKind: end

    // ATTRIBUTE isAbstract:boolean: begin
    else if (0 == featureName.compareTo("isAbstract"))
    {
      // A null or non-Boolean value throws NullPointerException or ClassCastException here,
      // leaving the field and state unchanged.
      __isAbstract = ((Boolean) value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    } 
    // ATTRIBUTE isAbstract:boolean: end

    // ATTRIBUTE isReadOnly:boolean: begin
    else if (0 == featureName.compareTo("isReadOnly"))
    {
      __isReadOnly = ((Boolean) value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    } 
    // ATTRIBUTE isReadOnly:boolean: end

    // ATTRIBUTE checkOption:boolean: begin
    else if (0 == featureName.compareTo("checkOption"))
    {
      __checkOption = ((Boolean) value).booleanValue();
      set___State(StateEnum.STATE_CHANGED);
    } 
    // ATTRIBUTE checkOption:boolean: end

    // ATTRIBUTE queryExpression:QueryExpression: begin
    else if (0 == featureName.compareTo("queryExpression"))
    {
      // Unlike setQueryExpression, this path stores the value without the composition check and
      // without claiming ownership.
      __queryExpression = (QueryExpression) value;
      set___State(StateEnum.STATE_CHANGED);
    } 
    // ATTRIBUTE queryExpression:QueryExpression: end

    else if (0 == featureName.compareTo("clientDependency"))
    {
      // A collection adds its members one by one to the association list, a single object itself.
      addToLinks(getClientDependency(), value);
    } 
    else if (0 == featureName.compareTo("constraint"))
    {
      addToLinks(getConstraint(), value);
    } 
    else if (0 == featureName.compareTo("importer"))
    {
      addToLinks(getImporter(), value);
    } 
    else if (0 == featureName.compareTo("namespace"))
    {
      // Namespace and type go through their setters, which add a link in the associations
      // container.
      setNamespace((Namespace) value);
    } 
    else if (0 == featureName.compareTo("ownedElement"))
    {
      addToLinks(getOwnedElement(), value);
    } 
    else if (0 == featureName.compareTo("feature"))
    {
      addToLinks(getFeature(), value);
    } 
    else if (0 == featureName.compareTo("optionScopeColumn"))
    {
      addToLinks(getOptionScopeColumn(), value);
    } 
    else if (0 == featureName.compareTo("type"))
    {
      setType((SqlstructuredType) value);
    } 
    else if (0 == featureName.compareTo("usingTrigger"))
    {
      addToLinks(getUsingTrigger(), value);
    } 
    else
    {
      // Unknown names fail rather than being ignored, so every feature of View must have a branch
      // here and in refGetValue.
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(Collection links, Object value)
  {
    if (value instanceof Collection)
      links.addAll((Collection) value);
    else
      links.add(value);
  }

  /**
   * Returns the value of the feature named by the given model element.
   * @param feature RefObject which is of class ModelElement.
   */
  public Object refGetValue(RefObject feature)
  {
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement) feature).getName());

    // A non-ModelElement feature, including null, yields null instead of an exception.
    return null;
  }

  /** Returns the value of the feature featureName */
  public Object refGetValue(String featureName)
  {
    if (null == featureName) { throw new InvalidNameException(featureName); }

    // ATTRIBUTE name:String: begin
    if (0 == featureName.compareTo("name"))
    {
      return __name;
    } 
    // ATTRIBUTE name:String: end

    // ATTRIBUTE visibility:VisibilityKind: begin
    else if (0 == featureName.compareTo("visibility"))
    {
      return __visibility;
    } 
    // ATTRIBUTE visibility:VisibilityKind: end

    // ATTRIBUTE isAbstract:boolean: begin
    else if (0 == featureName.compareTo("isAbstract"))
    {
      // Primitive attributes are boxed so the reflective API can return them as Object.
      return new Boolean(__isAbstract);
    } 
    // ATTRIBUTE isAbstract:boolean: end

    // ATTRIBUTE isReadOnly:boolean: begin
    else if (0 == featureName.compareTo("isReadOnly"))
    {
      return new Boolean(__isReadOnly);
    } 
    // ATTRIBUTE isReadOnly:boolean: end

    // ATTRIBUTE checkOption:boolean: begin
    else if (0 == featureName.compareTo("checkOption"))
    {
      return new Boolean(__checkOption);
    } 
    // ATTRIBUTE checkOption:boolean: end

    // ATTRIBUTE queryExpression:QueryExpression: begin
    else if (0 == featureName.compareTo("queryExpression"))
    {
      return __queryExpression;
    } 
    // ATTRIBUTE queryExpression:QueryExpression: end

    else if (0 == featureName.compareTo("clientDependency"))
    {
      return getClientDependency();
    } 
    else if (0 == featureName.compareTo("constraint"))
    {
      return getConstraint();
    } 
    else if (0 == featureName.compareTo("importer"))
    {
      return getImporter();
    } 
    else if (0 == featureName.compareTo("namespace"))
    {
      return getNamespace();
    } 
    else if (0 == featureName.compareTo("ownedElement"))
    {
      return getOwnedElement();
    } 
    else if (0 == featureName.compareTo("feature"))
    {
      return getFeature();
    } 
    else if (0 == featureName.compareTo("optionScopeColumn"))
    {
      return getOptionScopeColumn();
    } 
    else if (0 == featureName.compareTo("type"))
    {
      return getType();
    } 
    else if (0 == featureName.compareTo("usingTrigger"))
    {
      return getUsingTrigger();
    } 

    // Reached only when no branch returned, i.e. for an unknown feature name.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * No operations are defined for View, so both overloads always return null.
   */
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
      throws RefException
  {
    // no operation in this class
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args)
      throws RefException
  {
    // no operations available!
    return null;
  }

  /**
   * Checks whether <code>this</code> is an instance of class <code>objType</code> or not depending on considerSubtypes.
   * @param objType RefObject Metaobject of which this instance is given.
   * @param considerSubtypes boolean If it is true, the class-Hierarchy is considered.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // The exact-type check compares against the encoded form of the requested class's qualified
    // name.
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName((mc.getQualifiedName()))) == 0);

    // Supertypes are scanned only if the exact match failed and subtypes are requested; the loop
    // stops at the first match.
    if (!flag && considerSubtypes)
    {
      MofClass mo = (MofClass) this.refMetaObject();

      Iterator i = (mo.allSupertypes()).iterator();
      MofClass mcs;
      while (i.hasNext() && !flag)
      {
        mcs = (MofClass) i.next();
        flag = flag = (mc.getQualifiedName()).equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /** Returns the class proxy of this object, looked up by its simple name in the immediate package. */
  public javax.jmi.reflect.RefClass refClass()
  {
    RefPackage p = this.refImmediatePackage();
    // With no dot in the qualified name, lastIndexOf yields -1 and the whole name is used; for
    // "a.b.View" the name is "View".
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  /** Returns the composite RefFeatured. */
  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  public RefFeatured refOutermostComposite()
  {
    // The owner chain is followed; this object is its own outermost composite only when it has
    // no immediate composite.
    RefFeatured outer = this;
    while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
      outer = ((RefObject) outer).refImmediateComposite();
    return outer;
  }

  /** Deletes the owned elements, the features and this object together with their links. */
  public void refDelete()
  {
    // Detached from its composite before deletion so the object no longer reports an owner while
    // it and its links are removed.
    ___composite = null;
    List list = new LinkedList();

    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    c = (Collection) refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext())
    {
      ro = (RefObject) i.next();
      if (ro != null)
      {
        list.add(ro);
      }
    }

    c = (Collection) refGetValue("feature");
    i = c.iterator();
    while (i.hasNext())
    {
      ro = (RefObject) i.next();
      if (ro != null)
      {
        list.add(ro);
      }
    }

    // This object is queued last so owned elements and features are deleted, and their links
    // removed, before its own links go.
    list.add(this);
    i = list.iterator();
    while (i.hasNext())
    {
      ro = (RefObject) i.next();
      if (ro != null)
      {
        // This object is skipped for refDelete to avoid recursing into itself; its links are still
        // removed.
        if (!ro.equals(this))
        {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    // Removal from the class proxy comes last, after all links are gone, and needs a resolvable
    // immediate package.
    RefClass rcl = this.refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

  /**
   * @return Always null; this object has no own AssociationsContainer.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    // Associations are reached through the repository, which is why no container is returned here.
    return null;
  }

  static Class refBaseObjectClass; // cache for Class RefBaseObject

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e)
    {
      // Failure to load is rethrown as an Error, so it surfaces during class initialisation of the
      // location field.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

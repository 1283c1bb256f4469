package org.omg.cwm.analysis.datamining;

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

/**
 * <p>Represents a single value (category) of the predictable attribute of a
 * classification model.
 *
 * @stereotype entity
 * @generated
 */
public class CategoryImpl implements Serializable, IMMRObject, org.omg.cwm.analysis.datamining.Category  {
  static final long serialVersionUID = 590231646L;

  /**
   * This is an internal location variable for logging and tracing.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((CategoryImpl.refBaseObjectClass == null) ? (CategoryImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : CategoryImpl.refBaseObjectClass);

  /**
   * This is a persistent member storing a unique key for this object.
   */
  protected String ___mofId;

  /**
   * Non-persistent state member. Default state is STATE_NEW.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * Version information of the generator of this class.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * "Backpointer" to the MMR instance.
   */
  protected transient IRepository ___repository;

  /**
   * MMR internal member for "backreferencing" the meta object.
   */
  protected transient RefObject ___metaObject;

  /**
   * MMR internal member for quick access of instantiating composites.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * If instantiated automatically, this is the instantiating object.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Member storing the creation time of the element.
   */
  protected String ___createdAt;

  /**
   * Member storing the creator of the element.
   */
  protected String ___createdBy;

  /**
   * Member storing the time of the last change of the element.
   */
  protected String ___lastChangedAt;

  /**
   * Member storing the user who last changed the element.
   */
  protected String ___lastChangedBy;

  /**
   * Member storing the release of the element.
   */
  protected String ___release;

  /**
   * Member storing the deprecation flag of the element.
   */
  protected int ___deprecated;

  //start of persistent part
  /**
   * This attribute stores the flatten hierarchy with ".".
   */
  protected String ___qualifiedName;

  /**
   * This attribute stores the package name an instance belongs to. This is
   * external reference needed for the outermost package.
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * The link to the immediate package of the instance. The outermost package
   * does not have a package.
   */
  protected transient RefPackage ___immediatePackage = null;

  /* Attributes */
  /** This association directly corresponds to the attribute CategoryName of abstract supertype ModelElement */
  private java.lang.String __name;

  /** This association directly corresponds to the attribute CategoryVisibility of abstract supertype ModelElement */
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

  /** This association directly corresponds to the attribute CategoryDisplayValue of class Category */
  private java.lang.String __displayValue;

  /** This association directly corresponds to the attribute CategoryProperty of class Category */
  private org.omg.cwm.analysis.datamining.CategoryProperty __property;

  /** This association directly corresponds to the attribute CategoryValue of class Category */
  private java.lang.Object __value;

  /** Cached class object used for the logging location. */
  static Class refBaseObjectClass;

  /**
   * Default constructor, called by the MMR.
   */
  public CategoryImpl()
  {
  }

  /**
   * Default constructor, called by the user.
   */
  public CategoryImpl( IRepository repository )
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /** This association directly corresponds to the attribute CategoryName of abstract supertype ModelElement */
  public java.lang.String getName()
  {
    return __name;
  }

  /** (non-Javadoc)
   * @see ModelElement#getName()
   */
  public void setName(java.lang.String newValue)
  {
    __name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** This association directly corresponds to the attribute CategoryVisibility of abstract supertype ModelElement */
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
  {
    return __visibility;
  }

  /** (non-Javadoc)
   * @see ModelElement#getVisibility()
   */
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
  {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** This association directly corresponds to the attribute CategoryDisplayValue of class Category */
  public java.lang.String getDisplayValue()
  {
    return __displayValue;
  }

  /** (non-Javadoc)
   * @see Category#getDisplayValue()
   */
  public void setDisplayValue(java.lang.String newValue)
  {
    __displayValue = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** This association directly corresponds to the attribute CategoryProperty of class Category */
  public org.omg.cwm.analysis.datamining.CategoryProperty getProperty()
  {
    return __property;
  }

  /** (non-Javadoc)
   * @see Category#getProperty()
   */
  public void setProperty(org.omg.cwm.analysis.datamining.CategoryProperty newValue)
  {
    __property = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** This association directly corresponds to the attribute CategoryValue of class Category */
  public java.lang.Object getValue()
  {
    return __value;
  }

  /** (non-Javadoc)
   * @see Category#getValue()
   */
  public void setValue(java.lang.Object newValue)
  {
    __value = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  /** This association directly corresponds to the association to ModelElement abstract supertype.
   @emptyOtherEnd */
  public java.util.Collection getClientDependency()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }

  /** This association directly corresponds to the association to ModelElement abstract supertype.
   @emptyOtherEnd */
  public java.util.Collection getConstraint()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }

  /** This association directly corresponds to the association to ModelElement abstract supertype.
   @emptyOtherEnd */
  public java.util.Collection getImporter()
  {
    return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }

  /** This association directly corresponds to the association to ModelElement abstract supertype.
   @emptyOtherEnd */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace()
  {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    java.lang.Object o = null;
    if (list != null && list.size() > 0)
      o = list.iterator().next();
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  /** This association directly corresponds to the association to ModelElement abstract supertype.
   @emptyOtherEnd */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue)
  {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * Constructor initializing all attributes.
   */
  public CategoryImpl(
    IRepository repository,
    java.lang.String name,
    org.omg.cwm.objectmodel.core.VisibilityKind visibility,
    java.lang.String displayValue,
    org.omg.cwm.analysis.datamining.CategoryProperty property,
    java.lang.Object value)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__displayValue = displayValue;
    this.__property = property;
    this.__value = value;
  }

  /**
   * returns a string representation of the instance.
   */
  public String toString()
  {
    String atrValue = null;
    int maxValueLen = 20;
    String str = ___qualifiedName+"::"+___mofId+"(";
    Object atrV = null;

    atrV = refGetValue("name");
    atrValue = (atrV==null) ? null : atrV.toString();
    if (atrValue!=null && atrValue.length()>maxValueLen)
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "name='"+ atrValue +"'";
    str = str + ',';

    atrV = refGetValue("visibility");
    atrValue = (atrV==null) ? null : atrV.toString();
    if (atrValue!=null && atrValue.length()>maxValueLen)
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "visibility='"+ atrValue +"'";
    str = str + ',';

    atrV = refGetValue("displayValue");
    atrValue = (atrV==null) ? null : atrV.toString();
    if (atrValue!=null && atrValue.length()>maxValueLen)
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "displayValue='"+ atrValue +"'";
    str = str + ',';

    atrV = refGetValue("property");
    atrValue = (atrV==null) ? null : atrV.toString();
    if (atrValue!=null && atrValue.length()>maxValueLen)
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "property='"+ atrValue +"'";
    str = str + ',';

    atrV = refGetValue("value");
    atrValue = (atrV==null) ? null : atrV.toString();
    if (atrValue!=null && atrValue.length()>maxValueLen)
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "value='"+ atrValue +"'";
    str = str + ")";

    return str;
  }

  /**
   * RefObject: returns the meta object of this object.
   */
  public RefObject refMetaObject()
  {
    // Analysis.DataMining.Category
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.Category", false);
  }

  /**
   * RefBaseObject: returns the immediate package of the instance.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else
    {
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * RefBaseObject: returns the root of the qualified name of this object. Which
   * is the last package in a hierarchy.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = this.refImmediatePackage();
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    if (rp!=null && !rp.equals(this))
    {
       RefPackage outermost = rp.refOutermostPackage();
       if (outermost != null)
          rp = outermost;
    }
    return rp;
  }

  /**
   * RefBaseObject: returns the moffId of this object.
   */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
   * RefBaseObject: verifies the constraints of this object.
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the repository that contains this instance. Internal use.
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * Sets the repository.
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Two instances are equal if their mofId is equal.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;

    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;

    return this.___mofId.equals(otherMofId);
  }

  /**
   * Returns the hash code of the mofId used.
   */
  public int hashCode()
  {
    return this.___mofId.hashCode();
  }

  /**
   * true if this instance has been changed
   */
  public boolean is___Changed()
  {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * true if this instance has been created but not yet send to the persistant
   * cache.
   */
  public boolean is___New()
  {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * returns the current state of the instance.
   */
  public StateEnum get___State()
  {
    return (___state);
  }

  /**
   * changes the current state.
   */
  public void set___State(StateEnum newState)
  {
    ___state = StateEnum.changeState(___state, newState);
  }

  /**
   * Returns the version information.
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  /**
   * Set the creation time.
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /**
   * Returns the creation time.
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /**
   * Set the creator.
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /**
   * Returns the creator.
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /**
   * Set the time of the last change.
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Returns the time of the last change.
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /**
   * Set the user of the last change.
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Returns the user of the last change.
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /**
   * Set the release.
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /**
   * Returns the release.
   */
  public String get___Release()
  {
    return ___release;
  }

  /**
   * Set the deprecation flag.
   */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /**
   * Returns the deprecation flag.
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /**
   * internally sets the composite object.
   *
   * @param feature
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
     ___composite = feature;
  }


  /**
   * Internal use: copies the MMR members and, if the given object is a Category,
   * its attributes into this instance. The composite is not copied.
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();

    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();

    ___composite = null; // not copied

    /* jmi tag members */
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    if (o instanceof Category)
    {
      this.__name = ((Category)o).getName();
      this.__visibility = ((Category)o).getVisibility();
      this.__displayValue = ((Category)o).getDisplayValue();
      this.__property = ((Category)o).getProperty();
      this.__value = ((Category)o).getValue();
    }
    return;
  }

  /**
   * Returns the mofId.
   */
  public String get___MofId()
  {
    return ___mofId;
  }

  /**
   * Set the mofId.
   */
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  /**
   * Returns the qualified name.
   */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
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

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if (immediatePackage !=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Returns the chain of instantiators for this object, the outermost one first.
   */
  public List get___ListOfInstantiators()
  {
     ArrayList list = new ArrayList(1);
     IMMRObject parent;
     for(parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
     {
        if (list.size() == 0)
           list.add(parent);
        else
           list.add(0, parent); // add on the first position.
     }
     return list;
  }

  /**
   * Returns the instanciating object.
   */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
   * Sets the instantiating object.
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   * true if a constraint violation throws an exception.
   */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /* ----------------------- M1 level methods ---------------------------- */

  /**
   * (non-Javadoc)
   * @see RefObject#refSetValue(RefObject, Object)
   */
  public void refSetValue(RefObject feature, java.lang.Object value)
  {
    if (feature != null && feature instanceof ModelElement)
      this.refSetValue(((ModelElement)feature).getName(), value);
  }

  /**
   * (non-Javadoc)
   * @see RefObject#refSetValue(String, Object)
   */
  public void refSetValue(String featureName, java.lang.Object value)
  {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    if (featureName.compareTo("name") == 0)
    {
      this.__name = ((java.lang.String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (featureName.compareTo("visibility") == 0)
    {
      this.__visibility = ((org.omg.cwm.objectmodel.core.VisibilityKind)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (featureName.compareTo("displayValue") == 0)
    {
      this.__displayValue = ((java.lang.String)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (featureName.compareTo("property") == 0)
    {
      this.__property = ((org.omg.cwm.analysis.datamining.CategoryProperty)value);
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (featureName.compareTo("value") == 0)
    {
      this.__value = value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else
    if (featureName.compareTo("clientDependency") == 0)
      this.getClientDependency().addAll((java.util.Collection)value);
    else
    if (featureName.compareTo("constraint") == 0)
      this.getConstraint().addAll((java.util.Collection)value);
    else
    if (featureName.compareTo("importer") == 0)
      this.getImporter().addAll((java.util.Collection)value);
    else
    if (featureName.compareTo("namespace") == 0)
      this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
    else
    {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * (non-Javadoc)
   * @see RefObject#refGetValue(RefObject)
   */
  public java.lang.Object refGetValue(RefObject feature)
  {
    if (feature instanceof ModelElement)
      return this.refGetValue(((ModelElement)feature).getName());
    else
      return null;
  }

  /**
   * (non-Javadoc)
   * @see RefObject#refGetValue(String)
   */
  public java.lang.Object refGetValue(String featureName)
  {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    if (featureName.compareTo("name") == 0)
      return this.__name;
    else
    if (featureName.compareTo("visibility") == 0)
      return this.__visibility;
    else
    if (featureName.compareTo("displayValue") == 0)
      return this.__displayValue;
    else
    if (featureName.compareTo("property") == 0)
      return this.__property;
    else
    if (featureName.compareTo("value") == 0)
      return this.__value;
    else
    if (featureName.compareTo("clientDependency") == 0)
      return this.getClientDependency();
    else
    if (featureName.compareTo("constraint") == 0)
      return this.getConstraint();
    else
    if (featureName.compareTo("importer") == 0)
      return this.getImporter();
    else
    if (featureName.compareTo("namespace") == 0)
      return this.getNamespace();
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * (non-Javadoc)
   * @see RefObject#refInvokeOperation(RefObject, List)
   */
  public java.lang.Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException
  {
    return null;
  }

  /**
   * (non-Javadoc)
   * @see RefObject#refInvokeOperation(String, List)
   */
  public java.lang.Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException
  {
    return null;
  }

  /**
   * (non-Javadoc)
   * @see RefObject#refIsInstanceOf(RefObject, boolean)
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;

    // does this class match to the class
    MofClass mc = (MofClass)objType;
    flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))== 0);

    if (!flag && considerSubtypes)
    {
      // compare the requested class with all supertypes of the meta object
      MofClass mo = (MofClass) this.refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      MofClass mcs;
      while (i.hasNext() && !flag )
      {
        mcs = (MofClass) i.next();
        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Returns a RefClass.
   */
  public RefClass refClass()
  {
    RefPackage p = this.refImmediatePackage();

    // get unqualified name of instance
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);

    return p.refClass(name);
  }

  /**
   * Returns the composite object of "this" instance. May be null.
   */
  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  public RefFeatured refOutermostComposite()
  {
    if (___composite == null)
      return this;
    if (___composite instanceof RefObject)
      return ((RefObject)___composite).refOutermostComposite();
    return ___composite;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

  /**
   * Deletes this instance: removes all its M1 links and deletes it from its class.
   */
  public void refDelete()
  {
    ___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    list.add(this);
    for (i = list.iterator();i.hasNext();)
    {
      ro = (RefObject)i.next();
      if (ro != null)
      {
        if (!ro.equals(this))
          ro.refDelete();

        ___repository.removeAllLinksM1(ro);
      }
    }

    RefClass rcl = this.refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }

  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

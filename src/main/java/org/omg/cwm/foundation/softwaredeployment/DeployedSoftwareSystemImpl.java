package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 *         A DeployedSoftwareSystem represents a running instance of a Software* System within a
 *         particular context with a specific configuration. There may be multiple instances of
 *         a single Software* System executing simultaneously. A SoftwareSystem is "deployed" by
 *         or installed on a Machine. The DeployedSoftwareSystem is named according to its function
 *         within a particular user's environment, and a single user may instantiate a program multiple
 *         times with unique configurations, each resulting in a separate running instance.
 */
public class DeployedSoftwareSystemImpl
implements java.io.Serializable, IMMRObject, DeployedSoftwareSystem
{
  static final long serialVersionUID = -1497086852L;

  /**
   * The class object is resolved lazily through the static field at the bottom of the class, so
   * the logging location is tied to RefBaseObject, not to this class.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((DeployedSoftwareSystemImpl.refBaseObjectClass == null ? DeployedSoftwareSystemImpl.refBaseObjectClass = DeployedSoftwareSystemImpl.classForName("javax.jmi.reflect.RefBaseObject") : DeployedSoftwareSystemImpl.refBaseObjectClass));    
    
  /** String representation of this object's unique mofId */    
  protected String ___mofId;
  
  /** State information */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  
  /** Version of the generator which produced the respective generated file(s) **/
  protected final String ___generatorVersion = "1.1.1";

  /** The JMM repository that owns this object/element */
  protected transient IRepository ___repository;

  /** Refers to the MetaObject that defines the type of this M1-object. **/
  protected transient RefObject ___metaObject;

  /** the immediate composite of this object */
  protected transient RefFeatured ___composite = null;

  /** the IMMRObject, that instantiated this object */
  protected transient IMMRObject ___instantiator;

  protected String ___createdAt;
  
  protected String ___createdBy;
  
  protected String ___lastChangedAt;
  
  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

  /** The qualified name of this object **/
  protected String ___qualifiedName;
  
  /** The qualified name of the immediate package within which this object is embedded */
  protected String ___qualifiedNameImmediatePackage;

  /** The immediate package within which this object is embedded */
  protected transient RefPackage ___immediatePackage = null;
  
  private String __name;
  private VisibilityKind __visibility;


  public DeployedSoftwareSystemImpl()
  {
  }

  /**
   * Each instance gets a fresh mofId here; equals and hashCode depend on it, so the no-argument
   * constructor leaves an object that throws on equals or hashCode until a mofId is set or copied
   * in.
   */
  public DeployedSoftwareSystemImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  public String getName()
  {
    return __name;
  }

  /**
   * Every attribute write marks the object changed; the resulting state is whatever
   * StateEnum.changeState yields from the current state, so a new object need not become
   * "changed".
   */
  public void setName(String newValue)
  {
    __name = newValue;
     set___State( StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility()
  {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue)
  {
    __visibility = newValue;
     set___State( StateEnum.STATE_CHANGED);
  }

  public Collection getClientDependency()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    return list;
  }

  public Collection getConstraint()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return list;
  }

  public Collection getImporter()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return list;
  }

  /**
   * ElementOwnership is queried from this object's first end; only the first linked Namespace is
   * returned, and null when the query returns null or an empty list.
   */
  public Namespace getNamespace()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if (list != null)
    {
      if (list.size() > 0)
      {
        o  = list.iterator().next();
      }
    }
    return (Namespace) o;
  }

  /**
   * This only adds a link; any earlier ownership link is not removed here, and the object's state
   * is not marked changed.
   */
  public void setNamespace(Namespace newValue)
  {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  public Collection getOwnedElement()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    return list;
  }

  public Collection getImportedElement()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return list;
  }

  /**
   * Same single-valued pattern as getNamespace: first entry of the query, or null when there is
   * none.
   */
  public SoftwareSystem getSoftwareSystem()
  {
    List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystemDeployments", this);
    Object o = null;
    if (list != null)
    {
      if (list.size() > 0)
      {
        o  = list.iterator().next();
      }
    }
    return (SoftwareSystem) o;
  }

  public void setSoftwareSystem(SoftwareSystem newValue)
  {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.SoftwareSystemDeployments", this, newValue);
  }

  /**
   * Sets name and visibility directly, so the state stays STATE_NEW rather than being marked
   * changed.
   */
  public DeployedSoftwareSystemImpl(IRepository repository, 
      String name, 
      VisibilityKind visibility
)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
  }

  /**
   * Returns a String representation of this instance.
   * @return String a string representation of this instance.
   */
    public String toString()
    {
      // Values longer than 20 characters are cut, so a 25-character name prints as its first 20
      // characters followed by "...". A trailing comma is left before the closing parenthesis.
      final int maxValueLen = 20;
      String str = ___qualifiedName + "::" + this.___mofId + "(";
      Object atrV;
      String atrValue;
      atrV = refGetValue("name");
      if (atrV == null)
        atrValue = null;
      else
        atrValue = atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "name='" + atrValue + "'";
      str += ',';
      atrV = refGetValue("visibility");
      if (atrV == null)
        atrValue = null;
      else
        atrValue = atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      str += "visibility='" + atrValue + "'";
      str += ',';
      str += ")";
      return str;
    }


  /**
   * Returns the meta-object, that this M1-object belongs to.
   * @return RefObject the desired meta-object.
   */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DeployedSoftwareSystem", false);
  }

  /**
   * Returns the package, within which this M1-object is contained.
   * @return RefPackage the desired package.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      // The M1 root package is never reported as an immediate package; callers see null instead.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else
    {
      // The package is resolved lazily from its qualified name and cached; a null name or the root
      // name leaves the result null.
      if (___qualifiedNameImmediatePackage != null && 
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }


  /**
   * Returns the outermost package within which this M1-object is contained.
   * @return RefPackage the desired package.
   */
  public RefPackage refOutermostPackage()
  {
    // With no enclosing package, or one that is the root, the repository's M1 top-level package
    // is returned.
    RefPackage rp = refImmediatePackage();

    if (rp == null)
    {
      return ___repository.getTopLevelPackageM1();
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }

    // Walks up through the enclosing package; if that package reports no outermost package, the
    // immediate one is kept.
    if (rp != null && !rp.equals(this))
    {
      RefPackage rp_ = rp.refOutermostPackage();
  
      if (rp_ != null)
      {
        rp = rp_;
      }
    }

    return rp;
  }


  /**
   * Returns the unique id of a RefBaseObject.
   * @return String the unique id of a RefBaseObject.
   */
  public String refMofId()
  {
    return this.___mofId;
  }


  /**
   * Verifies the well-formedness of an M1-object - deep verification is optional.
   * @param deepVerify, if true, the well-formedness of contained M1-objects is also
   * verified.
   * @return Collection the constraint violations.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository =  repository;
  }

  /**
   * Equality is by mofId only and also accepts a plain String mofId, so the relation is not
   * symmetric with String.equals.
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
    return this.___mofId.equals(otherMofId);
  }

public int hashCode()
{
  return this.___mofId.hashCode();
}
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return this.___state;
  }

  public void set___State(StateEnum state)
  {
     // Transitions go through StateEnum.changeState, so a requested state is not necessarily the
     // one stored.
     this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion()
  {
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt =  createdAt;
  }

  public String get___CreatedAt()
  {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy =  createdBy;
  }

  public String get___CreatedBy()
  {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt =  lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy =  lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }

  public void set___Release(String release)
  {
    this.___release =  release;
  }

  public String get___Release()
  {
    return this.___release;
  }

  public void set___Deprecated(int deprecated)
  {
    this.___deprecated =  deprecated;
  }

  public int get___Deprecated()
  {
    return this.___deprecated;
  }

  /**
   * Sets the composite that this M1-object is contained within as a part.
   * @param feature the composite that this object belongs to.
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }

  /**
   * "Copies" the state of an instance (of implementing IMMRObject) to <code>this</code>.
   * The composite is reset; name and visibility are only copied if <code>o</code> is a
   * DeployedSoftwareSystem.
   *
   * @param o the object whose state will be copied.
   */
  public void ___copy(IMMRObject o)
  {
    // Identity is taken over: after copying, this object equals o because the mofId is shared.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied; the copy starts outside any composite.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    if (o instanceof DeployedSoftwareSystem)
    {
      this.__name = ((DeployedSoftwareSystem) o).getName();
      this.__visibility = ((DeployedSoftwareSystem) o).getVisibility();
    }
  }

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId)
  {
    this.___mofId =  mofId;
  }


  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }


  /**
   * fetch the qualified name of the immediate package within which this object is contained.
   *
   * @return qualified name of immediate package
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * fetch the immediate package within which this object is contained.
   *
   * @return immediate package
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /**
   * set the qualified name of this object.
   */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  /**
   * set the qualified name of the immediate package within which this object is contained.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * set the immediate package within which this object is contained.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root package is stored as null, which keeps refImmediatePackage from ever returning
    // the root.
    if (immediatePackage != null)
    {
      if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      {
        ___immediatePackage = null;
      }
      else
      {
        ___immediatePackage = immediatePackage;
      }
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
   * from the outermost instantiator down to the direct one; it is empty when there is no
   * instantiator.
   */
  public List get___ListOfInstantiators()
  {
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

  /**
   * get the object, that instantiated this object.
   *
   * @return the object, that instantiated this object.
   */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
   * sets the object, that instantiated this object.
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }
  
  
  /**
   * Sets the value of some field (an attribute or a reference) of this M1-object.
   * Redirects the call to the following method: 
   * {@link #refSetValue(java.lang.String, java.lang.Object) refSetValue(String, Object)} 
   * @param feature the field to be set.
   * @param value the new value of the field.
   */
  public void refSetValue(RefObject feature, Object value)
  {
    // Features that are null or not ModelElements are silently ignored.
    if (feature != null)
    {
      if (feature instanceof ModelElement)
      {
        refSetValue(((ModelElement) feature).getName(), value);
      }
    }
  }




/**
 * Sets the value of some field (an attribute or a reference) of this M1-object,
 * identified by name.
 * @param featureName the name of the feature to be set.
 * @param value the new value of the feature - a single value in case of a single-valued feature
 * or a collection of new values in case of a multi-valued feature.
 */
 public void refSetValue(String featureName, Object value)
 {
   // A null name is rejected before the name comparisons, which would otherwise throw a
   // NullPointerException.
   if (featureName == null)
   {
     throw new InvalidNameException(featureName);
   }


     if (featureName.compareTo("name") == 0) 
     {
       this.__name = (String) value;
        set___State( StateEnum.STATE_CHANGED);
        return;
     }

     if (featureName.compareTo("visibility") == 0) 
     {
       this.__visibility = (VisibilityKind) value;
        set___State( StateEnum.STATE_CHANGED);
        return;
     }

     if (featureName.compareTo("clientDependency") == 0) 
     {
       // Multi-valued features add the members of a collection, or a single object, to the
       // queried list; existing entries are kept.
       addToLinks(getClientDependency(), value);
       return;
     }

     if (featureName.compareTo("constraint") == 0) 
     {
       addToLinks(getConstraint(), value);
       return;
     }

     if (featureName.compareTo("importer") == 0) 
     {
       addToLinks(getImporter(), value);
       return;
     }

     if (featureName.compareTo("namespace") == 0) 
     {
       setNamespace((Namespace) value);
       return;
     }

     if (featureName.compareTo("ownedElement") == 0) 
     {
       addToLinks(getOwnedElement(), value);
       return;
     }

     if (featureName.compareTo("importedElement") == 0) 
     {
       addToLinks(getImportedElement(), value);
       return;
     }

     if (featureName.compareTo("softwareSystem") == 0) 
     {
       setSoftwareSystem((SoftwareSystem) value);
       return;
     }
   // Names other than the nine features above are rejected.
   throw new InvalidCallException(featureName, null, "refSetValue()");
 }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }
  
  
  /**
   * Gets the value of some attribute of this M1-object.
   * Redirects the call to the following method: 
   * {@link #refGetValue(java.lang.String) refGetValue(String)} 
   * @param feature the feature (an attribute or reference) to be fetched.
   * @return Object - the value of the feature -  a single value in case of a single-valued feature
   * or a collection of values in case of a multi-valued feature; null if <code>feature</code>
   * is not a ModelElement.
   */
  public Object refGetValue(RefObject feature)
  {
    // Non-ModelElement features, including null, yield null rather than an exception.
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement) feature).getName());
    }

    return null;
  }
  
  
/**
 * Gets the value of some attribute of this M1-object, identified by name.
 * @param featureName the name of the feature to be fetched.
 * @return Object - the value of the feature -  a single value in case of a single-valued feature
 * or a collection of values in case of a multi-valued feature.
 */
public Object refGetValue(String featureName)
{
  if (featureName == null)
  {
    throw new InvalidNameException(featureName);
  }

   if (featureName.compareTo("name") == 0) 
  {
    return this.__name;
  }

   if (featureName.compareTo("visibility") == 0) 
  {
    return this.__visibility;
  }

   if (featureName.compareTo("clientDependency") == 0) 
  {
    return getClientDependency();
  }

   if (featureName.compareTo("constraint") == 0) 
  {
    return getConstraint();
  }

   if (featureName.compareTo("importer") == 0) 
  {
    return getImporter();
  }

   if (featureName.compareTo("namespace") == 0) 
  {
    return getNamespace();
  }

   if (featureName.compareTo("ownedElement") == 0) 
  {
    return getOwnedElement();
  }

   if (featureName.compareTo("importedElement") == 0) 
  {
    return getImportedElement();
  }

   if (featureName.compareTo("softwareSystem") == 0) 
  {
    return getSoftwareSystem();
  }
  throw new InvalidCallException(featureName, null, "refGetValue");
}

  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
  throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args)
  throws RefException
  {
    return null;
  }

  
  /**
   * Returns true, if this object is an instance of 
   * the <code>objType</code> (MOF Class).
   * @param objType the MofClass to check against
   * @param considerSubtypes if this flag is set then the supertypes of this
   * object's meta-object are also compared with <code>objType</code>
   * @return boolean true if this object is an instance of the <code>objType</code>
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;
    MofClass mc = (MofClass) objType;

    // The stored qualified name is compared with the encoded form of the class's name; supertypes
    // are compared by their raw qualified names.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    
    if (flag == false && considerSubtypes)
    {
      MofClass mo = (MofClass) refMetaObject();
      MofClass mcs;

      Iterator i = mo.allSupertypes().iterator();
      
      while (i.hasNext() && flag == false)
      {
        mcs = (MofClass) i.next();
        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }

    return flag;
  }
  
  
  public RefClass refClass()
  {
    RefPackage p = refImmediatePackage();
    String name;
    int n;
    
    // The class name is the segment after the last dot; with no dot the whole qualified name is
    // used. Throws when there is no immediate package.
    n = ___qualifiedName.lastIndexOf('.');
    name = ___qualifiedName.substring(n + 1);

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
   * Owned elements are deleted first, then links are removed for each of them and for this object,
   * and finally the instance is removed from its class.
   */
  public void refDelete()
  {
    this.___composite = null;

    List list = new LinkedList();

    java.util.Collection c = null;    
    java.util.Iterator i = null;

    RefObject ro = null;

    // Relies on the owned-element query returning a non-null collection.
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
      
    list.add(this);

    i = list.iterator();

    while (i.hasNext())
    {
      ro = (RefObject) i.next();
      
      if (ro != null)
      {
        // Skipping this object prevents endless recursion, since it is itself in the list.
        if (!ro.equals(this))
        {
          ro.refDelete();
        }

        this.___repository.removeAllLinksM1(ro);
      }
    }

    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }
  


  /**
   * A missing class is turned into an Error so the static initializer fails loudly.
   */
  static Class classForName(String className)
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
  
  static Class refBaseObjectClass;
}

/*
 * Implements one ResponsibleParty instance in an in-memory model repository: three attributes
 * (name, visibility, responsibility) are held in fields, while every association (client
 * dependency, constraint, importer, namespace, owned elements, contact, model element) is read
 * from or written to the repository's associations container by this instance. The reflective
 * refGetValue and refSetValue calls dispatch feature names onto those accessors, and toString
 * reads through refGetValue. A mofId gives the object its identity for equals and hashCode, and
 * attribute writes push the lifecycle state through set___State. Package, class and metaobject
 * lookups resolve through the repository and the stored qualified names, and refDelete cascades
 * over owned elements before the instance is removed from its class.
 */
package org.omg.cwm.foundation.businessinformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;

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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ResponsiblePartyImpl
  implements Serializable, IMMRObject, ResponsibleParty
{
  static final long serialVersionUID = -750874640L;
  /**
   * Static logging location; while evaluating, it assigns refBaseObjectClass through loadClass on
   * first use, so the class is loaded only once.
   */
  protected static final com.sap.tc.logging.Location ___location
    = Utilities.getUtilities().getLocation(
        ResponsiblePartyImpl.refBaseObjectClass == null ?
        refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") :
        ResponsiblePartyImpl.refBaseObjectClass);
  /**
   * Repository identity of this instance; equals and hashCode depend on it, so it must be set
   * before either is called.
   */
  protected String ___mofId;
  /**
   * Transient with an initializer: after deserialization the initializer is not rerun, so this and
   * the other transient fields hold null until reassigned.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;
  /**
   * Link to the object that instantiated this one; get___ListOfInstantiators walks this chain.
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
   * Qualified name of the owning package, kept so refImmediatePackage can resolve and cache
   * ___immediatePackage lazily when only the name is known.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  private String __name;
  private VisibilityKind __visibility;
  private String __responsibility;
  
  /**
   * Leaves ___mofId and ___repository null; callers must supply them (for example through ___copy
   * or the setters) before identity, association or package calls are made.
   */
  public ResponsiblePartyImpl ()
  {
  }
  
  /**
   * Binds the instance to a repository and gives it a freshly generated mofId.
   */
  public ResponsiblePartyImpl (IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }
  
  public String getName()
  {
    return this.__name;
  }
  
  /**
   * Each attribute setter also requests STATE_CHANGED; the resulting state is worked out by
   * set___State.
   */
  public void setName(String newValue)
  {
    this.__name = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  
  public VisibilityKind getVisibility()
  {
    return this.__visibility;
  }
  
  public void setVisibility(VisibilityKind newValue)
  {
    this.__visibility = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  
  public String getResponsibility()
  {
    return this.__responsibility;
  }
  
  public void setResponsibility(String newValue)
  {
    this.__responsibility = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  

  /**
   Returns the instances linked via the association DependencyClient.
   
   @return The collection of the linked instances
    */
  public Collection getClientDependency()
  {
    List list;
    
    // The instance is passed as the first end, so the result lists the instances on the other end
    // of DependencyClient; the other first-end queries below work the same way.
    list = ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    return list;
  }
  

  /**
   Returns the instances linked via the association ElementConstraint.
   
   @return The collection of the linked instances
    */
  public Collection getConstraint()
  {
    List list;
    
    list = ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return list;
  }
  

  /**
   Returns the instances linked via the association ImportedElements.
   
   @return The collection of the linked instances
    */
  public Collection getImporter()
  {
    List list;
    
    list = ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return list;
  }
  

  /**
   Returns the namespace linked via the association ElementOwnership.
   
   @return The interface of the linked instance
    */
  public Namespace getNamespace()
  {
    List list;
    Object o;
    
    // The association query returns a list, but a namespace is single-valued, so only its first
    // element is taken.
    list = ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    o = null;
    // An empty or null result yields a null namespace.
    if (list != null && list.size() > 0)
    {
      o = list.iterator().next();
    }
    return (Namespace)o;
  }
  
  public void setNamespace(Namespace newValue)
  {
    // Adds an ElementOwnership link with this instance as the first end; refSetValue("namespace")
    // also routes here.
    ___repository.getAssociationsContainer(1)
      .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",
                  this, newValue);
  }
  

  /**
   Returns the instances linked via the association ElementOwnership.
   
   @return The collection of the linked instances
    */
  public Collection getOwnedElement()
  {
    List list;
    
    // Queried from the second end, so this instance acts as the owner and the result holds the
    // elements it owns; refDelete relies on this list.
    list = ___repository.getAssociationsContainer(1)
      .querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    return list;
  }
  

  /**
   Returns the instances linked via the association ResponsiblePartyContact.
   
   @return The collection of the linked instances
    */
  public List getContact()
  {
    List list;
    
    // Declared as List rather than Collection, and the query result is returned directly without
    // copying.
    list = ___repository.getAssociationsContainer(1)
      .querySecondEnd(
        "org.omg.cwm.foundation.BusinessInformation.ResponsiblePartyContact",
        this);
    return list;
  }
  

  /**
   Returns the instances linked via the association ModelElementResponsibility.
   
   @return The collection of the linked instances
    */
  public Collection getModelElement()
  {
    List list;
    
    list = ___repository.getAssociationsContainer(1)
      .querySecondEnd(
        "org.omg.cwm.foundation.BusinessInformation.ModelElementResponsibility",
        this);
    return list;
  }
  
  /**
   * Sets the attributes directly instead of through the setters, so creating an instance does not
   * request STATE_CHANGED and the state stays at its initial STATE_NEW.
   */
  public ResponsiblePartyImpl (IRepository repository,
                               String name,
                               VisibilityKind visibility,
                               String responsibility)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__responsibility = responsibility;
  }
  
  public String toString ()
  {
    String str;
    Object atrV;
    String atrValue;
    // Each attribute value longer than this is shortened; a 25-character name prints as its first
    // 20 characters followed by "...".
    final int maxValueLen = 20;
    
    str = ___qualifiedName + "::" + ___mofId + "(";
    // Values are read through refGetValue, so a null attribute prints as 'null'.
    atrV = refGetValue("name");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("name='" + atrValue + "'");
    str += ',';
    atrV = refGetValue("visibility");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("visibility='" + atrValue + "'");
    str += ',';
    atrV = refGetValue("responsibility");
    atrValue = atrV == null ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += ("responsibility='" + atrValue + "'");
    str += ',';
    str += ")";
    return str;
  }
  

  /** 
   Return the metaobject of this.
   
   @return metaobject of this
  @see javax.jmi.reflect.RefBaseObject#refMetaObject
 
   */
  public RefObject refMetaObject ()
  {
    return ___repository
      .selectM2ByName(
        "org.omg.cwm.foundation.BusinessInformation.ResponsibleParty",
        false);
  }
  

  /**
   Returns the package in which this instance is stored, or null for the
   M1 root package.
   
   @return Immediate package in which this instance is stored.
    */
  public RefPackage refImmediatePackage()
  {
    // Returns null for the M1 root package whether it is cached as an object or only known by
    // qualified name.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage)
          .get___QualifiedName()))
      {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null)
    {
      // The package is resolved by name from the repository's M1 top-level package only once;
      // later calls return the cached reference.
      if (___qualifiedNameImmediatePackage
            .compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1()
          .refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }
  

  /**
   Returns the outermost package of the composite relationship in which an
   instance of this class is located.
   
   @return Outermost package of the composite relationship in which an instance of
   this class is located.
    */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp;
    RefPackage rp_;
    
    rp = this.refImmediatePackage();
    if (rp == null)
    {
      // With no immediate package (M1 root or unset), the M1 top-level package of the repository
      // is the outermost package.
      return this.___repository.getTopLevelPackageM1();
    }
    // Checked against the returned package as a second guard for the root package, which also maps
    // to the repository's top-level M1 package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return this.___repository.getTopLevelPackageM1();
    }
    // Asks the immediate package for its own outermost package; if that yields null, the immediate
    // package itself is returned.
    if (rp != null && !rp.equals(this))
    {
      rp_ = rp.refOutermostPackage();
      if (rp_ != null)
      {
        rp = rp_;
      }
    }
    return rp;
  }
  

  /**
   Returns the ID of this instance in the repository.
   
   @return ID of this instance in the repository.
    */
  public String refMofId()
  {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify)
  {
	
	  // A new verifier is created on each call and checks this instance, deeply if requested.
	  Verifyer v = Verifyer.createVerifyer();
return v.refVerifyConstraints(this,deepVerify);
	
  }
  public IRepository get___Repository()
  {
	   return ___repository;
  }
  public void set___Repository(IRepository repository)
  {
	  ___repository=repository;
  }
  /**
   * Two objects are equal when their mofIds match; a plain String equal to the mofId also counts
   * as equal, and any other type compares against null and yields false.
   */
  public boolean equals (Object other)
  {
    String otherMofId;
    
    otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }
  
  /**
   * Consistent with equals because both use only the mofId.
   */
  public int hashCode ()
  {
    return ___mofId.hashCode();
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
    return ___state;
  }
  
  /**
   * The new state is computed by StateEnum.changeState from the current and the requested state,
   * not simply overwritten.
   */
  public void set___State(StateEnum state)
  {
    ___state = StateEnum.changeState(___state, state);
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
  
  public void set___ImmediateComposite(RefFeatured feature)
  {
   ___composite=feature;
  }
  /**
   * Copies identity, repository, package references and audit fields from another object, and the
   * three attributes only when the source is a ResponsibleParty. The composite is cleared, while
   * the lifecycle state and instantiator are left untouched.
   */
  public void ___copy(IMMRObject o)
  {
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    if (o instanceof ResponsibleParty)
    {
      this.__name = ((ResponsibleParty)o).getName();
      this.__visibility = ((ResponsibleParty)o).getVisibility();
      this.__responsibility = ((ResponsibleParty)o).getResponsibility();
    }
  }
  
  public String get___MofId ()
  {
    return ___mofId;
  }
  
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }
  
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
  
  /**
   * A package whose qualified name is the M1 root is stored as null, matching how
   * refImmediatePackage reports the root.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if (immediatePackage != null && 
      ((IMMRObject)immediatePackage).get___QualifiedName().equals(
        "MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * Builds the instantiator chain ordered from the outermost ancestor down to the direct
   * instantiator: for this→A→B, A is added first and B is then inserted at index 0, giving [B, A].
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list;
    IMMRObject parent;
    
    list = new ArrayList(1);
    for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
    {
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }
    }
    return list;
  }
  
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }

  /**
   * A feature that is null or not a ModelElement is ignored without error; otherwise the call is
   * dispatched by the feature's name.
   */
  public void refSetValue (RefObject feature,
                                   Object value)
  {
    if (feature == null || !(feature instanceof ModelElement))
    {
      return;
    }
    refSetValue(((ModelElement)feature).getName(), value);
  }
  
  /**
   * Attribute names assign the field (with a cast that throws ClassCastException on a wrong type)
   * and request STATE_CHANGED; association names add to the lists returned by the association
   * queries; namespace is set as a link. A null name throws InvalidNameException and an unknown
   * name throws InvalidCallException.
   */
  public void refSetValue (String featureName,
                           Object value)
  {
    
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("name") == 0)
    {
      this.__name = (String)value;
      this.set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0)
    {
      this.__visibility = (VisibilityKind)value;
      this.set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("responsibility") == 0)
    {
      this.__responsibility = (String)value;
      this.set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0)
    {
      // A collection adds its members; a single object is added itself.
      addToLinks(this.getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0)
    {
      addToLinks(this.getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0)
    {
      addToLinks(this.getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0)
    {
      this.setNamespace((Namespace)value);
    }
    else if (featureName.compareTo("ownedElement") == 0)
    {
      addToLinks(this.getOwnedElement(), value);
    }
    else if (featureName.compareTo("contact") == 0)
    {
      addToLinks(this.getContact(), value);
    }
    else if (featureName.compareTo("modelElement") == 0)
    {
      addToLinks(this.getModelElement(), value);
    }
    else
    {
      throw new InvalidCallException (featureName,
                                      null,
                                      "refSetValue()");
    }
  }

  /**
   * Called with the collection returned by an association getter.
   */
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }
  
  /**
   * Returns null for any feature that is not a ModelElement, rather than throwing.
   */
  public Object refGetValue (RefObject feature)
  {
    
    if (feature instanceof ModelElement)
    {
      ModelElement me;
      
      me = (ModelElement)feature;
      return refGetValue(me.getName());
    }
    return null;
  }
  
  /**
   * Mirrors refSetValue: the same feature names map to the fields or association getters, a null
   * name throws InvalidNameException and an unknown name throws InvalidCallException.
   */
  public Object refGetValue (String featureName)
  {
    
    if (featureName == null)
    {
      throw new InvalidNameException (featureName);
    }
    if (featureName.compareTo("name") == 0)
    {
      return this.__name;
    }
    if (featureName.compareTo("visibility") == 0)
    {
      return this.__visibility;
    }
    if (featureName.compareTo("responsibility") == 0)
    {
      return this.__responsibility;
    }
    if (featureName.compareTo("clientDependency") == 0)
    {
      return this.getClientDependency();
    }
    if (featureName.compareTo("constraint") == 0)
    {
      return this.getConstraint();
    }
    if (featureName.compareTo("importer") == 0)
    {
      return this.getImporter();
    }
    if (featureName.compareTo("namespace") == 0)
    {
      return this.getNamespace();
    }
    if (featureName.compareTo("ownedElement") == 0)
    {
      return this.getOwnedElement();
    }
    if (featureName.compareTo("contact") == 0)
    {
      return this.getContact();
    }
    if (featureName.compareTo("modelElement") == 0)
    {
      return this.getModelElement();
    }
    
    throw new InvalidCallException (featureName,
                                    null,
                                    "refGetValue");
  }
  
  public Object refInvokeOperation (RefObject requestedOperation,
                                            List args)
       throws RefException
  {
    return null;
  }
  
  public Object refInvokeOperation (String requestedOperation,
                                    List args)
       throws RefException
  {
    return null;
  }
  
  /**
   * First compares this instance's qualified name with the encoded qualified name of the requested
   * class; only if that fails and subtypes are allowed are the metaobject's supertypes scanned.
   */
  public boolean refIsInstanceOf (RefObject objType,
                                  boolean considerSubtypes)
  {
    RefObject mo;
    MofClass mc;
    MofClass mcs;
    boolean flag;
    Iterator i;
    
    flag = false;
    // objType must be a MofClass; any other RefObject makes the cast throw ClassCastException.
    mc = (MofClass)objType;
    flag = this.___qualifiedName.compareTo(
      Utilities.getUtilities().encodeQualifiedName(
        mc.getQualifiedName())) == 0;
    if (flag)
    {
      return true;
    }
    if (!considerSubtypes)
    {
      return false;
    }
    mo = this.refMetaObject();
    i = ((MofClass)mo).allSupertypes().iterator();
    // Stops at the first supertype whose qualified name matches.
    while (i.hasNext() && ! flag)
    {
      mcs = (MofClass)i.next();
      flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
    }
    return flag;
  }
  
  /**
   * Looks up the class by the simple name after the last '.' of the qualified name, so
   * "a.b.ResponsibleParty" gives "ResponsibleParty" and a name with no dot is used whole. The
   * immediate package must be non-null, which excludes instances stored in the M1 root.
   */
  public RefClass refClass ()
  {
    RefPackage p;
    int n;
    String name;
    
    p = refImmediatePackage();
    n = this.___qualifiedName.lastIndexOf('.');
    name = this.___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }
  public RefFeatured refImmediateComposite()
  {
	  return ___composite;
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
   * Deletes owned elements first, then removes links and finally removes this instance from its
   * class.
   */
  public void refDelete ()
  {
    Collection c;
    Iterator i;
    RefObject ro;
    RefClass rcl;
    List list;
    ___composite = null;
    list = new LinkedList();
    c = null;
    i = null;
    ro = null;
    // The owned elements are copied into a separate list before any deletion, since deleting them
    // changes the associations the query reads.
    c = (Collection)this.refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext())
    {
      ro = (RefObject)i.next();
      if (ro != null)
      {
        list.add(ro);
      }
    }
    // This instance is appended last so its own links are removed after the owned elements have
    // been processed.
    list.add(this);
    i = list.iterator();
    while (i.hasNext())
    {
      ro = (RefObject)i.next();
      if (ro != null)
      {
        // Owned elements delete themselves recursively; this instance is skipped here so it is not
        // deleted twice.
        if (!ro.equals(this))
        {
          ro.refDelete();
        }
        // Links are removed for every entry, including this instance.
        ___repository.removeAllLinksM1(ro);
      }
    }
    // Needs a resolvable immediate package, as refClass does.
    rcl = this.refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
  
  /**
   * Converts a missing class into NoClassDefFoundError, an unchecked error, so it can be used
   * inside a static field initializer.
   */
  static Class loadClass (String className)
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
   /**
    * Declared without an initializer, so the value assigned while ___location is initialized is
    * not overwritten afterwards.
    */
   static java.lang.Class refBaseObjectClass;
}

package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public  class  SubsystemImpl implements Serializable, IMMRObject, Subsystem {

  static final long serialVersionUID = -24856817L;

  /**
   * The class literal is resolved lazily through loadClass so the logger location can be set up
   * during static initialisation; a missing class surfaces as NoClassDefFoundError.
   */
  protected static final com.sap.tc.logging.Location ___location =
            com.sap.ip.mmr.foundation.Utilities.getUtilities()
               .getLocation((SubsystemImpl.refBaseObjectClass != null) ? SubsystemImpl.refBaseObjectClass
                                    : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

  /** a reference to the repository it lives in */
     protected transient com.sap.ip.mmr.IRepository ___repository;


  /** a reference to its metaobject */
     protected transient RefObject ___metaObject;

  /** a link to the containing element */
  protected transient RefFeatured ___composite = null;


  /** my unique mofid */
   protected String ___mofId;

   /** metadata */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

  /** generator version */
  protected final String ___generatorVersion = "1.1.1";

  /**
  ** instantiator of object
  */
  protected transient IMMRObject ___instantiator;

  protected String ___createdAt;

  protected String ___createdBy;

  protected String ___lastChangedAt;

  protected String ___lastChangedBy;

  protected String ___release;

  protected int ___deprecated;

protected String ___qualifiedName;

protected String ___qualifiedNameImmediatePackage;

protected transient RefPackage ___immediatePackage = null;

private String __name;

private VisibilityKind __visibility;

private boolean __isAbstract = false;static Class refBaseObjectClass;

  /**
   * transitive constructor
   */
  public   SubsystemImpl() {
  }

  /**
   * Persistent constructor May only be used by the persistence
   * manager and the factory!!!
   */
  public   SubsystemImpl(com.sap.ip.mmr.IRepository repository) {
   // A fresh mofId is drawn here, so equals and hashCode work only for instances built with a
   // repository or given an id later through set___MofId or ___copy.
   this.___repository = repository;
   this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Getter method for attribute name.
   * @return Value of attribute name.
   */
   public String getName() {
      return __name;
   }

  /**
   * Setter method for attribute name.
   * @param newValue Set a new value for attribute name
   */
   public void setName(String newValue) {

        __name = newValue;
          // Every attribute setter marks the object changed; the resulting state comes from
          // StateEnum.changeState, so a new object may keep a state other than STATE_CHANGED.
          set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

  /**
   * Getter method for attribute visibility.
   * @return Value of attribute visibility.
   */
   public VisibilityKind getVisibility() {
      return __visibility;
   }

  /**
   * Setter method for attribute visibility.
   * @param newValue Set a new value for attribute visibility
   */
   public void setVisibility(VisibilityKind newValue) {

        __visibility = newValue;
          set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

  /**
   * Getter method for attribute isAbstract.
   * @return Value of attribute isAbstract.
   */
   public boolean isAbstract() {
      return __isAbstract;
   }

  /**
   * Setter method for attribute isAbstract.
   * @param newValue Set a new value for attribute isAbstract
   */
   public void setAbstract(boolean newValue) {

        __isAbstract = newValue;
          set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }

  /**
   * Getter method for association clientDependency.
   * <br>The result is not copied!
   * @return The elements linked to this Subsystem via DependencyClient.
   */
   public Collection getClientDependency() {
      java.util.List list = null;

      // The returned list comes straight from the associations container, so changes made to it
      // act on the live links rather than on a copy.
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);

      return list;
   }

  /**
   * Getter method for association constraint.
   * <br>The result is not copied!
   * @return The elements linked to this Subsystem via ElementConstraint.
   */
   public Collection getConstraint() {
      java.util.List list = null;

      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);

      return list;
   }

  /**
   * Getter method for association importer.
   * <br>The result is not copied!
   * @return The elements linked to this Subsystem via ImportedElements.
   */
   public Collection getImporter() {
      java.util.List list = null;

      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

      return list;
   }

  /**
   * Getter method for association namespace.
   * @return The first namespace linked via ElementOwnership, or null if there is none.
   */
   public Namespace getNamespace() {
      java.util.List list = null;

      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);

      Object o = null;
    // ElementOwnership can hold several links for this end; only the first one found is returned,
    // and an empty or null result gives null.
    if (list != null && list.size() > 0)
    {
    o = list.iterator().next();}
      return (Namespace) o;
   }

  /**
   * Setter method for association namespace; adds an ElementOwnership link.
   * @param newValue Set a new value for association namespace
   */
   public void setNamespace(Namespace newValue) {

      // This adds a link and never removes the earlier one, so calling it twice leaves two
      // ElementOwnership links, and getNamespace keeps returning whichever comes first.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this, newValue);


   }

  /**
   * Getter method for association ownedElement.
   * <br>The result is not copied!
   * @return The elements owned by this Subsystem via ElementOwnership.
   */
   public Collection getOwnedElement() {
      java.util.List list = null;

      // Owned elements sit on the second end of the same ElementOwnership association whose first
      // end getNamespace reads.
      list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);

      return list;
   }

  /**
   * Getter method for association importedElement.
   * <br>The result is not copied!
   * @return The elements imported by this Subsystem via ImportedElements.
   */
   public Collection getImportedElement() {
      java.util.List list = null;

      list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);

      return list;
   }

  /**
   * Getter method for association feature.<br> 
   * @return The features linked to this Subsystem via ClassifierFeature.
   */
   public List getFeature() {
      java.util.List list = null;

      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);

      return list;
   }


  /**
   * Parameterized constructor
   */
  public   SubsystemImpl(com.sap.ip.mmr.IRepository repository, 
                                  String name, 
                                  VisibilityKind visibility, 
                                  boolean isAbstract) {

   // Unlike the setters, this constructor does not change the state, so the object stays
   // STATE_NEW.
   this.___repository = repository;
   this.___mofId = com.sap.ip.mmr.Repository.createMofId();

         __name = name;
         __visibility = visibility;
         __isAbstract = isAbstract;
  }

  public  String toString() {
    // Each attribute value is cut to 20 characters followed by "..."; a 25-character name is shown
    // as its first 20 characters plus "...".
    int maxValueLen = 20;
    String str = this.___qualifiedName+"::";    str += this.___mofId;
    str += "(";
      String atrValue;
      // Values are read through refGetValue, so a rename of a feature name must be made there as
      // well as here.
      Object atrV = this.refGetValue("name");
        if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue!=null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str += "name" + "=" + "'" + atrValue + "'";
     str += ",";
      atrV = this.refGetValue("visibility");
        if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue!=null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str += "visibility" + "=" + "'" + atrValue + "'";
     str += ",";
      atrV = this.refGetValue("isAbstract");
        if (atrV == null)
      {
        atrValue = null;
      }
      else
      {
        atrValue = atrV.toString();
      }
      if (atrValue!=null && atrValue.length() > maxValueLen)
      {
        atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str += "isAbstract" + "=" + "'" + atrValue + "'";
    str += ",";
    str += ")";
    return str;
  }


  /**
   * Get the corresponding metaobject.
   * @return the metaobject
   */
  public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Subsystem",false);
  }

  /**
   * Get the immediate package in which this object is contained or
   * null if this object is direct instance of MOF_M1_ROOT (package object).
   */
  public RefPackage refImmediatePackage() {

    // A cached package is returned unless it is the M1 root, which is reported as null; otherwise
    // the package is looked up from its stored qualified name and cached.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if (___qualifiedNameImmediatePackage != null)
    {
      // The root name is never resolved, so an object placed in the root keeps a null package and
      // is looked up again on every call.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  /**
   * Get the outermost package in which this object is contained.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = this.refImmediatePackage();

    if (rp == null)
    {
      // With no immediate package, the repository's M1 top-level package is returned.
      return ___repository.getTopLevelPackageM1();
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName()))
    {
      // the immediate package is MOF_M1_ROOT
      return ___repository.getTopLevelPackageM1();
    }

    if (rp != null && !rp.equals(this))
    {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null)
        rp = outer;
    }

    return rp;
  }

  /**
   * Get the mofId for this object.
   * @return the mofId
   */
   public String refMofId() {
    return ___mofId;
  }

   public Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

   public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    this.___repository = repository;
  }

   /**
    * Equality rests only on the mofId, and a String holding the same mofId also counts as equal; a
    * null ___mofId throws NullPointerException.
    */
   public boolean equals(Object other)
   {
    String otherMofId = null;

    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }

    return ___mofId.equals(otherMofId);
   }

  public int hashCode() {
    return ___mofId.hashCode();
  }

   public boolean is___Changed() {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

   public boolean is___New() {
    return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
  }

   public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

   public void set___State(com.sap.ip.mmr.StateEnum state) {
    // State moves go through StateEnum.changeState, which decides how the old and requested states
    // combine.
    this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
  }

   public String get___GeneratorVersion() {
    return "1.1.1";
  }

   public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

   public String get___CreatedAt() {
    return this.___createdAt;
  }

   public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

   public String get___CreatedBy() {
    return this.___createdBy;
  }

   public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

   public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

   public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

   public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

   public void set___Release(String release) {
    this.___release = release;
  }

   public String get___Release() {
    return this.___release;
  }

   public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

   public int get___Deprecated() {
    return this.___deprecated;
  }

   public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

   public void ___copy(IMMRObject o) {

    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite link is not taken over, so a copy starts with no immediate composite.
    this.___composite = null;

    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    // The attribute values are copied only when the source is also a Subsystem; otherwise they
    // keep their current values.
    if (o instanceof Subsystem)
    {
        this.__name = ((Subsystem)o).getName();
    this.__visibility = ((Subsystem)o).getVisibility();
    this.__isAbstract = ((Subsystem)o).isAbstract();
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

   public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

   public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, which matches what refImmediatePackage reports for
    // the root.
    if (immediatePackage != null && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

   public List get___ListOfInstantiators() {
    IMMRObject parent;
    List list = new ArrayList(1);

    // Each ancestor is put at the front, so the list runs from the outermost instantiator down to
    // the direct one; a cycle in the chain would never end.
    for (parent = get___Instantiator();parent != null;parent = parent.get___Instantiator())
    {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    }

    return list;
  }

   public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

   public void set___Instantiator(IMMRObject instantiator) {

    ___instantiator = instantiator;
  }

   public boolean throwsConstraintViolations() {
    return true;
  }

   public void refSetValue(RefObject feature, Object value) {
      // Features that are not ModelElements are silently ignored rather than rejected.
      if (feature == null || !(feature instanceof javax.jmi.model.ModelElement))
    {
      return;
    }
    this.refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
  }

  /**
   * Sets a value to a feature.
   * @param featureName the attribute name
   * @param value the new value; for multi-valued associations it is added to the linked collection
   */
  public void refSetValue(String featureName, Object value) {
                  
    if (featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0)
    {
        __name = (String) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0)
    {
        __visibility = (VisibilityKind) value;
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("isAbstract") == 0)
    {
        // A null value throws NullPointerException, and a value that is not a Boolean throws
        // ClassCastException.
        __isAbstract = ((Boolean) value).booleanValue();
        set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("clientDependency") == 0)
    {
        // For multi-valued features a Collection value is merged into the live link list, and any
        // other value is added as a single element.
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
        setNamespace((Namespace) value);
    }
    else if (featureName.compareTo("ownedElement") == 0)
    {
        addToLinks(getOwnedElement(), value);
    }
    else if (featureName.compareTo("importedElement") == 0)
    {
        addToLinks(getImportedElement(), value);
    }
    else if (featureName.compareTo("feature") == 0)
    {
        addToLinks(getFeature(), value);
    }
    else
    {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  private static void addToLinks(Collection links, Object value) {
    if (value instanceof Collection)
      links.addAll((Collection) value);
    else
      links.add(value);
  }

  /**
   * Get a value of a feature.
   * @param feature the attribute
   * @return the value, or null if the feature is not a ModelElement
   */
   public Object refGetValue(RefObject feature) {
      if (feature instanceof javax.jmi.model.ModelElement)
    {
      return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * Get a value of a feature.
   * @param featureName the attribute name
   * @return the value, multiValueLinks return a java.util.Collection (active collection), others returns are attributes
   */
  public Object refGetValue(String featureName) {
                  
    if (featureName == null)
    {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0)
    {
        return  __name ;
    }
    else if (featureName.compareTo("visibility") == 0)
    {
        return  __visibility ;
    }
    else if (featureName.compareTo("isAbstract") == 0)
    {
        // isAbstract is wrapped in a Boolean because the reflective API returns objects.
        return new Boolean(__isAbstract);
    }
    else if (featureName.compareTo("clientDependency") == 0)
    {
        return  this.getClientDependency() ;
    }
    else if (featureName.compareTo("constraint") == 0)
    {
        return  this.getConstraint() ;
    }
    else if (featureName.compareTo("importer") == 0)
    {
        return  this.getImporter() ;
    }
    else if (featureName.compareTo("namespace") == 0)
    {
        return  this.getNamespace() ;
    }
    else if (featureName.compareTo("ownedElement") == 0)
    {
        return  this.getOwnedElement() ;
    }
    else if (featureName.compareTo("importedElement") == 0)
    {
        return  this.getImportedElement() ;
    }
    else if (featureName.compareTo("feature") == 0)
    {
        return  this.getFeature() ;
    }
    else
    {
      throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
  }

  /**
   * Invokes an operation; this class has no operations.
   * @param requestedOperation the operation (M2 operation object, MOF_Method)
   * @param args the arguments for the invocation
   * @return always null
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;

  }

  /**
   * Invokes an operation; this class has no operations.
   * @param requestedOperation the operation (M2 operation name)
   * @param args the arguments for the invocation
   * @return always null
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;

  }

  /**
   * Check whether an object is an instance of the specified type.
   * @param objType the type of interest (M2 class object, MOF_Class)
   * @param considerSubtypes yes(true) or no(false)
   * @return true if the object is an instance of the specified type
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;

    MofClass mc = (MofClass) objType;

    // The stored qualified name is in encoded form, so the metaclass name is encoded in the same
    // way before the two are compared.
    flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

    if (!flag && considerSubtypes)
    {
      MofClass mo = (MofClass) refMetaObject();
      MofClass mcs = null;

      // Supertype names are compared without encoding, unlike the exact-type check above.
      for (Iterator i  = mo.allSupertypes().iterator(); i.hasNext() && !flag;)
      {
        mcs = (MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }

    return flag;
  }

  /**
   * Get the class proxy that performs class scope operations
   * within the class extent of this instance's class.
   * @return the class proxy
   */
  public RefClass refClass() {
    RefPackage p = this.refImmediatePackage();
    // The class proxy is found by the last segment of the qualified name; "a.b.Subsystem" gives
    // "Subsystem". A null package throws NullPointerException.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

   public RefFeatured refImmediateComposite() {
    return ___composite;
  }

   public RefFeatured refOutermostComposite() {
   RefFeatured outer = this;
   while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null)
     outer = ((RefObject) outer).refImmediateComposite();
   return outer;
  }

   public AssociationsContainer get___AssociationsContainer() {
    return null;
  }


  /**
   * Deletes the owned elements and features, removes all links of them and of
   * this object, and deletes this instance from its class proxy.
   */
   public void refDelete() {

    ___composite = null;

    // Children are put in the list before this object, so they are deleted and unlinked before its
    // own links are removed.
    java.util.List list = new java.util.LinkedList(); // delete from bottom upwards

    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    {
      // Both collections are live, so their members are first copied into the list, because
      // deleting while still iterating over them could change them.
      c = (Collection) refGetValue("ownedElement");
      for (i  = c.iterator(); i.hasNext();)
      {
        ro = (RefObject) i.next();
        if (ro != null)
          list.add(ro);
      }
    }
    {
      c = (Collection) refGetValue("feature");
      for (i  = c.iterator(); i.hasNext();)
      {
        ro = (RefObject) i.next();
        if (ro != null)
          list.add(ro);
      }
    }
    {
      list.add(this);
    }
    // finally delete the collected elements
    for (i  = list.iterator(); i.hasNext();)
    {
      ro = (RefObject) i.next();
      if (ro != null)
      {
        // if it is not myself, then delete
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        // remove all links of the element
        ___repository.removeAllLinksM1(ro);
      }
    }
    // The instance is dropped from its class proxy last, after every link is gone.
    RefClass rcl = this.refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }


static Class loadClass(String className) {
     try {
       return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError ( e.getMessage() );
    }
  }
}

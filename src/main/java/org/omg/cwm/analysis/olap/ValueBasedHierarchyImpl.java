package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ValueBasedHierarchyImpl
       implements java.io.Serializable, IMMRObject, ValueBasedHierarchy
{
  static final long serialVersionUID = -655980493;
  /**
   * The logging location is keyed on the JMI RefBaseObject class, which is looked up once and
   * cached in refBaseObjectClass.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((ValueBasedHierarchyImpl.refBaseObjectClass==null ? (ValueBasedHierarchyImpl.refBaseObjectClass = ValueBasedHierarchyImpl.classForName("javax.jmi.reflect.RefBaseObject")) : ValueBasedHierarchyImpl.refBaseObjectClass));
  /**
   * The unique ID of this object.
   */
  protected java.lang.String ___mofId;
  /**
   * The state of this object.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  /**
   * The version of the generator.
   */
  protected final java.lang.String ___generatorVersion = "1.1.1";
  /**
   * The related M1 repository.
   */
  protected transient IRepository ___repository;
  /**
   * The mof class of this object.
   */
  protected transient RefObject ___metaObject;
  /**
   * The composite this object is contained in.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  /**
   * The instantiator of this instance.
   */
  protected transient IMMRObject ___instantiator;
  /**
   * the time the instance was created.
   */
  protected java.lang.String ___createdAt;
  /**
   * The user who created this instance.
   */
  protected java.lang.String ___createdBy;
  /**
   * The time the instance was changed the last time.
   */
  protected java.lang.String ___lastChangedAt;
  /**
   * The user who changed this instance the last time.
   */
  protected java.lang.String ___lastChangedBy;
  /**
   * The release of this instance.
   */
  protected java.lang.String ___release;
  /**
   * Description: Used to tag features and attributes when they are not
   * recommended as part of CWM.
   */
  protected int ___deprecated;
  /**
   * The qualified name of the mof class.
   */
  protected java.lang.String ___qualifiedName;
  /**
   * The fully-qualified name of the immediate package where this instance
   *  is stored.
   */
  protected java.lang.String ___qualifiedNameImmediatePackage;
  /**
   * The mof package we occur in. It is resolved lazily from
   * <code>___qualifiedNameImmediatePackage</code> when not set.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * Cached class object used to look up the logging location.
   */
  static Class refBaseObjectClass;

  /**
   * This default constructor allows to create an instance without setting any attribute here.
   */
  public ValueBasedHierarchyImpl() {
  }


  /**
   * Creates an instance bound to the given repository with a new MOF id.
   */
  public ValueBasedHierarchyImpl(IRepository repository) {
    // Each repository-bound instance gets a fresh MOF id, which equals and hashCode rely on.
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * The name of the ModelElement.
   */
  private String __name;
  /**
   * The visibility of the ModelElement.
   */
  private VisibilityKind __visibility;
  /**
   * Specifies if the GeneralizableElement is abstract. An abstract
   * GeneralizableElement cannot be instantiated.
   */
  private boolean __isAbstract = false;

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * Get accessor for the attribute 'name'.See also {@link setName} method.
   * @see #setName
   */
  public java.lang.String getName() {
    return(__name);
  }

  /**
   * Set accessor for the attribute 'name'. See also {@link getName} method.
   * @see #getName
   */
  public void setName(java.lang.String newValue) {
    __name = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * Get accessor for the attribute 'visibility'.See also {@link setVisibility} method.
   * @see #setVisibility
   */
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return(__visibility);
  }

  /**
   * Set accessor for the attribute 'visibility'. See also {@link getVisibility} method.
   * @see #getVisibility
   */
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    __visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
   * Get accessor for the attribute 'isAbstract'.See also {@link setAbstract} method.
   * @see #setAbstract
   */
  public boolean isAbstract() {
    return(__isAbstract);
  }

  /**
   * Set accessor for the attribute 'isAbstract'. See also {@link isAbstract} method.
   * @see #isAbstract
   */
  public void setAbstract(boolean newValue) {
    __isAbstract = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * ElementOwner::ownedElement - For example, methods on this Classifier,
   * or an owned object.
   */

  /**
   * Query accessor for the association 'ValueBasedHierarchy::clientDependency'.
   */
  public java.util.Collection getClientDependency() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    return(list);
  }
  /**
   * Query accessor for the association 'ValueBasedHierarchy::constraint'.
   */
  public java.util.Collection getConstraint() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return(list);
  }
  /**
   * Query accessor for the association 'ValueBasedHierarchy::importer'.
   */
  public java.util.Collection getImporter() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return(list);
  }
  /**
   * Query accessor for the association 'ValueBasedHierarchy::namespace'.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;    
    // A missing or empty link list yields null. When several links exist, only the first one is
    // returned.
    if ((list != null) && (list.size() > 0))  {
      o = list.iterator().next();
    }
    return((org.omg.cwm.objectmodel.core.Namespace) o);
  }

  /**
   * Set accessor for the link 'ValueBasedHierarchy::namespace'. See also {@link getNamespace}.
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // This adds a link through refAddLink and does not pass state to set___State, unlike the
    // attribute setters. The object's change state is therefore unaffected.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * Query accessor for the association 'ValueBasedHierarchy::ownedElement'.
   */
  public java.util.Collection getOwnedElement() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    return(list);
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * Classifier::feature - Corresponds to attributes.
   */

  /**
   * Query accessor for the association 'ValueBasedHierarchy::feature'.
   */
  public java.util.List getFeature() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
    return(list);
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * A Dimension contains one or more parallel hierarchies used for
   * drilling-down and rolling-up the data in a cube.
   */

  /**
   * Get accessor for the link of the association 'ValueBasedHierarchy::dimension'. See also {@link setDimension} method.
   * @see #setDimension
   */
  public org.omg.cwm.analysis.olap.Dimension getDimension() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.DimensionOwnsHierarchies", this);
    Object o = null;    
    if ((list != null) && (list.size() > 0))  {
      o = list.iterator().next();
    }
    return(
      (org.omg.cwm.analysis.olap.Dimension)
      o
    );
  }
  /**
   * Sets the link for association 'ValueBasedHierarchy::dimension'. See also {@link getDimension} method.
   * @see #getDimension
   */
  public void setDimension(org.omg.cwm.analysis.olap.Dimension newValue) {
    // The dimension is passed as the first end and this hierarchy as the second, which matches
    // getDimension querying the second end.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionOwnsHierarchies", newValue, this);
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * CubeDimensionAssociation, if not default hierarchy, references CalcHierarchy
   */

  /**
   * Query accessor for the association 'ValueBasedHierarchy::cubeDimensionAssociation'.
   */
  public java.util.Collection getCubeDimensionAssociation() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.CubeDimensionAssociationsReferenceCalcHierarchy", this);
    return(list);
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * A Dimension can mark one of its hierarchies as its default hierarchy.
   */

  /**
   * Get accessor for the link of the association 'ValueBasedHierarchy::defaultedDimension'. See also {@link setDefaultedDimension} method.
   * @see #setDefaultedDimension
   */
  public org.omg.cwm.analysis.olap.Dimension getDefaultedDimension() {
    java.util.List list;
    list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy", this);
    Object o = null;    
    if ((list != null) && (list.size() > 0))  {
      o = list.iterator().next();
    }
    return(
      (org.omg.cwm.analysis.olap.Dimension)
      o
    );
  }
  /**
   * Sets the link for association 'ValueBasedHierarchy::defaultedDimension'. See also {@link getDefaultedDimension} method.
   * @see #getDefaultedDimension
   */
  public void setDefaultedDimension(org.omg.cwm.analysis.olap.Dimension newValue) {
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.Olap.DimensionHasDefaultHierarchy", this, newValue);
  }

  //----------------------- ValueBasedHierarchyImpl --------------------------------------
  /**
   * DimensionDeployment is the storage of dimension data in a
   * physical-level deployment, such as a star schema table or an
   * official set of denormalized rows.
   */

  /**
   * A ValueBasedHierarchy can be associated with a storage model to
   * represent the mapping from the abstract model to the underlying
   * physical database in an RDBMS.
   */

    /**
     * For a given ValueBasedHierarchy, the result of this method is its attached DimensionDeployment.
     */
    public java.util.List getDimensionDeployment() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.Olap.ValueBasedHierarchyOwnsDimensionDeployments", this);
      return(list);
    }

  /**
   * Creates an instance bound to the given repository and sets its attributes.
   */
  public ValueBasedHierarchyImpl(
    IRepository repository
    , java.lang.String name
    , org.omg.cwm.objectmodel.core.VisibilityKind visibility
    , boolean isAbstract

  ) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
      __name = name;
      __visibility = visibility;
      __isAbstract = isAbstract;

  } 



  public java.lang.String toString() {
      // Override it for the debugging purpose
    final int maxValueLen = 20;
    // The text has the form qualifiedName::mofId(name='...',visibility='...',isAbstract='...',).
    // Each value is cut to 20 characters followed by "...", and a null value prints as 'null'.
    String str = ___qualifiedName+"::" + ___mofId + "(";
    java.lang.Object atrV;
    String atrValue;

        atrV = this.refGetValue("name");
        if ( atrV == null) 
           atrValue = null;
        else 
            atrValue = atrV.toString();
        if ( atrValue != null && atrValue.length() > maxValueLen) 
           atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "name='";
        str += ""+atrValue+"'"; 
        str += ',';
        atrV = this.refGetValue("visibility");
        if ( atrV == null) 
           atrValue = null;
        else 
            atrValue = atrV.toString();
        if ( atrValue != null && atrValue.length() > maxValueLen) 
           atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "visibility='";
        str += ""+atrValue+"'"; 
        str += ',';
        atrV = this.refGetValue("isAbstract");
        if ( atrV == null) 
           atrValue = null;
        else 
            atrValue = atrV.toString();
        if ( atrValue != null && atrValue.length() > maxValueLen) 
           atrValue = atrValue.substring(0, maxValueLen) + "...";
        str += "isAbstract='";
        str += ""+atrValue+"'"; 
        str += ',';


    str += ")";
    return(str);
  }

  public javax.jmi.reflect.RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.ValueBasedHierarchy", false);
  }


  /**
   * Returns the RefPackage instance that refers to the immediate
   * package containing this instance.
   * It returns null if the immediate package is the M1 root package.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // The cached package is reported as null when it is the M1 root package. Otherwise the package
    // is looked up once from its qualified name and kept. If no name has been recorded, or the
    // name is the root name, null is returned and nothing is cached.
    if( ___immediatePackage != null)
    {
    // check if the immediate package is the outermost one
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      {
        return(null);
      }
    }
    else if ((___qualifiedNameImmediatePackage != null) &&
      (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0))
    {
      ___immediatePackage =
        ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }


  /**
   * Returns the RefPackage instance that refers to the outermost
   * package containing this instance.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
     // A null immediate package, or one named as the M1 root, gives the repository's M1 top-level
     // package. Otherwise the search climbs one level through the package's own
     // refOutermostPackage.
     RefPackage rp = refImmediatePackage();
     if (rp == null)
       return ___repository.getTopLevelPackageM1();
     if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName() ))
        return ___repository.getTopLevelPackageM1();
     if (rp != null && !rp.equals(this) ) {
       RefPackage rp_;
       if ((rp_ = rp.refOutermostPackage())!= null)
          rp = rp_;
     }
     return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  // --------------------------- IMMRObject --------------------------
  /**
   * Returns the related repository.
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Sets the related repository.
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  public boolean equals(java.lang.Object other) {
    java.lang.String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject)
    {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else if (other instanceof java.lang.String)
    {
      otherMofId = (java.lang.String) other;
    }
    // Equality depends only on the MOF id, so an object also equals a plain String that holds its
    // id. This keeps equals consistent with hashCode, which hashes the same id. Both methods throw
    // if the id is still null, as it is after the default constructor.
    return( ___mofId.equals( otherMofId));
  }

  public int hashCode() { 
    return(

      ___mofId.hashCode()

    );
  }


  /**
   * Returns true if the object is changed
   */
  public boolean is___Changed() {
     return(

      ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED

    );
  }

  public boolean is___New() {
     return(

      ___state == com.sap.ip.mmr.StateEnum.STATE_NEW 

    );
  }


  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is not simply assigned; StateEnum.changeState merges it with the current
    // state, so a setter cannot be relied on to produce exactly STATE_CHANGED.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }


  /**
   * Returns the version of the generator
   */
  public java.lang.String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Sets the attribute 'createdAt'
   */
  public void set___CreatedAt(java.lang.String createdAt ) {
    ___createdAt  = createdAt;
  }

  /**
   * Return the attribute 'createdAt'.
   */
  public java.lang.String get___CreatedAt() {
    return(
      ___createdAt 
    );
  }

  /**
   * Sets the attribute 'createdBy'
   */
  public void set___CreatedBy(java.lang.String createdBy ) {
    ___createdBy  = createdBy;
  }

  /**
   * Return the attribute 'createdBy'.
   */
  public java.lang.String get___CreatedBy() {
    return(
      ___createdBy 
    );
  }

  /**
   * Sets the attribute 'lastChangedAt'
   */
  public void set___LastChangedAt(java.lang.String lastChangedAt ) {
    ___lastChangedAt  = lastChangedAt;
  }

  /**
   * Return the attribute 'lastChangedAt'.
   */
  public java.lang.String get___LastChangedAt() {
    return(
      ___lastChangedAt 
    );
  }

  /**
   * Sets the attribute 'lastChangedBy'
   */
  public void set___LastChangedBy(java.lang.String lastChangedBy ) {
    ___lastChangedBy  = lastChangedBy;
  }

  /**
   * Return the attribute 'lastChangedBy'.
   */
  public java.lang.String get___LastChangedBy() {
    return(
      ___lastChangedBy 
    );
  }

  /**
   * Sets the attribute 'release'
   */
  public void set___Release(java.lang.String release ) {
    ___release  = release;
  }

  /**
   * Return the attribute 'release'.
   */
  public java.lang.String get___Release() {
    return(
      ___release 
    );
  }

  /**
   * Sets the attribute 'deprecated'
   */
  public void set___Deprecated(int deprecated ) {
    ___deprecated  = deprecated;
  }

  /**
   * Return the attribute 'deprecated'.
   */
  public int get___Deprecated() {
    return(
      ___deprecated 
    );
  }



  /**
   * Sets a reference to the composite feature of the container.
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }


  /**
   * Copies all content of the given object into this one.
   */
  public void ___copy(IMMRObject o)
  {
    // The composite is deliberately not copied. The copy starts with no container until
    // set___ImmediateComposite is called. The MOF id is copied, so the copy equals the source.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt  = o.get___CreatedAt();
    ___createdBy  = o.get___CreatedBy();
    ___lastChangedAt  = o.get___LastChangedAt();
    ___lastChangedBy  = o.get___LastChangedBy();
    ___release  = o.get___Release();
    ___deprecated  = o.get___Deprecated();

    // Attribute values are taken over only when the source is a ValueBasedHierarchy; otherwise
    // only the bookkeeping fields are copied.
    if (o instanceof ValueBasedHierarchy)
    {
      __name = ((ValueBasedHierarchy)o).getName();
      __visibility = ((ValueBasedHierarchy)o).getVisibility();
      __isAbstract = ((ValueBasedHierarchy)o).isAbstract();
    }
  }

  /**
   * Returns the MOF-Id.
   */
  public java.lang.String get___MofId() {
    return ___mofId;
  }

  /**
   * Sets the MOF-Id
   */
  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }

  /**
   * Returns the qualified name of the MOF class.
   */
  public java.lang.String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Returns the qualified name of the immediate package containing the instance.
   */
  public java.lang.String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Returns the RefPackage instance that refers to the immediate
   * package containing this instance.
   */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }


  /**
   * Sets the qualified name
   */
  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Sets the qualified name of the immediate package containing the instance.
   */
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets the RefPackage instance that refers to the
   * immediate package containing the instance.
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // The M1 root package is never stored; it is normalized to null, the same answer
    // refImmediatePackage gives for it.
    if ( immediatePackage != null) {
     if ( ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
        ___immediatePackage = null;
     else
        ___immediatePackage = immediatePackage;
     }
    else
        ___immediatePackage = immediatePackage;
  }

  public java.util.List get___ListOfInstantiators()
  {
    // Each instantiator further up the chain is inserted at the front of the list. The list
    // therefore runs from the outermost instantiator down to the direct one; for a chain
    // this->A->B the result is [B, A].
    java.util.ArrayList list = new java.util.ArrayList(1);
    for ( IMMRObject parent = get___Instantiator();
            parent != null;
            parent = parent.get___Instantiator() )
    {
      if ( list.size() == 0 )
      {
        list.add(parent);
      } else
      {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Returns true if an instance of the related metaobject will throw the constraint-violation exception.
   */
  public boolean throwsConstraintViolations()
  {
    return(true);
  }


  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    if( feature != null &&
        feature instanceof javax.jmi.model.ModelElement)
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
  }

  public void refSetValue(java.lang.String featureName, java.lang.Object value) {

        // Names are matched exactly and are case sensitive. An unknown name raises
        // InvalidCallException rather than being ignored.
        if (featureName == null)
          throw new javax.jmi.reflect.InvalidNameException(featureName);

    // Special attributes.

    if (featureName.compareTo("name") == 0)
    {
      // name attribute
      __name = (java.lang.String) value;
      // The three attributes mark the object as changed. Association features instead go through
      // the link container or a setter.
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    else if (featureName.compareTo("visibility") == 0)
    {
      // visibility attribute
      __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    else if (featureName.compareTo("isAbstract") == 0)
    {
      // isAbstract attribute
      __isAbstract = ((java.lang.Boolean) value).booleanValue();
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

 
    else if ( featureName.compareTo("clientDependency") == 0)
    {
      addToLinks(getClientDependency(), value);
     }
 
    else if ( featureName.compareTo("constraint") == 0)
    {
      addToLinks(getConstraint(), value);
     }
 
    else if ( featureName.compareTo("importer") == 0)
    {
      addToLinks(getImporter(), value);
     }
 
    else if ( featureName.compareTo("namespace") == 0)
    {
      setNamespace(((org.omg.cwm.objectmodel.core.Namespace) value));
     }
 
    else if ( featureName.compareTo("ownedElement") == 0)
    {
      addToLinks(getOwnedElement(), value);
     }
 
    else if ( featureName.compareTo("feature") == 0)
    {
      addToLinks(getFeature(), value);
     }
 
    else if ( featureName.compareTo("dimension") == 0)
    {
      setDimension(((org.omg.cwm.analysis.olap.Dimension) value));
     }
 
    else if ( featureName.compareTo("cubeDimensionAssociation") == 0)
    {
      addToLinks(getCubeDimensionAssociation(), value);
     }
 
    else if ( featureName.compareTo("defaultedDimension") == 0)
    {
      setDefaultedDimension(((org.omg.cwm.analysis.olap.Dimension) value));
     }
 
    else if ( featureName.compareTo("dimensionDeployment") == 0)
    {
      addToLinks(getDimensionDeployment(), value);
    }


    else {
            throw new javax.jmi.reflect.InvalidCallException(featureName,  null, "refSetValue()");

       }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    java.lang.Object res = null;
    if( feature instanceof javax.jmi.model.ModelElement)
      res = refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    return res;
  }

  public java.lang.Object refGetValue(java.lang.String featureName) {

        if (featureName == null)
          throw new javax.jmi.reflect.InvalidNameException(featureName);

    // Special attributes of the generalizable element

    if (featureName.compareTo("name") == 0)
    {
      // name attribute
      return(__name);
    }

    else if (featureName.compareTo("visibility") == 0)
    {
      // visibility attribute
      return(__visibility);
    }

    else if (featureName.compareTo("isAbstract") == 0)
    {
      // isAbstract attribute
      return(new java.lang.Boolean(__isAbstract));
    }

 
    else if ( featureName.compareTo("clientDependency") == 0)
    {
      return (getClientDependency());
     }
 
    else if ( featureName.compareTo("constraint") == 0)
    {
      return (getConstraint());
     }
 
    else if ( featureName.compareTo("importer") == 0)
    {
      return (getImporter());
     }
 
    else if ( featureName.compareTo("namespace") == 0)
    {
      return (getNamespace());
     }
 
    else if ( featureName.compareTo("ownedElement") == 0)
    {
      return (getOwnedElement());
     }
 
    else if ( featureName.compareTo("feature") == 0)
    {
      return (getFeature());
     }
 
    else if ( featureName.compareTo("dimension") == 0)
    {
      return (getDimension());
     }
 
    else if ( featureName.compareTo("cubeDimensionAssociation") == 0)
    {
      return (getCubeDimensionAssociation());
     }
 
    else if ( featureName.compareTo("defaultedDimension") == 0)
    {
      return (getDefaultedDimension());
     }
 
    else if ( featureName.compareTo("dimensionDeployment") == 0)
    {
      return (getDimensionDeployment());
    }

    else {
            throw new javax.jmi.reflect.InvalidCallException(featureName,  null, "refGetValue");

       }
    }

  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  public boolean refIsInstanceOf(
      javax.jmi.reflect.RefObject objType,
      boolean considerSubtypes) {
    boolean flag = false;
    javax.jmi.model.MofClass mc =(javax.jmi.model.MofClass) objType;
    // First an exact match is tried against the encoded qualified name of the requested type.
    // Supertypes of the meta object are searched only when subtypes are allowed, and the search
    // stops at the first match.
    flag = ___qualifiedName.compareTo(
            com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;

    if (!flag && considerSubtypes) {
        // Take a look in super types.
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();

      for (java.util.Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;)
      {
        javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return(flag);
  }

  public javax.jmi.reflect.RefClass refClass()
  {
    RefPackage p = refImmediatePackage();
    // The class name is the part of the qualified name after the last dot. For
    // "a.b.ValueBasedHierarchy" that is "ValueBasedHierarchy". A name with no dot is used whole,
    // because lastIndexOf returns -1.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
  }

  /**
   * Returns the immediate composite of the object.
   */
  public javax.jmi.reflect.RefFeatured refImmediateComposite() {
    return ___composite;
  }


  /**
   * Returns the outermost composite of the object, or the object
   * itself if it has no composite.
   */
  public javax.jmi.reflect.RefFeatured refOutermostComposite() {
    if (___composite instanceof RefObject)
      return ((RefObject) ___composite).refOutermostComposite();
    return (___composite == null ? this : ___composite);
  }

  // --------------------------- ValueBasedHierarchy --------------------------
  /**
   * Returns the AssociationsContainer that refers to the related links;
   * always null here.
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes the object
   */
  public void refDelete() {
           // Deletion cascades to everything reached through ownedElement, feature and
           // dimensionDeployment, then removes every link of each collected object and finally
           // drops this instance from its class. The composite is cleared first so this object no
           // longer reports a container while it is being torn down.
           ___composite = null;
        java.util.List list = new java.util.LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;    
        
        // The owned children are gathered into a separate list before any of them is deleted, so
        // that deleting a child cannot change the collection still being iterated.
        c = (Collection) this.refGetValue("ownedElement");
        i = c.iterator();
        while (i.hasNext()) {
          ro = (RefObject) i.next();
          if ( ro != null)
             list.add(ro);
        }
        c = (Collection) this.refGetValue("feature");
        i = c.iterator();
        while (i.hasNext()) {
          ro = (RefObject) i.next();
          if ( ro != null)
             list.add(ro);
        }
        c = (Collection) this.refGetValue("dimensionDeployment");
        i = c.iterator();
        while (i.hasNext()) {
          ro = (RefObject) i.next();
          if ( ro != null)
             list.add(ro);
        }
        // This instance is appended last so that its own links are removed only after every child
        // has been deleted and unlinked.
        list.add(this);
        i = list.iterator();     
        while (i.hasNext()) {
          ro = (RefObject) i.next();
          if (  ro != null) {
            // The instance itself is skipped here because calling refDelete on it again would
            // recurse without end; only its links are removed in this loop.
            if (!ro.equals(this))  
             ro.refDelete();
            ___repository.removeAllLinksM1(ro);
          }  
        }
        // This depends on refImmediatePackage returning a package. When the immediate package is
        // the M1 root, that call returns null and refClass fails.
        javax.jmi.reflect.RefClass rcl = refClass();
       ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
  }


	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is turned into an Error, so it fails static initialization instead
			// of needing a checked handler.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.m1layer.Verifyer;

import javax.jmi.model.MofClass;

/**
 * Repository-backed implementation of DeployedComponent: plain attributes live in fields, while
 * every relationship end is read from and written to the repository's associations container, so
 * those getters need a repository to be set.
 */
public class DeployedComponentImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, DeployedComponent {

  static final long serialVersionUID = 2125340279L;
  
  /**
   * The RefBaseObject class is looked up by name once and cached in refBaseObjectClass; a failed
   * lookup surfaces as NoClassDefFoundError during class initialisation.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(DeployedComponentImpl.refBaseObjectClass == null ? (DeployedComponentImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : DeployedComponentImpl.refBaseObjectClass);
  protected String/* java.lang. */___mofId;
  /**
   * A newly built object starts as STATE_NEW, and setters move it toward STATE_CHANGED through
   * StateEnum.changeState rather than overwriting it.
   */
  protected transient com.sap.ip.mmr.StateEnum/* com.sap.ip.mmr. */___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String/* java.lang. */___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository/* com.sap.ip.mmr. */___repository;
  protected transient javax.jmi.reflect.RefObject/* javax.jmi.reflect. */___metaObject;
  protected transient javax.jmi.reflect.RefFeatured/* javax.jmi.reflect. */___composite = null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject/* com.sap.ip.mmr.m1layer. */___instantiator;
  
  // Attributes of the corresponding mofClass
  protected String/* java.lang. */___createdAt;
  protected String/* java.lang. */___createdBy;
  protected String/* java.lang. */___lastChangedAt;
  protected String/* java.lang. */___lastChangedBy;
  protected String/* java.lang. */___release;
  protected int ___deprecated;

  
  // References to the corresponding mof-class and -package
  protected String/* java.lang. */___qualifiedName;
  protected String/* java.lang. */___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage/* javax.jmi.reflect. */___immediatePackage = null;
  
  // constructors
  public DeployedComponentImpl() { }

  public DeployedComponentImpl(com.sap.ip.mmr.IRepository/* com.sap.ip.mmr. */ mmrRepository) {
    ___repository = mmrRepository;
    // Every object built with a repository gets a fresh MOF id, which equals and hashCode depend
    // on; the no-argument constructor leaves it null.
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }
  
  // attributes
  private String/* java.lang. */ __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private String/* java.lang. */ __pathname;
  

  /**
	 * Gets the value of the Name stElement, which represent the name of element within the
	 * namespace. I.e. Attribute.name = "Account".
   * 
   */
  public String/* java.lang. */ getName() {
    return __name;
  }

  /**
   * Sets the value of the Name stElement, which represent the name of element within the
   * namespace. I.e. Attribute.name = "Account".
   * 
   */
  public void setName(String/* java.lang. */ newValue) {
    __name = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
	 * Gets the value of the Visibility stElement, which represent the visibility of element
	 * with respect to its namespace. I.e. Operation.visibility = VisibilityKind.public_vis.
   * 
   */
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  /**
   * Sets the value of the Visibility stElement, which represent the visibility of element
   * with respect to its namespace. I.e. Operation.visibility = VisibilityKind.public_vis.
   * 
   */
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
    __visibility = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  public String/* java.lang. */ getPathname() {
    return __pathname;
  }

  /**
	 * Sets the value of the Pathname attribute.
   * 
   */
  public void setPathname(String/* java.lang. */ newValue) {
    __pathname = newValue;
    set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

  /**
	 * Gets the value of the ClientDependency relationship end, which represent a
	 * relationship between one client ModelElement (dependent) and one supplier ModelElement
	 * (dependee).
	 * 
	 */
  public java.util.Collection/* java.util. */ getClientDependency() {
    // The list comes straight from the repository query, so its contents reflect the current links
    // rather than a snapshot held by this object.
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    return list;
  }

  /**
   * Gets the value of the Constraint relationship end, which represent a relationship
   * between a Constraint and the ModelElement that it constrains.
   * 
   */
  public java.util.Collection/* java.util. */ getConstraint() {
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return list;
  }

  /**
   * Gets the value of the Importer relationship end, which represent a relationship between
   * an ElementImport and the ModelElement that is imported in this way.
   * 
   */
  public java.util.Collection/* java.util. */ getImporter() {
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return list;
  }

  /**
   * Gets the value of the Namespace relationship end, which represent a relationship between
   * an ElementOwnership and the ModelElement that it contains/owns.
   * 
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // Only the first linked namespace is returned; an empty or null result yields null.
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object/* java.lang. */ o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace) o;
  }

  /**
   * Sets the value of the Namespace relationship end, which represent a relationship between
   * an ElementOwnership and the ModelElement that it contains/owns.
   * 
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // This object goes in the first position of the link, whereas setComponent and setMachine put
    // it second, matching the querySecondEnd lookups in their getters.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }

  /**
   * Gets the value of the OwnedElement relationship end, which represent a relationship
   * between an ElementOwnership and the ModelElement that it contains/owns.
   * 
   */
  public java.util.Collection/* java.util. */ getOwnedElement() {
    // The second-end query is used here, so this object is looked up in the other position of the
    // ElementOwnership link than getNamespace uses.
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    return list;
  }

  /**
   * Gets the value of the ImportedElement relationship end, which represent a relationship
   * between an ElementImport and the ModelElement that is imported in this way.
   * 
   */
  public java.util.Collection/* java.util. */ getImportedElement() {
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return list;
  }

  /**
   * Gets the value of the Component relationship end, which represent a component
   * relationship between a Component and its containing DeployedComponent. return
   * Component
   * 
   */
  public Component getComponent() {
    // Only the first linked Component is returned, or null when there is no link.
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", this);
    Object/* java.lang. */ o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (Component) o;
  }

  /**
   * Sets the value of the Component relationship end, which represent a component
   * relationship between a Component and its containing DeployedComponent.
   * 
   */
  public void setComponent(Component newValue) {
    // The link is added rather than replaced, so calling this again with a different component
    // leaves the earlier link in place.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.ComponentDeployments", newValue, this);
  }

  /**
	 * Gets the value of the Machine relationship end, which represent the relationship
	 * between a DeployedComponent and the Machine that holds it. return Machine
   * 
   */
  public Machine getMachine() {
    java.util.List/* java.util. */ list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", this);
    Object/* java.lang. */ o = null;
    if (list != null && list.size() > 0) {
      o = list.iterator().next();
    }
    return (Machine) o;
  }

  /**
	 * Sets the value of the Machine relationship end, which represent the relationship
	 * between a DeployedComponent and the Machine that holds it.
   * 
   */
  public void setMachine(Machine newValue) {
    // As with setComponent, the link is added, and getMachine reports only the first machine
    // found.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.SoftwareDeployment.ComponentsOnMachine", newValue, this);
  }
  
  // Constructor setting all attributes
  public DeployedComponentImpl(
    com.sap.ip.mmr.IRepository/* com.sap.ip.mmr. */ mmrRepository, 
    String/* java.lang. */ cwmPar_name
    , org.omg.cwm.objectmodel.core.VisibilityKind cwmPar_visibility
    
    , String/* java.lang. */ cwmPar_pathname
  ) {
    // Unlike the setters, this constructor does not change the state, so the object stays
    // STATE_NEW.
    ___repository = mmrRepository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = cwmPar_name;
    __visibility = cwmPar_visibility;
    __pathname = cwmPar_pathname;
    
  }
  
  /**
   * Each value is cut to 20 characters plus "..."; for example a 25-character name shows its first
   * 20 characters followed by "...", and a null value prints as null.
   */
  public String/* java.lang. */ toString() {
    final int maxValueLen = 20;
    String/* java.lang. */ str = ___qualifiedName 
      + "::" + ___mofId + "(";
    
    // ATTR
    Object/* java.lang. */ atrV = refGetValue("name");
    String/* java.lang. */ atrValue;
    if (atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "name='" + atrValue + "'";
    str += ',';
    
    // ATTR
    atrV = refGetValue("visibility");
    if (atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "visibility='" + atrValue + "'";
    str += ',';
    
    // ATTR
    atrV = refGetValue("pathname");
    if (atrV == null) {
      atrValue = null;
    }
    else {
      atrValue = atrV.toString();
    }
    if (atrValue != null && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str = str + "pathname='" + atrValue + "'";
    // A comma also follows the last value, so the text ends with ",)".
    str += ',';
    
    str += ")";
    return str;
  }

  public javax.jmi.reflect.RefObject/* javax.jmi.reflect. */ refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DeployedComponent",false);
  }
  
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // The M1 root package is reported as no package at all.
      if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    // With no enclosing package, or directly in the M1 root, the repository's M1 top-level
    // package is the outermost one.
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // The recursion moves up one package at a time, and a null result from the parent keeps the
    // parent itself as the answer.
    if (rp != null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage(); 
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Gets the persistent rep-id of this object
   * 
   */
  public String/* java.lang. */ refMofId(){
    return ___mofId;
  }

  /**
   * Verifies the constraint of this object and returns a Collection of constraint
   * violations if the parameter deepVerify is set to true, then the constraints of the
   * contained model elements are verified too
   * 
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public com.sap.ip.mmr.IRepository/* com.sap.ip.mmr. */ get___Repository() {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository/* com.sap.ip.mmr. */ repository) {
    ___repository = repository;
  }

  /**
   * Objects are equal if MOF-IDs are equal.
   * 
   */
  public boolean equals(Object/* java.lang. */ other) {
    String/* java.lang. */ otherMofId = null;
    // A bare String is compared as a MOF id, so equals also accepts id strings; a null MOF id here
    // causes a NullPointerException.
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    }
    else if (other instanceof String/* java.lang. */) {
      otherMofId = (String/* java.lang. */) other;
      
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
  
  public void set___State(com.sap.ip.mmr.StateEnum /* com.sap.ip.mmr. */ state) {
    // The resulting state is whatever StateEnum.changeState decides from the current and requested
    // states.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }
  
  public String/* java.lang. */ get___GeneratorVersion() {
    return "1.1.1";
  }

  // Attributes of MOF-class
  public void set___CreatedAt(String/* java.lang. */ createdAt) {
    ___createdAt = createdAt;
  }
  public String/* java.lang. */ get___CreatedAt() {
    return ___createdAt;
  }
  public void set___CreatedBy(String/* java.lang. */ createdBy) {
    ___createdBy = createdBy;
  }
  public String/* java.lang. */ get___CreatedBy() {
    return ___createdBy;
  }
  public void set___LastChangedAt(String/* java.lang. */ lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  public String/* java.lang. */ get___LastChangedAt() {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy(String/* java.lang. */ lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  public String/* java.lang. */ get___LastChangedBy() {
    return ___lastChangedBy;
  }
  public void set___Release(String/* java.lang. */ release) {
    ___release = release;
  }
  public String/* java.lang. */ get___Release() {
    return ___release;
  }
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  public int get___Deprecated() {
    return ___deprecated;
  }
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured /* javax.jmi.reflect. */ feature) {
    ___composite = feature;
  }


  /**
   * Copies the identity, bookkeeping data and attribute values of the given object
   * into this one.
   * 
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    // Identity is copied as well, so afterwards this object equals o; the composite is cleared
    // rather than shared.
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
    // Model attributes are copied only when o is also a DeployedComponent.
    if (o instanceof
      org.omg.cwm.foundation.softwaredeployment.DeployedComponent
    ) {
      __name = ((org.omg.cwm.foundation.softwaredeployment.DeployedComponent) o).getName();
      __visibility = ((org.omg.cwm.foundation.softwaredeployment.DeployedComponent) o).getVisibility();
      __pathname = ((org.omg.cwm.foundation.softwaredeployment.DeployedComponent) o).getPathname();
    }
  }


  public String/* java.lang. */ get___MofId() {
    return ___mofId;
  }

  public void set___MofId(String/* java.lang. */ mofId){
    ___mofId = mofId;
  }

  public String/* java.lang. */ get___QualifiedName() {
    return ___qualifiedName;
  }

  public String/* java.lang. */ get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String/* java.lang. */ qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String/* java.lang.  */qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage/* javax.jmi.reflect. */ immediatePackage) {
    // Storing the M1 root package is turned into null, so refImmediatePackage never returns the
    // root.
    if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    }
    else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  // instantiator chain, outermost instantiator first
  public java.util.List get___ListOfInstantiators() {
    // Each ancestor is inserted at the front, so the list runs outermost first and the direct
    // instantiator ends up last; an object with no instantiator yields an empty list.
    java.util.List/* java.util. */ list = new java.util.ArrayList(1);
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject/* com.sap.ip.mmr.m1layer. */ get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject/* com.sap.ip.mmr.m1layer. */ instantiator) {
    ___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Sets the value of the feature named by the given model element.
   * 
   */
  public void refSetValue(javax.jmi.reflect.RefObject/* javax.jmi.reflect. */ feature, Object/* java.lang. */ value) {
    // do nothing if the feature is not a model element
    if (feature == null || !(feature instanceof javax.jmi.model.ModelElement)) {
      return;
    }
    refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
  }
  
  /**
   * Sets the value of the feature with the given name.
   * 
   */
  public void refSetValue(String/* java.lang. */ featureName, Object/* java.lang. */ value) {
    // set value according to its type
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0) {
      // A value of the wrong type throws ClassCastException before the state is marked changed.
      __name = (String/* java.lang. */) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("visibility") == 0) {
      __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("pathname") == 0) {
      __pathname = (String/* java.lang. */) value;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }
    
    else if (featureName.compareTo("clientDependency") == 0) {
      // A Collection value adds its elements one by one to the association list, a single object
      // is added itself; these branches do not touch the state.
      addValues(getClientDependency(), value);
    }
    else if (featureName.compareTo("constraint") == 0) {
      addValues(getConstraint(), value);
    }
    else if (featureName.compareTo("importer") == 0) {
      addValues(getImporter(), value);
    }
    else if (featureName.compareTo("namespace") == 0) {
      setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    }
    else if (featureName.compareTo("ownedElement") == 0) {
      addValues(getOwnedElement(), value);
    }
    else if (featureName.compareTo("importedElement") == 0) {
      addValues(getImportedElement(), value);
    }
    else if (featureName.compareTo("component") == 0) {
      setComponent((org.omg.cwm.foundation.softwaredeployment.Component) value);
    }
    else if (featureName.compareTo("machine") == 0) {
      setMachine((Machine) value);
    }
    
    
    else {
      // Unknown names are rejected instead of being ignored.
      throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
    }   
  }

  private static void addValues(java.util.Collection target, Object value) {
    if (value instanceof java.util.Collection) {
      target.addAll((java.util.Collection) value);
    } else {
      target.add(value);
    }
  }

  /**
   * Gets the value of the feature named by the given model element.
   * 
   */
  public Object/* java.lang. */ refGetValue(javax.jmi.reflect.RefObject/* javax.jmi.reflect. */ feature) {
    // return null if the feature is not a model element
    if (feature instanceof javax.jmi.model.ModelElement) {
      // A feature that is not a ModelElement returns null rather than throwing an exception.
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }    

  /**
   * Gets the value of the feature with the given name.
   * 
   */
  public Object/* java.lang. */ refGetValue(String/* java.lang. */ featureName) {
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else if (featureName.compareTo("name") == 0) {
      return __name;
    }
    else if (featureName.compareTo("visibility") == 0) {
      return __visibility;
    }
    else if (featureName.compareTo("pathname") == 0) {
      return __pathname;
    }
    
    else if (featureName.compareTo("clientDependency") == 0) {
      return getClientDependency();
    }
    else if (featureName.compareTo("constraint") == 0) {
      return getConstraint();
    }
    else if (featureName.compareTo("importer") == 0) {
      return getImporter();
    }
    else if (featureName.compareTo("namespace") == 0) {
      return getNamespace();
    }
    else if (featureName.compareTo("ownedElement") == 0) {
      return getOwnedElement();
    }
    else if (featureName.compareTo("importedElement") == 0) {
      return getImportedElement();
    }
    else if (featureName.compareTo("component") == 0) {
      return getComponent();
    }
    else if (featureName.compareTo("machine") == 0) {
      return getMachine();
    }
    
    
    
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
  }    

  /**
   * Invokes this object's operation; this class has none, so null is returned.
   * 
   */
  public Object/* java.lang. */ refInvokeOperation(javax.jmi.reflect.RefObject/* javax.jmi.reflect. */ requestedOperation, java.util.List/* java.util. */ args)
     throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Invokes this object's operation; this class has none, so null is returned.
   * 
   */
  public Object/* java.lang. */ refInvokeOperation(String/* java.lang. */ requestedOperation, java.util.List/* java.util. */ args)
     throws javax.jmi.reflect.RefException {
    return null;
  }


  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject/* javax.jmi.reflect. */ objType
  , boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // An exact match compares this object's qualified name against the encoded name of the
    // requested class, while the supertype loop below compares raw qualified names.
    flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass) refMetaObject();
      java.util.Iterator i = mo.allSupertypes().iterator();
      MofClass mcs;
      while (i.hasNext() && !flag) {
        mcs = (MofClass) i.next();
        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  public javax.jmi.reflect.RefClass/* javax.jmi.reflect. */ refClass() {
    javax.jmi.reflect.RefPackage p  = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    String/* java.lang. */ name = ___qualifiedName.substring(n+1);
    // The class name is the text after the last dot of the qualified name; a null immediate
    // package causes a NullPointerException here.
    return p.refClass(name); 
  }

  public javax.jmi.reflect.RefFeatured/* javax.jmi.reflect. */ refImmediateComposite() {
    return ___composite;
  }
  
  public javax.jmi.reflect.RefFeatured/* javax.jmi.reflect. */ refOutermostComposite() {
    return this;
  }
  
  
  // FROM IMMRObject (m1layer)
  public com.sap.ip.mmr.foundation.AssociationsContainer/* com.sap.ip.mmr.foundation. */ get___AssociationsContainer() {
    return null;
  }
	
  // FROM RefObject
  public void refDelete() {
    ___composite = null;
    java.util.List/* java.util. */ list = new java.util.LinkedList();
    java.util.Collection/* java.util. */ c = null;
    java.util.Iterator/* java.util. */ i = null;
    javax.jmi.reflect.RefObject/* javax.jmi.reflect. */ ro = null;
   
    // Owned elements are gathered first so that deleting them cannot disturb the iterator over the
    // live association list.
    c = (java.util.Collection) refGetValue("ownedElement");
    i = c.iterator();
    while (i.hasNext()) { 
      ro = (javax.jmi.reflect.RefObject) i.next();
      if (ro != null) { 
        list.add(ro);
      }
    }
               
    // This object goes last so its own links are removed only after its owned elements are
    // deleted.
    list.add(this); 
     
    i = list.iterator();
    while(i.hasNext()) { 
      ro = (javax.jmi.reflect.RefObject) i.next();
      if (ro != null) {
        if (!ro.equals(this)) {
          // Owned elements are deleted recursively, while this object is skipped to avoid endless
          // recursion.
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    
    // The class lookup needs the immediate package, so it must still resolve at this point.
    javax.jmi.reflect.RefClass rcl = this.refClass();
    
    ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);    
    
  }

  static Class/* java.lang. */ refBaseObjectClass; // caches the looked-up RefBaseObject class
  static Class/* java.lang. */ classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}

package org.omg.cwm.analysis.businessnomenclature;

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
import java.util.Collections;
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
 * Implementation of the M1-class VocabularyElement.
 */
public class VocabularyElementImpl
  implements Serializable, IMMRObject, VocabularyElement
{ 
  
  //
  // Static.
  //
  static final long serialVersionUID = -1981525418L;
  /**
   * The lookup result is cached in refBaseObjectClass, so later reads reuse it. A missing class
   * surfaces as NoClassDefFoundError during class initialisation.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((VocabularyElementImpl.refBaseObjectClass != null) ? VocabularyElementImpl.refBaseObjectClass : (VocabularyElementImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  
  //
  // MMRObject attributes.
  //
  
  protected String ___mofId;
  /**
   * Every instance starts as NEW, including those built by the attribute constructor. As a
   * transient field it is not restored by deserialisation and reads as null afterwards.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1"; 
  /**
   * None of the transient fields are serialised. After deserialisation the repository, meta
   * object, composite, instantiator and package cache are null until they are set again.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;  
  protected transient IMMRObject ___instantiator;
  
  /**
   * Diese Attribute muessen serializable bleiben.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
      
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;

     
  //
  // Attributes for M1-class. 
  //
  private String __name;
  private VisibilityKind __visibility;
  private String __definition;
  private String __example;
  private String __usage;
  

  /**
   * Default constructor.
   */
  public VocabularyElementImpl()
  { 
    super();
  }

   
  /**
   * Constructor.
   * @param repository the repository.
   */
  public VocabularyElementImpl(final IRepository repository)
  { 
    super();
    ___repository = repository;
    // Each repository-bound instance gets a fresh mofid. The default constructor leaves ___mofId
    // null until set___MofId or ___copy assigns it.
    ___mofId = Repository.createMofId();
  }

  
  /**
   * The name of the ModelElement.
   *
   * @return the value for the name attribute. (For multiplicity > 1, a
   * java.util.List must be returned.)
   */
  public String getName() {
    return __name;
  }

  /**
   * Sets the name of the ModelElement.
   *
   * @param newValue the new value of the name attribute.
   */
  public void setName(String newValue) {
     __name = newValue;
     // Every setter requests CHANGED. The resulting state follows StateEnum.changeState.
     set___State(StateEnum.STATE_CHANGED);
  }
  
  /**
   * Visibility of a model element in a namespace
   *
   * @return the value for the visibility attribute. (For multiplicity > 1, a
   * java.util.List must be returned.)
   */
  public VisibilityKind getVisibility() {
    return __visibility;
  }

  /**
   * Sets the Visibility of a model element in a namespace
   *
   * @param newValue the new value of the visibility attribute.
   */
  public void setVisibility(VisibilityKind newValue) {
     __visibility = newValue;
     set___State(StateEnum.STATE_CHANGED);
  }
  
  /**
   * definition of the vocabulary element.
   *
   * @return the value for the definition attribute. (For multiplicity > 1, a
   * java.util.List must be returned.)
   */
  public String getDefinition() {
    return __definition;
  }

  /**
   * Sets the definition of the vocabulary element.
   *
   * @param newValue the new value of the definition attribute.
   */
  public void setDefinition(String newValue) {
     __definition = newValue;
     set___State(StateEnum.STATE_CHANGED);
  }
  
  /**
   * the example of the vocabulary element.
   *
   * @return the value for the example attribute. (For multiplicity > 1, a
   * java.util.List must be returned.)
   */
  public String getExample() {
    return __example;
  }

  /**
   * Sets the example of the vocabulary element.
   *
   * @param newValue the new value of the example attribute.
   */
  public void setExample(String newValue) {
     __example = newValue;
     set___State(StateEnum.STATE_CHANGED);
  }
  
  /**
   * the usage of the vocabulary element.
   *
   * @return the value for the usage attribute. (For multiplicity > 1, a
   * java.util.List must be returned.)
   */
  public String getUsage() {
    return __usage;
  }

  /**
   * Sets the usage of the vocabulary element.
   *
   * @param newValue the new value of the usage attribute.
   */
  public void setUsage(String newValue) {
     __usage = newValue;
     set___State(StateEnum.STATE_CHANGED);
  }
  

  
  //
  // Core package
  //

  
  /**
   * Member of associaiton "DependencyClient" for role "Client".
   * @return Elements with multiplicity: 0..*
   */
  public Collection getClientDependency() {
    // All association queries go through the repository's container with index 1. The returned
    // list is handed out directly as the collection.
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    return (Collection) list;
  }
  
  /**
   * Member of associaiton "ElementConstraint" for role "Element".
   * @return Elements with multiplicity: 0..*
   */
  public Collection getConstraint() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    return (Collection) list;
  }
  
  /**
   * Member of associaiton "ImportedElements" for role "Importer".
   * @return Elements with multiplicity: 0..*
   */
  public Collection getImporter() {
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    return (Collection) list;
  }
  
  /**
   * Member of associaiton "ElementOwnership" for role "Namespace".
   * @return Elements with multiplicity: 0..1
   */
  public Namespace getNamespace() {
    
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    // An empty or null result means the element has no namespace, and null is returned. For 0..1
    // multiplicity, only the first link is used.
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (Namespace) o;
  }
  
  /**
   * Member of associaiton "ElementOwnership" for role "Namespace".
   */
  public void setNamespace(Namespace newValue) {
    // This adds an ElementOwnership link with this object as the first end.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }
  
  //
  // BusinessNomenclatur package attributes
  //
  /**
   * Member of association "VocabularyElementToModelElement" for role "vocabularyElement".
   * @return An unordered collection.
   */
  public Collection getModelElement() {
    // The modelElement role is the second end of this association, unlike the Core queries above,
    // which read the first end.
    List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement", this);
    return (Collection) list;
  }
  
  /**
   * Constructor.
   * Parameters for all modifiable attributes.
   */
  public VocabularyElementImpl(final IRepository repository, final String name, final VisibilityKind visibility, final String definition, final String example, final String usage)

   { 
    super();
    ___repository = repository;
    ___mofId = Repository.createMofId();
    
    // Assigning fields directly, rather than through the setters, leaves the object in state NEW.
    __name = name;
    __visibility = visibility;
    __definition = definition;
    __example = example;
    __usage = usage;
  }

  /**
   * Diagnostic output.
   * @see Object#toString()
   */
  public String toString() {
    final int maxValueLen = 20;
    
    // Output has the form "qualifiedName::mofId(name='…',visibility='…',…,usage='…',)". The comma
    // after the last feature is kept, and a null value prints as 'null'.
    String result = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    Object featureValue = refGetValue("name");
    String displayValue = (featureValue == null) ? null : featureValue.toString();
    // Longer values are cut to maxValueLen characters plus "...". For example, a 25-character name
    // shows its first 20 characters followed by "...".
    if (displayValue != null && displayValue.length() > maxValueLen) {
      displayValue = new StringBuffer().append(displayValue.substring(0, maxValueLen)).append("...").toString();
    }
    result = new StringBuffer().append(result).append("name='").append(displayValue).append("'").toString();
    result = new StringBuffer().append(result).append(',').toString();

    featureValue = refGetValue("visibility");
    displayValue = (featureValue == null) ? null : featureValue.toString();
    if (displayValue != null && displayValue.length() > maxValueLen) {
      displayValue = new StringBuffer().append(displayValue.substring(0, maxValueLen)).append("...").toString();
    }
    result = new StringBuffer().append(result).append("visibility='").append(displayValue).append("'").toString();
    result = new StringBuffer().append(result).append(',').toString();

    featureValue = refGetValue("definition");
    displayValue = (featureValue == null) ? null : featureValue.toString();
    if (displayValue != null && displayValue.length() > maxValueLen) {
      displayValue = new StringBuffer().append(displayValue.substring(0, maxValueLen)).append("...").toString();
    }
    result = new StringBuffer().append(result).append("definition='").append(displayValue).append("'").toString();
    result = new StringBuffer().append(result).append(',').toString();

    featureValue = refGetValue("example");
    displayValue = (featureValue == null) ? null : featureValue.toString();
    if (displayValue != null && displayValue.length() > maxValueLen) {
      displayValue = new StringBuffer().append(displayValue.substring(0, maxValueLen)).append("...").toString();
    }
    result = new StringBuffer().append(result).append("example='").append(displayValue).append("'").toString();
    result = new StringBuffer().append(result).append(',').toString();

    featureValue = refGetValue("usage");
    displayValue = (featureValue == null) ? null : featureValue.toString();
    if (displayValue != null && displayValue.length() > maxValueLen) {
      displayValue = new StringBuffer().append(displayValue.substring(0, maxValueLen)).append("...").toString();
    }
    result = new StringBuffer().append(result).append("usage='").append(displayValue).append("'").toString();
    result = new StringBuffer().append(result).append(',').toString();

    result = new StringBuffer().append(result).append(")").toString();
    
    return result;
  }

  
  //
  // JMI methods.
  //
  
  /**
   * Returns the meta object representing the type of this instance.
   * @return The M2 object for VocabularyElement.
   * @see javax.jmi.reflect.RefBaseObject#refMetaObject()  
   */
  public RefObject refMetaObject() {
  
    // The M2 object is looked up by name on every call and is not cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElement", false);
  }

  /**
   * Returns the package immediately containing this object.
   * @return The immediate package containing this object.
   * @see javax.jmi.reflect.RefObject#refImmediatePackage()  
   */
  public RefPackage refImmediatePackage() {
    
    if (___immediatePackage != null) {
      // The M1 root package counts as "no package", so null is returned for objects placed
      // directly under the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // The package is resolved lazily by its qualified name through the top-level M1 package. It
      // is cached in ___immediatePackage, so later calls skip the lookup.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  
  /**
   * Return outermost package.
   * @return The outermost package.
   * @see javax.jmi.reflect.RefObject#refOutermostPackage()  
   */
  public RefPackage refOutermostPackage() {
    // A null immediate package, or the root, ends the walk at the M1 top-level package of the
    // repository. Otherwise the search continues in the enclosing package.
    RefPackage rp = refImmediatePackage();
    
    // Am TopLevel vorbei?
    if (rp == null) return ___repository.getTopLevelPackageM1();
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    
    // Rekursiv
    if (rp != null && !rp.equals(this)) {
      RefPackage outerPackage = rp.refOutermostPackage();
      // If the enclosing package reports no outer package, it is itself the outermost one.
      if (outerPackage != null) rp = outerPackage;
    }
    return rp;
  }

  
  /**
   * Returns the mofid for this object.
   * @return The mofid of the object. 
   * @see javax.jmi.reflect.RefObject#refMofId()  
   */
  public String refMofId() {
    return ___mofId;
  }

  
  /**
   * Validates this object against its constraints.
   * @return Empty List or violations to constraints
   * @see javax.jmi.reflect.RefObject#refVerifyConstraints(boolean)  
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    
    return v.refVerifyConstraints(this, deepVerify);
  }


  //
  // M1-Layer methods
  //
  
  /**
   * @return the repository
   * @see IMMRObject#get___Repository()
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  
  /**
   * @param repository the repository to set
   * @see IMMRObject#set___Repository(IRepository)
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }
  
  
  /**
   * Two objects are equal if they have the same mofid. A String is
   * compared as a mofid.
   * @see Object#equals(Object)
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // Equality depends only on the mofid, so a plain mofid String compares equal to this object.
    // Any other type compares as null and is never equal.
    return ___mofId.equals(otherMofId);
  }
  
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode() {
    // This is consistent with equals, because both use only ___mofId.
    return ___mofId.hashCode();
  }
  
  
  /**
   * @return true, if the object has been changed.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  
  
  /**
   * @return true, if the object is new.
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  
  
  /**
   * @return The state of the object.
   */
  public StateEnum get___State() {
    return ___state;
  }
  
  
  /**
   * @param state The state to change to. The resulting state is determined by StateEnum.
   */
  public void set___State(StateEnum state) {
    // The new state is not simply assigned. StateEnum.changeState derives it from the current and
    // the requested state, so asking for CHANGED on a NEW object may leave it reported as new.
    this.___state = StateEnum.changeState(___state, state);
  }
  
  
  /**
   * @return The version of the generator.
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  
  
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }
  
  public String get___CreatedAt() {
    return ___createdAt;
  }
  
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }
  
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }
  
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  
  public void set___Release(String release) {
    this.___release = release;
  }
  
  public String get___Release() {
    return ___release;
  }
  
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }
  
  public int get___Deprecated() {
    return ___deprecated;
  }
  
  
  /**
   * @param feature The new parent of the object.
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }
  
  
  /**
   * Copies the MMR attributes and, for a VocabularyElement, the attributes
   * of the M1-class from the given object. The composite is reset.
   * @param o The source object.
   */
  public void ___copy(IMMRObject o) {
    // ___state and ___instantiator are not copied and keep this object's values.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied. The copy starts without a parent even when the source has
    // one.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    
    // The M1 attributes are copied only when the source is a VocabularyElement. For any other
    // type, only the MMR bookkeeping fields are taken over.
    if (o instanceof VocabularyElement) {
      __name = ((VocabularyElement) o).getName();
      __visibility = ((VocabularyElement) o).getVisibility();
      __definition = ((VocabularyElement) o).getDefinition();
      __example = ((VocabularyElement) o).getExample();
      __usage = ((VocabularyElement) o).getUsage();
    }
  }
  
  
  /**
   * @return The mofid
   * @see IMMRObject#get___MofId()
   */
  public String get___MofId() {
    return ___mofId;
  }
  
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * @return The value of qualifiedName
   * @see IMMRObject#get___QualifiedName()
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }
  
  /**
   * @return The value of qualifiedNameImmediatePackage
   * @see IMMRObject#get___QualifiedNameImmediatePackage()
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }
  
  /**
   * @return The value of immediatePackage
   * @see IMMRObject#get___ImmediatePackage()
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  /**
   * @param qualifiedName The new name for qualifiedName
   * @see IMMRObject#set___QualifiedName(String)
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }
  
  
  /**
   * @param qualifiedNameImmediatePackage The new name for qualifiedNameImmediatePackage
   * @see IMMRObject#set___QualifiedNameImmediatePackage(String)
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * @param immediatePackage The new RefPackage for immediatePackage
   * @see IMMRObject#set___ImmediatePackage(RefPackage)
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, matching refImmediatePackage, which reports the root as no
    // package.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  
  /**
   * @return An ordered list of all instantiators. The outermost instantiator
   * is at the beginning of the list, the parent (instantiator) at its end.
   * @see IMMRObject#get___ListOfInstantiators()
   */
  public List get___ListOfInstantiators() {
    // Each further instantiator is inserted at the front. For a chain this→A→B→C, the result is
    // [C, B, A], with the outermost first and the direct instantiator last.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    // The walk stops at the first object without an instantiator. An object created directly
    // returns an empty list.
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return (List) list;
  }

  /**
   * @return The M1-Objects instantiator. Null, if the object isn't created by an instantiator.
   * @see IMMRObject#get___Instantiator()
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * @param instantiator The new parent. This object had been created by the new parent.
   * @see IMMRObject#set___Instantiator(IMMRObject)
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }


  //
  // Helpers.
  //
  
  /**
   * @return Always true.
   * @see IMMRObject#throwsConstraintViolations()
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  private void ___addLinks(String association, Object value, boolean thisFirst) {
    Collection values = (value instanceof Collection) ? (Collection) value : Collections.singletonList(value);
    Iterator it = values.iterator();
    while (it.hasNext()) {
      RefObject other = (RefObject) it.next();
      if (thisFirst) ___repository.getAssociationsContainer(1).refAddLink(association, this, other);
      else ___repository.getAssociationsContainer(1).refAddLink(association, other, this);
    }
  }


  //
  // End Helpers.
  //


  //***************************************************************************
  // JMI Methoden
  //***************************************************************************
  
  /**
   * @see javax.jmi.reflect.RefFeatured#refSetValue(RefObject, Object) 
   */
  public void refSetValue(RefObject feature, Object value) {
    
    // Only ModelElement features are mapped to their names. Any other feature, or null, is
    // silently ignored.
    if (feature != null && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
    
  }
  
  
  /**
   * @see javax.jmi.reflect.RefFeatured#refSetValue(String, Object) 
   */
  public void refSetValue(String featureName, Object value) {
    boolean stateChange=false;
    
    if (featureName == null) {
      // A null feature name is rejected before any comparison. Unknown names raise
      // InvalidCallException below.
      throw new InvalidNameException(featureName);
    } else
    if (featureName.compareTo("name") == 0) {

      __name = (String) value; stateChange=true;
    } else
    if (featureName.compareTo("visibility") == 0) {

      __visibility = (VisibilityKind) value; stateChange=true;
    } else
    if (featureName.compareTo("definition") == 0) {

      __definition = (String) value; stateChange=true;
    } else
    if (featureName.compareTo("example") == 0) {

      __example = (String) value; stateChange=true;
    } else
    if (featureName.compareTo("usage") == 0) {

      __usage = (String) value; stateChange=true;
    } else
    if (featureName.compareTo("clientDependency") == 0) {

      ___addLinks("org.omg.cwm.objectmodel.Core.DependencyClient", value, true);
    } else
    if (featureName.compareTo("constraint") == 0) {

      ___addLinks("org.omg.cwm.objectmodel.Core.ElementConstraint", value, true);
    } else
    if (featureName.compareTo("importer") == 0) {

      ___addLinks("org.omg.cwm.objectmodel.Core.ImportedElements", value, true);
    } else
    if (featureName.compareTo("namespace") == 0) {

      setNamespace((Namespace) value);
    } else
    if (featureName.compareTo("modelElement") == 0) {

      ___addLinks("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement", value, false);
    } else
    throw new InvalidCallException(featureName, null, "refSetValue()");
    
    // Only the five plain attributes mark the object changed. Association features are stored as
    // links in the repository and leave ___state untouched.
    if (stateChange) set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    
  }

  
  /**
   * @see javax.jmi.reflect.RefFeatured#refGetValue(RefObject) 
   */
  public java.lang.Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement yields null instead of an exception.
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }
  
  
  /**
   * @see javax.jmi.reflect.RefFeatured#refGetValue(String) 
   */
  public java.lang.Object refGetValue(String featureName) {
    
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else
    if (featureName.compareTo("name") == 0) {

      return __name;
    } else
    if (featureName.compareTo("visibility") == 0) {

      return __visibility;
    } else
    if (featureName.compareTo("definition") == 0) {

      return __definition;
    } else
    if (featureName.compareTo("example") == 0) {

      return __example;
    } else
    if (featureName.compareTo("usage") == 0) {

      return __usage;
    } else
    if (featureName.compareTo("clientDependency") == 0) {

      return getClientDependency();
    } else
    if (featureName.compareTo("constraint") == 0) {

      return getConstraint();
    } else
    if (featureName.compareTo("importer") == 0) {

      return getImporter();
    } else
    if (featureName.compareTo("namespace") == 0) {

      return getNamespace();
    } else
    if (featureName.compareTo("modelElement") == 0) {

      return getModelElement();
    } else
    throw new InvalidCallException(featureName, null, "refGetValue");
    
  }

  
  /**
   * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(RefObject, List) 
   */
  public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    // No operations are defined for this class, so any invocation returns null.
    return null;
  }

  
  /**
   * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(String, List) 
   */
  public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

   
  /**
   * @see javax.jmi.reflect.RefObject#refIsInstanceOf(RefObject, boolean) 
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {  
    boolean flag = false;
    MofClass mc = (MofClass) objType;
  
    // The stored qualified name is in encoded form, so the meta class name is encoded before the
    // exact-type comparison.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (!flag && considerSubtypes) {
      // die Superklassen durchgehen
      MofClass mo = (MofClass) refMetaObject();
      // With considerSubtypes set, a match on any supertype of this object's own meta class counts
      // as an instance.
      Iterator i = mo.allSupertypes().iterator();
      MofClass mcs = null;
      while (i.hasNext() && !flag) {
        mcs = (MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  
  /**
   * @see javax.jmi.reflect.RefObject#refClass() 
   */
  public RefClass refClass() {  
    // die Klasse im unmittelbaren Paket ueber den einfachen Namen suchen
    RefPackage p = refImmediatePackage();
    // Only the simple name after the last '.' is used. "a.b.VocabularyElement" yields
    // "VocabularyElement". With no dot, lastIndexOf gives -1 and the whole name is kept.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    // This needs a resolvable immediate package. refImmediatePackage returns null for the root
    // package.
    return p.refClass(name);
  }


  /**
   * @return The parent of the object. Null, if there's no parent.
   * @see javax.jmi.reflect.RefObject#refImmediateComposite()  
   */
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }


  /** 
   * @return Always this object.
   * @see javax.jmi.reflect.RefObject#refOutermostComposite()  
   */
  public RefFeatured refOutermostComposite() {
    // The outermost composite is always this object itself, whatever ___composite holds.
    return this;
  }


  /**
   * @return Always null.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }


  /**
   * Deletes this object: removes all its links and removes the
   * instance from its class.
   * @see javax.jmi.reflect.RefObject#refDelete()
   */
  public void refDelete() {

    // Referenzen lösen
    ___composite = null;
    
    // Komponenten rekursiv löschen
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    
    // Each collected object first has its links removed from the repository. This object is not
    // deleted recursively, only unlinked.
    list.add(this);
    i = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject) i.next();
      if (ro != null) {
        if (ro.equals(this) == false) ro.refDelete();
        // Links are removed before the instance leaves its class, so the repository keeps no links
        // to a deleted instance.
        ___repository.removeAllLinksM1(ro);
      }
    }
    
    // Die Instanz aus der Klasse entfernen
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
    
  }


  /**
   * @param className, e.g. com.sap.ip.mmr.m3layer.MofPackageImpl.
   * @return The class for parameter.
   */
  static Class classForName(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is turned into an Error, so callers of classForName need no checked
      // exception handling.
      throw new NoClassDefFoundError(e.getMessage());  
    }
    
  }
  
  static Class refBaseObjectClass;

}

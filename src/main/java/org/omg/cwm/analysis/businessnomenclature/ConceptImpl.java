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

/***************************************************************
 * <p>Title: Concept</p>
 * <p>Description: A concept is the definition of some thought, idea, or symbol.</p>
 *
 **/
public class ConceptImpl
implements Serializable, IMMRObject , Concept {

  /**
   * The logging location is keyed by the RefBaseObject class, which is looked up by name once and
   * cached in the static field.
   */
  protected static final Location ___location = 
    Utilities.getUtilities().getLocation(
     ConceptImpl.refBaseObjectClass!=null?ConceptImpl.refBaseObjectClass:
     (refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")));

  /** serial id */
  static final long serialVersionUID = 1772651656;

  /** unique meta object id (mof id) of this object */
  protected java.lang.String ___mofId;

  /** state of this object */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /** version of the code generator */
  protected final String ___generatorVersion = "1.1.1";

  /** associated repository */
  protected transient IRepository ___repository;

  /** associated meta object */
  protected transient javax.jmi.reflect.RefObject ___metaObject;

  /** feature which composites this object */
  protected transient RefFeatured ___composite = null;

  /** instantiator of this object */
  protected transient IMMRObject ___instantiator;

  /** meta data: objects qualified name */
  protected String ___qualifiedName;

  /** meta data: qualified name of the immediate package containing this object */
  protected String ___qualifiedNameImmediatePackage;

  /** the corresponding immediate package object */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /** attribute  'name' */
  private String __name;

  /** attribute  'visibility' */
  private VisibilityKind __visibility;

  /** attribute  'definition' */
  private String __definition;

  /** attribute  'example' */
  private String __example;

  /** attribute  'usage' */
  private String __usage;

  /** cached class object used for the logging location */
  static Class refBaseObjectClass;



  /**
   * constructor
   * generated
   **/
  public ConceptImpl() {
  }


  /**
   * constructor
   * generated
   *
   * @param repository associated repository
   **/
  public ConceptImpl(IRepository repository) {
    ___repository = repository;
    // Each object built with a repository receives a new mof id; the no-argument constructor
    // leaves the id null.
    ___mofId = Repository.createMofId();

  }


  /**
   * method implementing accessor for attribute name
   * generated
   *
   * @return attribute name
   **/
  public String getName() {
    return __name;
  }


  /**
   * method implementing accessor for attribute name
   * generated
   *
   * @param newValue attribute name
   **/
  public void setName(String newValue) {
    __name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  /**
   * method implementing accessor for attribute visibility
   * generated
   *
   * @return attribute visibility
   **/
  public VisibilityKind getVisibility() {
    return __visibility;
  }


  /**
   * method implementing accessor for attribute visibility
   * generated
   *
   * @param newValue attribute visibility
   **/
  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  /**
   * method implementing accessor for attribute definition
   * generated
   *
   * @return attribute definition
   **/
  public String getDefinition() {
    return __definition;
  }


  /**
   * method implementing accessor for attribute definition
   * generated
   *
   * @param newValue attribute definition
   **/
  public void setDefinition(String newValue) {
    __definition = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  /**
   * method implementing accessor for attribute example
   * generated
   *
   * @return attribute example
   **/
  public String getExample() {
    return __example;
  }


  /**
   * method implementing accessor for attribute example
   * generated
   *
   * @param newValue attribute example
   **/
  public void setExample(String newValue) {
    __example = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  /**
   * method implementing accessor for attribute usage
   * generated
   *
   * @return attribute usage
   **/
  public String getUsage() {
    return __usage;
  }


  /**
   * method implementing accessor for attribute usage
   * generated
   *
   * @param newValue attribute usage
   **/
  public void setUsage(String newValue) {
    __usage = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }


  /**
   * method implementing accessor for composite Dependency
   * generated
   *
   * @return composite Dependency (maybe associated)
   **/
  public java.util.Collection getClientDependency() {
    // Association accessors query the repository each time; nothing is cached on this object.
    return ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
  }


  /**
   * method implementing accessor for composite Constraint
   * generated
   *
   * @return composite Constraint (maybe associated)
   **/
  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
  }


  /**
   * method implementing accessor for composite ElementImport
   * generated
   *
   * @return composite ElementImport (maybe associated)
   **/
  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
  }


  /**
   * method for accessing property
   * generated
   *
   * @return instance of type org.omg.cwm.objectmodel.core.Namespace for property: namespace
   */
  public Namespace getNamespace() {
    // t_org.omg.cwm.objectmodel.core.ElementOwnership: s_org.omg.cwm.analysis.businessnomenclature.Concept: t_org.omg.cwm.objectmodel.core.Namespace
    List list;
    list = ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    // Only the first owner is returned; an empty or null result yields null.
    if(list!=null && list.size()>0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace)o;
  }


  /**
   * method for changing property
   * generated
   *
   * @param newValue instance of type org.omg.cwm.objectmodel.core.Namespace for property: namespace
   */
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // t_org.omg.cwm.objectmodel.core.ElementOwnership: s_org.omg.cwm.analysis.businessnomenclature.Concept: t_org.omg.cwm.objectmodel.core.Namespace
    ___repository.getAssociationsContainer(1)
      .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }


  /**
   * method implementing accessor for composite VocabularyElementToModelElement
   * generated
   *
   * @return composite VocabularyElementToModelElement (maybe associated)
   **/
  public java.util.Collection getModelElement() {
    // m: t_org.omg.cwm.analysis.businessnomenclature.VocabularyElementToModelElement: s_org.omg.cwm.objectmodel.core.ModelElement: t_org.omg.cwm.analysis.businessnomenclature.Concept
    return ___repository.getAssociationsContainer(1)
      .querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.VocabularyElementToModelElement", this);
  }


  /**
   * method for accessing property
   * generated
   *
   * @return instance of type org.omg.cwm.objectmodel.core.Namespace for property: taxonomy
   */
  public org.omg.cwm.objectmodel.core.Namespace getTaxonomy() {
    // t_org.omg.cwm.objectmodel.core.ElementOwnership: s_org.omg.cwm.analysis.businessnomenclature.Concept: t_org.omg.cwm.objectmodel.core.Namespace
    List list;
    // Taxonomy reads the same ElementOwnership association as getNamespace, so both return the
    // first owner found.
    list = ___repository.getAssociationsContainer(1)
      .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    if(list!=null && list.size()>0) {
      o = list.iterator().next();
    }
    return (org.omg.cwm.objectmodel.core.Namespace)o;
  }


  /**
   * method for changing property
   * generated
   *
   * @param newValue instance of type org.omg.cwm.objectmodel.core.Namespace for property: taxonomy
   */
  public void setTaxonomy(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // t_org.omg.cwm.objectmodel.core.ElementOwnership: s_org.omg.cwm.analysis.businessnomenclature.Concept: t_org.omg.cwm.objectmodel.core.Namespace
    ___repository.getAssociationsContainer(1)
      .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }


  /**
   * method implementing accessor for composite RelatedConcepts
   * generated
   *
   * @return composite RelatedConcepts (maybe associated)
   **/
  public java.util.Collection getRelatedConcept() {
    // m: t_org.omg.cwm.analysis.businessnomenclature.RelatedConcepts: s_org.omg.cwm.analysis.businessnomenclature.Concept: t_org.omg.cwm.analysis.businessnomenclature.Concept
    return ___repository.getAssociationsContainer(1)
      .querySecondEnd("org.omg.cwm.analysis.BusinessNomenclature.RelatedConcepts", this);
  }


  /**
   * constructor using all properties including attributes and derived associations from metamodel
   * generated
   *
   * @param repository    associated repository
   * @param name      attribute name
   * @param visibility      attribute visibility
   * @param definition      attribute definition
   * @param example      attribute example
   * @param usage      attribute usage
   **/
  public ConceptImpl(
    IRepository repository,

    String name,

    VisibilityKind visibility,

    String definition,

    String example,

    String usage
  )
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();

    // Values given to this constructor do not change the state, so the object stays STATE_NEW.
    __name = name;
    __visibility = visibility;
    __definition = definition;
    __example = example;
    __usage = usage;
  }


  /**
   * Write a string representation of this object. For debugging there only.
   * @return a string representation of this object.
   **/
  public String toString() {
    final int maxValueLen = 20;

    // Unset metadata shows up as the text "null" in this string.
    String str = ___qualifiedName+"::"+___mofId+"(";

    Object atrV;
    String atrValue;

    atrV = refGetValue("name");

    if(atrV==null)
      atrValue = null;
    else atrValue = atrV.toString();
    // Values longer than 20 characters are cut, e.g. a 25-character name prints its first 20
    // followed by "...".
    if(atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0, maxValueLen)+"...";

    str += "name='"+atrValue+"'";
    str += ',';

    atrV = refGetValue("visibility");

    if(atrV==null)
      atrValue = null;
    else atrValue = atrV.toString();
    if(atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0, maxValueLen)+"...";

    str += "visibility='"+atrValue+"'";
    str += ',';

    atrV = refGetValue("definition");

    if(atrV==null)
      atrValue = null;
    else atrValue = atrV.toString();
    if(atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0, maxValueLen)+"...";

    str += "definition='"+atrValue+"'";
    str += ',';

    atrV = refGetValue("example");

    if(atrV==null)
      atrValue = null;
    else atrValue = atrV.toString();
    if(atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0, maxValueLen)+"...";

    str += "example='"+atrValue+"'";
    str += ',';

    atrV = refGetValue("usage");

    if(atrV==null)
      atrValue = null;
    else atrValue = atrV.toString();
    if(atrValue!=null && atrValue.length()>maxValueLen) atrValue = atrValue.substring(0, maxValueLen)+"...";

    str += "usage='"+atrValue+"'";
    str += ',';

    str += ")";
    return str;
  }





  /**
   * Get the RefObject representing this object's meta object
   * @return meta object
   **/
  public javax.jmi.reflect.RefObject refMetaObject() {
    return  ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Concept", false);
  }


  /**
   * package containing this object
   * @return the immediate package which contains this object
   **/
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package that is the root package is reported as null, so the root never shows up as
    // a containing package.
    if(___immediatePackage!=null) {
      // the root package counts as no package
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().
        refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }


  /**
   * outermost package containing this object
   * @return the outermost package
   **/
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // With no containing package, or only the root package, the M1 top-level package of the
    // repository is returned.
    RefPackage rp = refImmediatePackage();
    if(rp==null) return ___repository.getTopLevelPackageM1();
    else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    // Otherwise the search is handed on to the package, and its own outermost package is used
    // whenever that lookup returns a non-null value.
    if(rp!=null && rp.equals(this) == false) {
      RefPackage rp_ = rp.refOutermostPackage();
      if(rp_!=null) rp = rp_;
    }
    return rp;
  }


  /**
   * Get the unique mof id
   * @return the unique mof id
   **/
  public String refMofId() {
    return ___mofId;
  }


  /**
   * Verify constraints of an object
   * @param deepVerify true means all objects in the outermost package will be verified.
   * @return list of constraint violation or number of objects verified
   **/
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints((javax.jmi.reflect.RefObject) this, deepVerify);
  }


  /**
   * Get the repository which manages this object
   * @return repository
   **/
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }


  /**
   * Set the repository which manages this object
   * @param repository access to repository
   **/
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }


  /**
   * Equals
   * Returns true if the other parameter equals this
   * @param other the object to be compared
   * return  true if the specified object is equal to this object
   **/
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if(other instanceof String) {
      otherMofId = (String) other;
    } 
    // Equality rests only on the mof id: another repository object with the same id, or a String
    // equal to the id, counts as equal; any other type compares against null and is unequal. A
    // null mof id, as left by the no-argument constructor, throws NullPointerException.
    return ___mofId.equals(otherMofId);
  }


  /**
   * Hash code of this object
   * @return hash code
   **/
  public int hashCode()
  {
    // The hash uses the same mof id as equals, so the two stay consistent and this method also
    // fails while the id is null.
    return ___mofId.hashCode();
  }


  /**
   * Check if the state of this object is changed
   * @return true if object's state changed
   **/
  public boolean is___Changed() {
    return ___state==StateEnum.STATE_CHANGED;
  }


  /**
   * Check if this object is new
   * @return true if the object is in state new
   **/
  public boolean is___New() {
    return ___state==StateEnum.STATE_NEW;
  }


  /**
   * Get the state of this object
   * @return the state of this object
   **/
  public StateEnum get___State() {
    return ___state;
  }


  /**
   * Set the state of this object
   * @param state the new state of this object
   **/
  public void set___State(StateEnum state) {
    // The new state is combined with the current one by StateEnum.changeState and is not simply
    // assigned, so a request for STATE_CHANGED need not overwrite STATE_NEW.
    ___state = StateEnum.changeState(___state, state);
  }


  /**
   * get the version of the generated java code
   * @return generator version
   **/
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }


  /**
   * create time
   **/
  protected String ___createdAt;

  /**
   * create time
   * @param createdAt current date and time
   **/
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }


  /**
   * create time
   * @return the date and time when this object was created
   **/
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * create user
   **/
  protected String ___createdBy;

  /**
   * create user
   * @param createdBy creator
   **/
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }


  /**
   * create user
   * @return the creator user
   **/
  public String get___CreatedBy() {
    return ___createdBy;
  }


  /**
   * timestamp of last change
   **/
  protected String ___lastChangedAt;

  /**
   * timestamp of last change
   * @param lastChangedAt the date and time when this object was changed the last time
   **/
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }


  /**
   * timestamp of last change
   * @return the date and time when this object was changed the last time
   **/
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * last changed by user
   **/
  protected String ___lastChangedBy;

  /**
   * last changed by user
   * @param lastChangedBy the name of the user which changed this object the last time
   **/
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }


  /**
   * last changed user
   * @return the name of the user which changed this object the last time
   **/
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }


  /**
   * release version within lifecycle of objects
   **/
  protected String ___release;

  /**
   * release version within lifecycle of objects
   * @param release the release
   **/
  public void set___Release(String release) {
    ___release = release;
  }


  /**
   * release version within lifecycle of objects
   * @return the release
   **/
  public String get___Release() {
    return ___release;
  }


  /**
   * deprecation from release to lifecycle version
   **/
  protected int ___deprecated;

  /**
   * deprecation from release to lifecycle version
   * @param deprecated the release which deprecates this object
   **/
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }


  /**
   * deprecation from release to lifecycle version
   * @return the release which deprecates this object
   **/
  public int get___Deprecated() {
    return ___deprecated;
  }


  /**
   * set feature which composites this object
   * @param feature feature composites this object
   **/
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite = feature;
  }


  /**
   * method implementing copy assignment
   * @param o object with properties to be copied to this object
   **/
  public void ___copy(IMMRObject o) {
    // Copying the mof id makes this object equal to the source under equals and hashCode.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is never copied; the copy starts without a containing feature.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    // Concept attributes are copied only when the source is a Concept; otherwise they keep their
    // previous values.
    if(o instanceof Concept) {
      __name = ((Concept) o).getName();
      __visibility = ((Concept) o).getVisibility();
      __definition = ((Concept) o).getDefinition();
      __example = ((Concept) o).getExample();
      __usage = ((Concept) o).getUsage();
    }
  }


  /**
   * get unique mof id
   * @return mofId
   **/
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * set unique mof id
   * @param mofId mof id
   **/
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }


  /**
   * meta data: get qualified name
   * @return qualified name
   **/
  public String get___QualifiedName() {
    return ___qualifiedName;
  }


  /**
   * meta data: get qualified name of the immediate package containing this object 
   * @return qualified name of the immediate package
   **/
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }


  /**
   * meta data: get the corresponding immediate package object
   * @return the corresponding immediate package object
   **/
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }


  /**
   * meta data: set qualified name
   * @param qualifiedName qualified name
   **/
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }


  /**
   * meta data: set qualified name of the immediate package containing this object
   * @param qualifiedNameImmediatePackage qualified name of the immediate package
   *
   **/
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }


  /**
   * meta data: set the corresponding immediate package object
   * @param immediatePackage the corresponding immediate package object
   **/
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // A package passed in as root is stored as null, the same rule refImmediatePackage applies.
    if(immediatePackage!=null) {
      // test for root and reset if root
      if(((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
        return;
      }
    }
    ___immediatePackage = immediatePackage;
  }


  /**
   * get list of instantiators
   * @return the list of all instantiators of this object, top level first
   **/
  public List get___ListOfInstantiators() {
    ArrayList list = new  ArrayList(1);
    IMMRObject parent;

    // The chain is walked from the direct instantiator upward, and each further parent goes in at
    // index 0, so the top level ends first; e.g. parent P of grandparent G gives [G, P]. A cycle
    // in the chain never ends the loop.
    for(parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator()) {
      if(list.size()==0) {
        list.add(parent);
      }
      else list.add(0, parent);
    }
    return list;
  }


  /**
   * get instantiator of this object
   * @return the object which instantiated this object, e.g. a class creates an instance of a type
   **/
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }


  /**
   * set instantiator of this object
   * @param instantiator object which has instantiated this object
   **/
  public void set___Instantiator (IMMRObject instantiator) {
    ___instantiator = instantiator;
  }



  /**
   * throws verfication errors (true) or handles them internally (false)
   * @return true if verification errors will be raised by exceptions or handled internally 
   **/
  public boolean throwsConstraintViolations() {
    return true;
  }


  /**
   * Set the attribute value by model element
   * @param feature model element of the property
   * @param value attribute value
   * @throws javax.jmi.reflect.InvalidCallException
   **/
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
    // A feature given as a plain RefObject that is not a ModelElement is ignored without any
    // error.
    if(feature==null) return;
    if(feature instanceof ModelElement) refSetValue(((ModelElement) feature).getName(), value);
  }


  /**
   * Set the value by attribute name
   * @param featureName name of the property
   * @param value attribute value
   * @throws javax.jmi.reflect.InvalidCallException
   **/
  public void refSetValue(String featureName, Object value) {
    // The lookup is by exact, case-sensitive name; an unknown name throws InvalidCallException.
    if(featureName == null) throw new InvalidNameException(featureName);
    if(featureName.compareTo("name")==0) {
      // A value of the wrong type throws ClassCastException before the state is marked as changed.
      __name = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("visibility")==0) {
      __visibility = (VisibilityKind) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("definition")==0) {
      __definition = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("example")==0) {
      __example = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("usage")==0) {
      __usage = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if(featureName.compareTo("clientDependency")==0) {
      // Multi-valued association features add each element of the value to the live link list,
      // which adds a link for it, and do not change the object state.
      getClientDependency().addAll((java.util.Collection) value);
    }
    else if(featureName.compareTo("constraint")==0) {
      getConstraint().addAll((java.util.Collection) value);
    }
    else if(featureName.compareTo("importer")==0) {
      getImporter().addAll((java.util.Collection) value);
    }
    else if(featureName.compareTo("namespace")==0) {
      // Namespace and taxonomy both add a link in the ElementOwnership association.
      setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
    }
    else if(featureName.compareTo("modelElement")==0) {
      getModelElement().addAll((java.util.Collection) value);
    }
    else if(featureName.compareTo("taxonomy")==0) {
      setTaxonomy((org.omg.cwm.objectmodel.core.Namespace) value);
    }
    else if(featureName.compareTo("relatedConcept")==0) {
      getRelatedConcept().addAll((java.util.Collection) value);
    }
    else throw new InvalidCallException(featureName, null, "refSetValue()");
  }


  /**
   * Get the value of property
   * @param feature model element representing a property
   * @return the value for the specified property
   * @throws javax.jmi.reflect.InvalidNameException if the property is not known or repository or element has been deleted
   **/
  public Object refGetValue(javax.jmi.reflect.RefObject feature) {
   
    // A null feature, or one that is not a ModelElement, gives null rather than an exception.
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }


  /**
   * getValue
   * @param featureName the name of the property
   * @return the value of the property identified by the given delegate object
   * @throws javax.jmi.reflect.InvalidNameException
   **/
  public Object refGetValue(String featureName) {
    if(featureName == null) throw new InvalidNameException(featureName);
    // Names are matched exactly; an unknown name throws InvalidCallException and a null name
    // throws InvalidNameException.
    if(featureName.compareTo("name")==0) return __name;
    else if(featureName.compareTo("visibility")==0) return __visibility;
    else if(featureName.compareTo("definition")==0) return __definition;
    else if(featureName.compareTo("example")==0) return __example;
    else if(featureName.compareTo("usage")==0) return __usage;
    else if(featureName.compareTo("clientDependency")==0) return (Object) getClientDependency();
    else if(featureName.compareTo("constraint")==0) return (Object) getConstraint();
    else if(featureName.compareTo("importer")==0) return (Object) getImporter();
    else if(featureName.compareTo("namespace")==0) return (Object) getNamespace();
    else if(featureName.compareTo("modelElement")==0) return (Object) getModelElement();
    else if(featureName.compareTo("taxonomy")==0) return (Object) getTaxonomy();
    else if(featureName.compareTo("relatedConcept")==0) return (Object) getRelatedConcept();
    else throw new  InvalidCallException(featureName, null, "refGetValue");
  }


  /**
   * Invokes operation described by
   * @param requestedOperation is the model element describing the operation
   * @param args operation arguments
   * @return result of the operation
   * @throws javax.jmi.reflect.MethodNotFoundException
   * @throws javax.jmi.reflect.InvalidNameException
   * @throws javax.jmi.reflect.InvalidCallException
   * @throws javax.jmi.reflect.InvalidParameterValueException
   * @throws javax.jmi.reflect.InvalidObjectException
   **/
  public Object refInvokeOperation(
    javax.jmi.reflect.RefObject requestedOperation,
    List args)
    throws RefException
  {
    return null;
  }


  /**
   * Invokes operation described by
   * @param requestedOperation is the name describing the operation
   * @param args operation arguments
   * @return result of the operation
   * @throws javax.jmi.reflect.MethodNotFoundException
   * @throws javax.jmi.reflect.InvalidNameException
   * @throws javax.jmi.reflect.InvalidCallException
   * @throws javax.jmi.reflect.InvalidParameterValueException
   * @throws javax.jmi.reflect.InvalidObjectException
   **/
  public Object refInvokeOperation(String requestedOperation, List args)
    throws javax.jmi.reflect.RefException
  {
    return null;
  }


  /**
   * Check if this instance is of a type given by
   * @param objType type reference by a concrete property
   * @param considerSubtypes if set true property types of subtypes will also be considered
   * @return true if the object is a instance of the type given by the property
   * @throws javax.jmi.reflect.InvalidCallException if the given property is not a instance of RefClass
   **/
  public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass) objType;

    // Exact match compares this object's stored, encoded qualified name against the encoded
    // qualified name of the requested type, so both sides must use the same encoding or the check
    // fails for every type.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()))==0;
    // A direct match, or a caller that asked for the exact type only, ends the check here without
    // touching the meta object or its supertypes.
    if(flag || !considerSubtypes) return flag;

    // check super types
    java.util.Iterator i;
    MofClass mo;
    MofClass mcs;
    mo = (MofClass) refMetaObject();
    // The loop stops at the first supertype whose qualified name matches; these names are compared
    // unencoded, unlike the exact match above.
    for(i=mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
      mcs = (MofClass) i.next();
      flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
    }
    return flag;
  }


  /**
   * The implementation has to return the RefClass which provides a factory for instances of this object
   * @return RefClass factory for this object to get an instance
   **/
  public RefClass refClass() {
    // The factory is looked up by the last segment of the qualified name, e.g. "a.b.Concept" gives
    // "Concept"; a name without a dot is used whole, since lastIndexOf returns -1 and the
    // substring starts at 0.
    RefPackage p = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    // A null immediate package, as returned for objects in the root package, makes this call throw
    // a NullPointerException.
    return p.refClass(name);
  }


  /**
   * Get the feature which is containing this object
   * @return feature which is containing this object
   **/
  public RefFeatured refImmediateComposite() {
    return ___composite;
  }


  /**
   * Get the object which is the outermost container of this object
   * @return the object which is the outermost container
   **/
  public RefFeatured refOutermostComposite() {
    return this;
  }


  /**
   * Return the AssociationsContainer which contains all links of this object
   * @return the AssociationsContainer containing all links of this object
   **/
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }


  /**
   * This delete this object
   **/
  public void refDelete() {
    // The composite reference is dropped first so the deleted object no longer reports a
    // container.
    ___composite = null;
    RefObject ro = null;
    Iterator i = null;
    List list = new LinkedList();
    Collection c = null;

    // remove all links of this object
    list.add(this);
    // The list only ever holds this object, so the loop runs once and takes the first branch,
    // removing all of this object's links from the repository.
    for(i=list.iterator(); i.hasNext();) {
      ro = (RefObject) i.next();      
      if(ro==null) continue;

      if(ro.equals(this)) {
        ___repository.removeAllLinksM1(ro);
      }
      else {
        ro.refDelete();
        ___repository.removeAllLinksM1(ro);
      }
    }

    // remove this instance from its class
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }


  // resolves a class by name, used for the logging location
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
    	// A missing class surfaces as an Error during class initialisation and not as a checked
    	// exception.
    	throw new NoClassDefFoundError(e.getMessage());
    }
  }


}    // end class

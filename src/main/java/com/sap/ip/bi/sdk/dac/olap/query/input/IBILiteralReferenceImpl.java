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

/**
 * The class represents an IBILiteralReference
 * <p>Hierarchy:
 * <ul>
 * <li>IBILiteralReference
 * </ul>
 * <br>concrete class
 *
 */
public class IBILiteralReferenceImpl implements Serializable, IMMRObject, IBILiteralReference {
  static final long serialVersionUID = -906403316L;

  /**
   * Location for trace file
   *
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(IBILiteralReferenceImpl.refBaseObjectClass == null 
          ? IBILiteralReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
          : IBILiteralReferenceImpl.refBaseObjectClass);

  /**
   * The mofId of this object.
   * 
   */
  protected String ___mofId;

  /**
   * Contains the actual state of the object
   *
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
   * Contains a <code>String</code> representing the generator version.
   *
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The <code>repository</code> has access to the
   * underlying MOF server.
   * 
   */
  protected transient IRepository ___repository;

  /**
   * Contains the meta class of the class represented
   *          by this impl class.
   */
  protected transient RefObject ___metaObject;

  /**
   * Contains the immediate composite object or <code>null</code> if composite is not set or the
   * item itself is a composite.
   */
  protected transient RefFeatured ___composite = null;

  /**
   * Contains the reference to the object which is creating this object
   * or <code>null</code> if this object is in context of repository.
   */
  protected transient IMMRObject ___instantiator;

  /**
   * Contains the time when this object was created.
   */
  protected String ___createdAt;

  /**
   * Contains the user name of the creator of this object.
   */
  protected String ___createdBy;

  /**
   * Contains the time when this object was changed.
   */
  protected String ___lastChangedAt;

  /**
   * Contains the user name of the last changer of this object.
   */
  protected String ___lastChangedBy;

  /**
   * Contains the software release of this object.
   */
  protected String ___release;

  /**
   * Flag if this object is deprecated.
   */
  protected int ___deprecated;

  /**
   * The complete qualified name of this class.
   * 
   */
  protected String ___qualifiedName;

  /**
   * The complete qualified name of the immediate package.
   * 
   */
  protected String ___qualifiedNameImmediatePackage;

  /**
   * Contains the immediate package object or <code>null</code>.
   */
  protected transient RefPackage ___immediatePackage = null;

  
 

  private String __id;
  private String __label;
  private String __description;
  private Object __constant;

  /**
   * Constructor used by the officlient, this constructor has to
   * be used to create new instances of this type
   */
  public IBILiteralReferenceImpl() {
	  
	  
	  
	  
  }

  /**
   * Creates an instance bound to the given repository with a freshly created mofId.
   *
   * @param repository the repository
   */
  public IBILiteralReferenceImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  /**
   * Returns the value of the attribute id for this object.
   *
   * @return the value of the attribute id.
   */
  public String getId() {
    return this.__id;
  }

  /**
   * Changes the attribute id for this object.
   *
   * @param newValue the new value
   */
  public void setId(String newValue) {
    this.__id = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Returns the value of the attribute label for this object.
   *
   * @return the value of the attribute label.
   */
  public String getLabel() {
    return this.__label;
  }

  /**
   * Changes the attribute label for this object.
   *
   * @param newValue the new value
   */
  public void setLabel(String newValue) {
    this.__label = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Returns the value of the attribute description for this object.
   *
   * @return the value of the attribute description.
   */
  public String getDescription() {
    return this.__description;
  }

  /**
   * Changes the attribute description for this object.
   *
   * @param newValue the new value
   */
  public void setDescription(String newValue) {
    this.__description = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Returns the value of the attribute constant for this object.
   *
   * @return the value of the attribute constant.
   */
  public Object getConstant() {
    return this.__constant;
  }

  /**
   * Changes the attribute constant for this object.
   *
   * @param newValue the new value
   */
  public void setConstant(Object newValue) {
    this.__constant = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  /**
   * Constructor used by the officlient, this constructor has to
   * be used to create new instances of this type initialized with attribute values
   *
   * @param repository the repository
   * @param id the attribute id.
   * @param label the attribute label.
   * @param description the attribute description.
   * @param constant the attribute constant.
   */
  public IBILiteralReferenceImpl(IRepository repository, String id, String label, String description, Object constant) {
    // Unlike the setters, this constructor does not call set___State, so the object stays in
    // STATE_NEW even though it is given attribute values.
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__constant = constant;
  }

  /**
   * This method returns a string representation of this MDR object.
   * This string representation contains:
   * <ul>
   * <li>the qualified name of the class.
   * <li>the mofId of the object</li>
   * <li>a list of all attributes with their names and values, enclosed by parentheses.
   * Values longer than 20 characters are truncated.</li>
   * </ul>
   *
   * @return a string representation of this MDR object
   */
  public String toString() {
    int maxValueLen = 20;

    // If the qualified name was never set, this part of the output begins with the text null.
    String str = ___qualifiedName + "::" + ___mofId + "(";

    Object atrV;
    String atrValue;

    // Attribute values are read through refGetValue instead of the fields, so toString follows the
    // reflective name mapping and shows exactly the four attributes it knows.
    atrV = this.refGetValue("id");
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null  && atrValue.length() > maxValueLen) {
      // Values longer than maxValueLen are cut and marked. With a limit of 20, a 25-character
      // value prints as its first 20 characters followed by "...". A null value prints as null
      // without quotes being dropped.
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "id='" + atrValue + "'" ;
    str = str + ',' ;
    atrV = this.refGetValue("label");
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null  && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "label='" + atrValue + "'" ;
    str = str + ',' ;
    atrV = this.refGetValue("description");
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null  && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "description='" + atrValue + "'" ;
    str = str + ',' ;
    atrV = this.refGetValue("constant");
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null  && atrValue.length() > maxValueLen) {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str = str + "constant='" + atrValue + "'" ;

    str = str + ")";
    return str;
  }

  /**
   * Returns the RefObject of the IBILiteralReference instance (the MMR meta class).
   *
   * @return the MMR meta class
   */
  public RefObject refMetaObject() {
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference", false);
  }

  /**
   * Returns the refPackage object of the corresponding class.
   *
   * @return corresponding refPackage
   */
  public RefPackage refImmediatePackage() {
    // A cached package is returned as it is, except that the M1 root package is reported as null.
    // When nothing is cached, the package is looked up by its qualified name and cached, and is
    // left null if the name is absent or names the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * Returns the topmost refPackage object or this object if no immediate refPackage object was found.
   *
   * @return the topmost refPackage object
   */
  public RefPackage refOutermostPackage() {
    RefPackage pkg = refImmediatePackage();
    // When there is no enclosing package, this object is returned cast to RefPackage. That cast
    // throws ClassCastException unless the runtime object also implements RefPackage.
    if (pkg == null) {
      return (RefPackage) this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) pkg).get___QualifiedName())) {
      return (RefPackage) this;
    }
    // At this point pkg is never null. The equality guard stops the call from recursing into this
    // object itself. If the outer lookup returns null, the immediate package is kept.
    if (pkg != null && (!((RefBaseObject) pkg).equals(this))) {
      RefPackage outer = ((RefBaseObject) pkg).refOutermostPackage();
      if (outer != null) {
        pkg = outer;
      }
    }
    return pkg;
  }

  /**
   * Returns the mofId of an object.
   *
   * @return the mofId of the object.
   */
  public String refMofId() {
    return this.___mofId;
  }

  /**
   * Returns a collection with all the constraint violations for this instance.
   *
   * @param deepVerify if it is true a deep verification will be done, false would mean to do only a
   *        shallow verification
   *
   * @return the collection with all constraint violations for the instance.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Returns the repository of the object.
   *
   * @return the repository of this object
   */
  public IRepository get___Repository() {
    return this.___repository;
  }

  /**
   * Sets the repository with the given value.
   *
   * @param repository the new repository
   */
  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * This method returns true if the given object has the same mofId as this object,
   * or the given <code>String</code> equals the mofId of this object; false otherwise.
   * 
   * @param _other the mofId of the object or another MDR object (can be <code>null</code>)
   *          
   * @return true if the mofIds match
   */
  public boolean equals(Object _other) {
    String otherMofId = null;
    if (_other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) _other).refMofId();
    } else if (_other instanceof String) {
      otherMofId = (String) _other;
    }
    // Throws NullPointerException when this object has no mofId, as happens after the no-argument
    // constructor. Any argument that is neither a RefBaseObject nor a String compares against null
    // and yields false.
    return this.___mofId.equals(otherMofId);
  }

  /**
   * This method returns the hash code for this instance.
   *
   * @return hash code for this object.
   */
  public int hashCode() {
    // Matches equals, since both depend only on the mofId. Changing the mofId while the object
    // sits in a hash-based collection leaves it filed under the old hash and makes it unreachable
    // there.
    return this.___mofId.hashCode();
  }

  /**
   * Returns true if this object was changed, false
   * otherwise.
   * 
   * @return true if this object was changed
   */
  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  /**
   * Returns true if this object is new, false otherwise.
   * 
   * @return true if this object is new
   */
  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }

  /**
   * Returns the state of this object.
   * 
   * @return the state of this object
   */
  public StateEnum get___State() {
    return this.___state;
  }

  /**
   * Sets a new state for this object.
   * 
   * @param state the new state
   */
  public void set___State(StateEnum state) {
    // The new state goes through StateEnum.changeState together with the current state instead of
    // being assigned directly, so asking for STATE_CHANGED does not by itself fix the result.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * Returns the version of the generator.
   * 
   * @return the version of the generator
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
   * Set created time.
   * 
   * @param createdAt the time when the instance was created
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * Returns the created time of the object.
   * 
   * @return the time when the instance was created
   */
  public String get___CreatedAt() {
    return this.___createdAt;
  }

  /**
   * Set created by.
   * 
   * @param createdBy the user who created the instance
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * Returns the created by of the object.
   * 
   * @return the user who created the instance
   */
  public String get___CreatedBy() {
    return this.___createdBy;
  }

  /**
   * Set last changed time.
   * 
   * @param lastChangedAt the time when the instance was changed
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * Returns the last changed time of the object.
   * 
   * @return the time when the instance was last changed
   */
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  /**
   * Set last changed by.
   * 
   * @param lastChangedBy the user who last changed the instance
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * Returns the last changed by of the object.
   * 
   * @return the user who last changed the instance
   */
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
   * Set release.
   * 
   * @param release the release number
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * Returns the release of the object.
   * 
   * @return the release number of software
   */
  public String get___Release() {
    return this.___release;
  }

  /**
   * Set deprecated.
   * 
   * @param deprecated the deprecation flag
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * Status of deprecation of the object.
   * 
   * @return the deprecation flag of the instance
   */
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
   * Sets the composite of this object.
   *
   * @param composite sets the composite of this object
   */
  public void set___ImmediateComposite(RefFeatured composite) {
    this.___composite = composite;
  }
  
  /**
   * Copies the internal state of the source object.
   * 
   * @param source the object which internal state should be copied. Must never be <code>null</code>
   */
  public void ___copy(IMMRObject source) {
    // The mofId is copied too, so afterwards this object equals the source and has the same hash
    // code.
    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    // The composite is deliberately not taken from the source, so the copy starts without a
    // composite owner.
    this.___composite = null;
    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();
    // Attribute values are copied only when the source is of this type. For any other source they
    // keep their previous values.
    if (source instanceof IBILiteralReference) {
      this.__id = ((IBILiteralReference) source).getId();
      this.__label = ((IBILiteralReference) source).getLabel();
      this.__description = ((IBILiteralReference) source).getDescription();
      this.__constant = ((IBILiteralReference) source).getConstant();

    }
  }

  /**
   * Returns the MofId for the object.
   * 
   * @return the mofid for this object
   */
  public String get___MofId() {
    return this.___mofId;
  }

  /**
   * Sets the MofId for the object.
   * 
   * @param mofId the mofId for this object
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * Returns the qualified name of the object.
   * 
   * @return the qualified name of the object.
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  /**
   * Returns the qualified name of the immediate package of the object.
   * 
   * @return the qualified name of the immediate package of the object.
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  /**
   * Returns the immediate package of the object.
   * 
   * @return the immediate package of the object.
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  /**
   * Sets the qualified name of the object.
   * 
   * @param qualifiedName the qualified name of the object.
   */
  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * Sets the qualified name of the immediate package of the object.
   * 
   * @param qualifiedNameImmediatePackage the qualified name of the immediate package of the object.
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Sets the immediate package of the object; the M1 root package is stored as <code>null</code>.
   * 
   * @param immediatePackage the immediate package of the object.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, which keeps this field consistent with what
    // refImmediatePackage reports for the root. Throws NullPointerException if a non-null package
    // has no qualified name.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Builds the chain of instantiators with the outermost first and the direct instantiator last,
   * for example [outer, middle, direct]. The result is empty when no instantiator is set. The loop
   * does not stop if the instantiator chain forms a cycle.
   */
  public List get___ListOfInstantiators() {
    List list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
   * Returns the instantiator of this instance. This is the object which has created this instance directly.
   * It may be the repository or is an enclosing object.
   * 
   * @return the instantiator. It is <code>null</code>, if the instance was not constructed.
   */
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  /**
   * Sets the instantiator of this instance.
   * 
   * @param instantiator the object which instantiates this object
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /**
   * returns <code>true</code> if instances of this type throw constraint exceptions, otherwise <code>false</code>.
   * 
   * @return throwsConstraintViolations
   */
  public boolean throwsConstraintViolations() {
  	return false;
  }

  /**
   * Sets a new entry for a <code>RefObject</code> with the given value.
   *
   * @param feature the feature (refObject)
   * @param value the new value
   */
  public void refSetValue(RefObject feature, Object value) {
    // A null feature, or one that is not a ModelElement, is ignored silently. The name-based
    // overload below instead throws for an unknown name.
    if (feature == null || !(feature instanceof ModelElement)) {
      return;
    } else {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * Sets the entry with the given featureName to the given value.
   *
   * @param featureName the feature name
   * @param value the new value
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      // A null name is reported as InvalidNameException, and any name other than the four
      // attributes as InvalidCallException. Passing a value of the wrong type for id, label or
      // description throws ClassCastException before the state is changed.
      throw new InvalidNameException(featureName);
    }
    if (featureName.compareTo("id") == 0) {
      this.__id = (String) value;
    this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("label") == 0) {
      this.__label = (String) value;
    this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("description") == 0) {
      this.__description = (String) value;
    this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("constant") == 0) {
      // The constant attribute takes any Object with no cast.
      this.__constant = value;
    this.set___State(StateEnum.STATE_CHANGED);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }
  }

  /**
   * Retrieves the value of the given feature (refObject).
   *
   * @param feature the feature (refObject)
   *
   * @return value of the feature
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    // Non-ModelElement features give null, so a caller cannot tell this case apart from an
    // attribute whose value is null.
    return null;
  }

  /**
   * Retrieves the value of the given feature name.
   *
   * @param featureName the name of the given feature
   *
   * @return value of the feature
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    if (featureName.compareTo("id") == 0) {
      return this.__id;

    }

    if (featureName.compareTo("label") == 0) {
      return this.__label;

    }

    if (featureName.compareTo("description") == 0) {
      return this.__description;

    }

    if (featureName.compareTo("constant") == 0) {
      return this.__constant;

    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Each object (instance of a class, association or package) has a set of operations
   * that can be performed on the instance. These operations have a signature which is
   * described by the Operation class in the UML Reflection package. An operation can
   * be requested on an object using the refInvokeOperation method in the Reflective
   * Model. It operates similarly to the getter and setter methods: it retrieves the
   * Operation object for an object and invokes the operation passing a list of
   * arguments.
   *
   * This operation needs the requestedOperation as a RefObject.
   *
   * @param requestedOperation the Operation description (an Operation object) for
   *        the operation being requested
   * @param args the List of arguments to be passed to the operation
   *
   * @return the result of the operation
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    //There are currently no operations to be called.
    return null;
  }

  /**
   * Each object (instance of a class, association or package) has a set of operations
   * that can be performed on the instance. These operations have a signature which is
   * described by the Operation class in the UML Reflection package. An operation can
   * be requested on an object using the refInvokeOperation method in the Reflective
   * Model. It operates similarly to the getter and setter methods: it retrieves the
   * Operation object for an object and invokes the operation passing a list of
   * arguments.
   *
   * This operation needs requestedOperation as a String (the name of the operation).
   *
   * @param requestedOperation the name of the Operation description (an Operation object)
   *        for the operation being requested
   * @param args the List of arguments to be passed to the operation
   *
   * @return the result of the operation
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    //There are currently no operations to be called.
    return null;
  }

  /**
   * Checks whether this object is an instance of the type represented by the given Class.
   * If the flag for subtypes is set to false, only the metaclass represented by the Class
   * itself is considered; if the flag is set to true, the supertypes of this object's
   * metaclass are checked as well.
   *
   * @param objType the query is made for the metaclass represented by the Class
   * @param considerSubtypes true  - any of the observed metaclass' subtype is allowed, false - only observed metaclass
   *
   * @return true if the object corresponds to the class requested, false otherwise
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    // check the type MofClass with the qualified name of the type requested.
    MofClass metaClass = (MofClass) objType;
    // Throws ClassCastException if objType is not a MofClass, and NullPointerException if this
    // object's qualified name is unset. The exact match compares against the encoded qualified
    // name, while the supertype loop below compares the names without encoding.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) metaClass).getQualifiedName())) == 0;
    // check the subtypes
    if (!flag && considerSubtypes) {
      // check the supertypes of this class
      MofClass metaObject = (MofClass) this.refMetaObject();
      // check if any of these supertypes is the class provided
      Iterator iterator = ((GeneralizableElement) metaObject).allSupertypes().iterator();
      // Stops at the first supertype that matches. The search walks every supertype of the
      // metaclass, not only the direct ones.
      while (iterator.hasNext() && !flag) {
        MofClass supertype = (MofClass) iterator.next();
        flag = flag = ((ModelElement) metaClass).getQualifiedName().equals(((ModelElement) supertype).getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Returns the refClass object of the given instance.
   *
   * @return corresponding refClass
   */
  public RefClass refClass() {
    // Requires the immediate package to be found. For a root-level or unset package this is null,
    // and the call below throws NullPointerException. The class name is the part of the qualified
    // name after the last dot, or the whole name if it has no dot.
    RefPackage pkg = refImmediatePackage();
    int lastDot = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(lastDot + 1);

    return pkg.refClass(name);
  }

  /**
   * Returns the Immediate Composite Object. Returns null
   * if composite is null or if the item itself is the composite.
   *
   * @return the immediate composite object.
   */
  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  /**
   * Returns the Outermost Composite Object, which is always this object.
   *
   * @return this object.
   */
  public RefFeatured refOutermostComposite() {
    return this;
  }

  /**
   * Gets the associations container of an objects to provide fast
   * removal of links if it is delete.
   * 
   * @return associations container
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Delete an object from MDR.
   */
  public void refDelete() {
    //Break a possibly existing composite relationship first
    ___composite = null;
    List list = new LinkedList();
    Collection collection = null;
    Iterator iterator = null;
    RefObject element = null;
    // The list only ever holds this object, so the loop runs once and skips the recursive
    // refDelete. Its effect is to remove all M1 links of this object.
    list.add(this);
    for (iterator = list.iterator(); iterator.hasNext();) {
      element = (RefObject) iterator.next();
      if (element != null) {
        if (!((RefBaseObject) element).equals(this)) {
          element.refDelete();
        }
        //processing links of the current object
        ((IRepositoryM1) ___repository).removeAllLinksM1(element);
      }
    }
    // The instance is removed from its class only after its links are removed. This step goes
    // through refClass, so it has the same package precondition as that method.
    RefClass refClassObj = this.refClass();
    ((IRefClass) refClassObj).deleteInstance(this);
  
   
   }

  
  /**
   * Method throws NoClassDefFoundError instead of CNFE if reflective className cannot be loaded.
   *
   * @param className the name of class which must be loaded
   *
   * @return the Class object of the given class name
   */
  static Class loadClass(String className) {
    try {
      // Only ClassNotFoundException is converted to NoClassDefFoundError, which lets the failure
      // escape the static initializer as an Error.
      return java.lang.Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cached class object of javax.jmi.reflect.RefBaseObject
   */
  static Class refBaseObjectClass;

  
  
  
  
  
 }

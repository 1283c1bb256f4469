package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
    Implementation class of the RefClass interface UniqueConstraintClass
**/
public class UniqueConstraintClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.resource.relational.UniqueConstraintClass {
  /**for serialization*/
  static final long serialVersionUID = 592058026L;

  /** Logging location */
  protected final static Location ___location = Utilities.getUtilities().getLocation(
  		UniqueConstraintClassImpl.refBaseObjectClass==null ?
  		(UniqueConstraintClassImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) :
  		UniqueConstraintClassImpl.refBaseObjectClass);
  
  // the unique mofId
  protected String ___mofId;
  // the state of the object
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  // the generator version
  protected final String ___generatorVersion = "1.1.1";
  // the reference to the repository to which this object belongs to
  protected transient IRepository ___repository;
  // the meta object associated to this instance
  protected transient RefObject ___metaObject;
  // the parent in the aggregation
  protected transient RefFeatured ___composite = null;
  // instantiator
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  //-----------------------------------------------------------------------------
  // internal attribute variables
  //-----------------------------------------------------------------------------
  // the creation date as string
  protected String ___createdAt;
  // the user, who created the object
  protected String ___createdBy;
  // the date of the last change as string
  protected String ___lastChangedAt;
  // the last user who changed somehing in this object
  protected String ___lastChangedBy;
  // the release of the object
  protected String ___release;
  // the deperated flag
  protected int ___deprecated;

  // qualified name
  protected String ___qualifiedName;
  // qualified name of package in which this class resides
  protected String ___qualifiedNameImmediatePackage;
  // reference to package
  protected transient RefPackage ___immediatePackage = null;

  // repository unique instances 
  protected transient List ___refInstances = new LinkedList();

  // cached class object used for the logging location
  static Class refBaseObjectClass;
  /** 
         * Default constructor 
         */
  public UniqueConstraintClassImpl() {}
  /**
         * Default creation method
         */
  public UniqueConstraintClassImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
    // Each instance created through the repository gets a fresh mof ID. The no-argument
    // constructor leaves the ID and repository null.
    ___mofId = Repository.createMofId();
  }
  /**
         * Creates a void instance of UniqueConstraint
       * @exception JmiException if class is abstract
         */
  public org.omg.cwm.resource.relational.UniqueConstraint createUniqueConstraint() {
    return (org.omg.cwm.resource.relational.UniqueConstraint) refCreateInstance(null);
  }
  /**
         * Creates an instance of UniqueConstraint
       * @exception javax.jmi.reflect.JmiException if class is abstract
       */
  public org.omg.cwm.resource.relational.UniqueConstraint createUniqueConstraint(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.resource.relational.enumerations.DeferrabilityType deferrability) {
    // The argument order name, visibility, deferrability is positional and is passed through
    // unchanged to the instantiator.
    java.util.ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(deferrability);
    return (org.omg.cwm.resource.relational.UniqueConstraint) refCreateInstance(___list);
  }
  //-----------------------------------------------------------------------------
  // class specific attribute
  //-----------------------------------------------------------------------------
  private boolean isSingleton() {
    return false;
  }
  //-----------------------------------------------------------------------------
  // class specific attribute
  //-----------------------------------------------------------------------------
  private boolean isAbstract() {
    return false;
  }
  public java.lang.String toString() {
    return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  /** 
         * Obtains the meta object associated to this instance
       * @return the M2 RefObject for this instance
         */
  public javax.jmi.reflect.RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.UniqueConstraint", false);
  }
  /** 
         * Retrieves the immediate package of this object
       * @return the immediate parent package of this object
         */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // The package reference is resolved lazily from the stored qualified name on first use, then
    // cached. The root package "MOF_PACKAGE_M1_ROOT" is never returned and is reported as null.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      // When the stored name is null or names the root, nothing is resolved and null is returned.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        //retrieve the immediate package and set it
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }
  /** 
         * Retrieves the outermost package of this object
       * @return the outermost parent package of this object
         */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // With no enclosing package the repository's M1 top-level package is outermost.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // This recurses into the parent package. If that call returns null, the immediate package
    // itself is kept as the answer.
    if (rp != null && rp.equals(this) == false) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }
  /**
     * Retrieves the mof unique ID of this object
     * @return the mof ID of this object
     */
  public java.lang.String refMofId() {
    return ___mofId;
  }
  /** 
     * Retrieves all constraints 
     * @param deepVerify is a boolean, which says whether the constraints
     * in all nested objects should also be checked.
     * @return the result of the verifier
     */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  /** 
     * Retrieves the repository associated of this object 
     */
  public IRepository get___Repository() {
    return ___repository;
  }
  /** 
     * Sets the repository associated of this object 
     */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }
  /** 
     * Compares to other objects
     */
  public boolean equals(Object other) {
    // Two objects are equal when their mof IDs match. The other side may be any RefBaseObject or a
    // plain mof ID String, so equals is not symmetric with String.equals. ___mofId must be
    // non-null, which is not the case after the no-argument constructor until an ID is set.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else {
      if (other instanceof String) {
        otherMofId = (String) other;
      }
    }
    // we compare directly the mof IDs
    return ___mofId.equals(otherMofId);
  }
  /** 
     * Calculate the hash code based on the mof ID
     */
  public int hashCode() {
    // This is consistent with equals, since both depend only on the mof ID.
    return ___mofId.hashCode();
  }
  /**
         * Test if our object has been marked as changed
       * @return true only if the object has changed
       */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  /**
         * Test if our object has been marked as new
       * @return true only if the object is new
       */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  /**
     * Retrieves the current state
     */
  public StateEnum get___State() {
    return this.___state;
  }
  /**
     * Changes the current state
     */
  public void set___State(StateEnum state) {
    // The new state is whatever StateEnum.changeState derives from the current state and the
    // request, so it may differ from the value passed in.
    ___state = StateEnum.changeState(___state, state);
  }
  /**
     * Retrieves the generator version
     */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  //-----------------------------------------------------------------------------
  // getter and setter for internal attributes
  //-----------------------------------------------------------------------------
  /**
     * internal attribute setter/getter methods
     */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  public String get___CreatedAt() {
    return ___createdAt;
  }
  //-----------------------------------------------------------------------------
  // getter and setter for internal attributes
  //-----------------------------------------------------------------------------
  /**
     * internal attribute setter/getter methods
     */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  public String get___CreatedBy() {
    return ___createdBy;
  }
  //-----------------------------------------------------------------------------
  // getter and setter for internal attributes
  //-----------------------------------------------------------------------------
  /**
     * internal attribute setter/getter methods
     */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  //-----------------------------------------------------------------------------
  // getter and setter for internal attributes
  //-----------------------------------------------------------------------------
  /**
     * internal attribute setter/getter methods
     */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  //-----------------------------------------------------------------------------
  // getter and setter for internal attributes
  //-----------------------------------------------------------------------------
  /**
     * internal attribute setter/getter methods
     */
  public void set___Release(String release) {
    ___release = release;
  }
  public String get___Release() {
    return ___release;
  }
  //-----------------------------------------------------------------------------
  // getter and setter for internal attributes
  //-----------------------------------------------------------------------------
  /**
     * internal attribute setter/getter methods
     */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  public int get___Deprecated() {
    return ___deprecated;
  }
  /** 
         * Sets the immediate composite (parent) of this object
       */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }
  /** 
         * Copies this object 
       */
  public void ___copy(IMMRObject o) {
    // The copy shares identity with the source, since it takes the same mof ID and so compares
    // equal to it. The composite parent is reset rather than copied, and the instantiator is not
    // copied.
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

    if (o instanceof org.omg.cwm.resource.relational.UniqueConstraint) {
    }
  }
  /**
         * Returns the unique id of the object
       */
  public java.lang.String get___MofId() {
    return ___mofId;
  }
  /**
         * Changes the unique id of the object
       */
  public void set___MofId(java.lang.String mofId) {
    ___mofId = mofId;
  }
  /**
       * Retrieves the joined qualified name (dot separated)
       */
  public java.lang.String get___QualifiedName() {
    return this.___qualifiedName;
  }
  /**
       * Retrieves the attribute quqlified name of the immediate parent 
       */
  public java.lang.String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }
  /**
       * Retrieves the reference to the immediate parent of this object
       */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
  /**
       * Changes the qualified name of the object
       */
  public void set___QualifiedName(java.lang.String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  /**
       * Changes the qualified name of the immediate parent
       */
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /** (for implemented interface)
       * Changes the reference to the immediate parent
       */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    // A reference to the root package is stored as null, matching what refImmediatePackage reports
    // for the root.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }
  /**
         * Get a list of instantiators
       * @return List
       */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // This walks up the instantiator chain and inserts each parent at the front. The result runs
    // from the outermost instantiator to the direct one, for example [root, ..., direct]. If the
    // object has no instantiator, the list is empty.
    for (IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }
    return list;
  }
  /** (for implemented interface)
       * Retrieves the instantiator of this object
       */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  /** (for implemented interface)
       * Changes the instantiator
       */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  /**
     * if true, creation throws constraints
     */
  public boolean throwsConstraintViolations() {
    return true;
  }
  /**
         * Sets the value of the specified structural feature.
       * Does nothing if feature is not a ModelElement.
       */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    if (feature != null) {
      if (feature instanceof javax.jmi.model.ModelElement) {
        refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
      }
    }
  }
  /**
         * Sets the value of the specified structural feature.
       * @exception InvalidNameException if feature is <code>null</code>.
       * @exception InvalidCallException otherwise.
       */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    // Every feature name fails. A null name raises InvalidNameException, and any other name raises
    // InvalidCallException, because this class has no settable features.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }
  /**
         * getter for operation parameters and association ends, and the
       *  values of structural features such as attributes.
       * @return <code>null</code> if feature is not a ModelElement.
       */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject  feature) {
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
    }
    return null;
  }
  /**
         * getter for operation parameters and association ends, and the
       *  values of structural features such as attributes.
       * @exception InvalidNameException if featureName is <code>null</code>.
       * @exception InvalidCallException otherwise.
       */
  public java.lang.Object refGetValue(java.lang.String featureName) {
    // Reading values is unsupported in the same way: a null name raises InvalidNameException and
    // any other name raises InvalidCallException.
    if (featureName == null) {
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  /** (for implemented interface)
         * Operations are not supported; always returns <code>null</code>.
      * @throws javax.jmi.reflect.RefException
      */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    Object returnValue = null;

    return returnValue;
  }

  /** (for implemented interface)
         * Operations are not supported; always returns <code>null</code>.
      * @throws javax.jmi.reflect.RefException
      */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    Object returnValue = null;

    return returnValue;
  }
  /**
        Copies at most the first three constructor arguments into a new list.
       */
  private List correctConstructorArgs(List args) {
    // A null list stays null, so the create call is made with no arguments. Elements past the
    // third are dropped. A list of four items yields a list of three.
    if (args == null)
      return null;

    List list = new LinkedList();
    Object o = null;

    Iterator i = args.iterator();
    if (i.hasNext()) {
      o = i.next();
      // A null first argument is kept as a null entry, so the positions of the following arguments
      // are unchanged.
      if (o == null) {
        // we have to cast here
        list.add((Object) null);
      } else {
        list.add(o);
      }
    }

    // look for second parameter
    if (i.hasNext()) {
      list.add(i.next());
    }

    // look for third parameter
    if (i.hasNext()) {
      list.add(i.next());
    }

    return list;
  }


  /**
         * Creates an instance of the type represented by this class.
       * @param args Arguments passed to the constructor of the newly created object.
       * @return RefObject The newly created instance.
       */
  public RefObject refCreateInstance(List args) {
    // isAbstract and isSingleton both return false, so for this class neither guard ever throws.
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && ___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }

    Object o = null;

    try {
      // The instantiator receives the trimmed copy of at most three arguments. The MMRObject
      // fallback below receives the caller's list as given, which may be longer or null.
      List list = correctConstructorArgs(args);

      o = (RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      // A null result from the instantiator is not an error here. The call falls back to a generic
      // MMRObject, so the null check after the try only fires if that fallback also yields null.
      if (o == null) {
        o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
      }
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {
      throw
        new com.sap.ip.mmr.foundation.CreateException(
          "2601",
          new Object[] {
            this.getClass().getName(),
            e.toString(), });
    }
    // The failure message lists each argument as " i: [type] = value". String arguments are cut to
    // 30 characters plus " ... ", so a 45-character name is shown as its first 30 characters. An
    // empty string is shown as is.
    if (o == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        for (Iterator iter = args.iterator(); iter.hasNext();) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String) arg).length();
            if (len > 30)
              len = 30;
            if (len > 0) {
              arg = (new StringBuffer()).append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }
          // This line calls arg.getClass() with no null check, so a null argument in the list
          // raises NullPointerException here rather than a CreateException.
          stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw
        new com.sap.ip.mmr.foundation.CreateException(
          "2601",
          new Object[] {
            this.getClass().getName(),
            stra, });
    }

    // special M1 object branch
    {
      // The new M1 object takes this class's qualified name and package as its context, and this
      // class as its instantiator. get___ListOfInstantiators later walks that instantiator chain.
      if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
        ((IMMRObject) o).set___Instantiator(this);
        // set the context to this
        ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
        ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());

      }
    }

    // keep it here
    ___refInstances.add(o);

    // put it also in the repository
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);

    return (RefObject) o;
  }

  /**
         * Returns the instances of the type represented by this class and
       * that type's subtypes.
       * @return  Collection An unmodifiable collection that
       * contains all instances of the type represented by this class and subtypes thereof.
       * The return type for this method is the declared collection element type,
       * but the actual collection element type is the corresponding RefObject.
       */
  public java.util.Collection refAllOfType() {
    // This gathers the instances of this type and of every subtype by looking up the M1 class for
    // each one under the top-level package. The metaobject's own entry is added to the subtype
    // collection it was given.
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext();) {
      ModelElement ge = (ModelElement) iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return java.util.Collections.unmodifiableCollection(l);
  }
  /**
         * Returns the instances of the type represented by this class.
       * @return  Collection An unmodifiable collection that
       * contains all instances of the type represented by this class.
       * The return type for this method is the declared collection element type,
       * but the actual collection element type is the corresponding RefObject.
       */
  public java.util.Collection refAllOfClass() {
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }
  /**
         * Creates an instance of the specified structure type or of one of its subtypes.
       * @param struct The meta structure type of the structure class instance to be created.
       * @param params The parameters that are passed to the constructor function of the structure class.
       * @return RefStruct The newly created struct instance.
       * @exception InvalidCallException if struct is not a Classifier.
       */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
    } else {
      throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
  }
  /**
         * Creates an instance of the specified structure type or of one of its subtypes.
       * @param structName The name of the meta structure type of the structure class instance to be created.
       * @param params The parameters that are passed to the constructor function of the structure class.
       * @return RefStruct The newly created struct instance.
       */
  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name with no '.' after its first character is qualified with this class's qualified name.
    // A name that starts with '.' is also qualified, because indexOf returns 0 for it.
    if (structName.indexOf('.') <= 0) {
      sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }
  /**
         * Gets the enum literal specified by name in an enumeration type or one of its subtypes.
       * @param object Refers to the meta enum type of the enum instance.
       * @param name The name of the enum literal.
       * @return The enumeration literal instance of the specified enumeration type or of one of its subtypes.
       */
  public javax.jmi.reflect.RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
    } else {
      // When the object is not an EnumerationType, its metaobject's name is used as the enum name.
      // If the metaobject is null or not a ModelElement, the result is null.
      RefObject mo = object.refMetaObject();
      if (mo != null) {
        if (mo instanceof javax.jmi.model.ModelElement) {
          String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
          return refGetEnum(nameEnum, name);
        }
      }
    }
    return null;
  }
  /**
         * Gets the enum literal specified by name in an enumeration type or one of its subtypes.
       * @param enumName The name of the meta enum type of the enum instance.
       * @param name The name of the enum literal.
       * @return The enumeration literal instance of the specified enumeration type or of one of its subtypes.
       */
  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // Every call builds a new enum literal under this class's qualified name and inserts it into
    // the repository, so repeated lookups insert repeatedly.
    RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  /** 
     * This class has no associations container; always returns <code>null</code>.
     */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  /**
        Deletes the instance of a certain class
       */
  public void deleteInstance(RefBaseObject rbo) {

    //we do remove it also in the repository
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);

    // The object is removed from the repository first, then from the local list. The list removal
    // uses equals, so it matches by mof ID.
    ___refInstances.remove(rbo);
  }
  /**
        Deletes all instances of a class
       */
  public void deleteInstances() {
    // This deletes from the repository through a read-only view of the local list, then clears
    // that list. The order matters because clearing first would pass an empty collection to the
    // repository.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * A missing class is turned into NoClassDefFoundError, so a failure here surfaces as an Error
   * during class initialization.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

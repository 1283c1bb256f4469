package org.omg.cwm.management.warehouseprocess.events;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ExternalEventClassImpl implements Serializable, IMMRObject, IRefClass, ExternalEventClass {
  //----------------------------------------------------------------------------
  static final long serialVersionUID = -759309559L;

  /**
   * Cached Class instance of javax.jmi.reflect.RefBaseObject, loaded on demand
   */
  static java.lang.Class refBaseObjectClass;

  /**
   * The Class for RefBaseObject is cached in the static field as a side effect, because this
   * initializer runs before any other use of it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

  
  /**
   * The MofId of the object
   */
  protected String ___mofId;
  /**
   * The state of the modified element (e.g. unchanged, added, deleted, changed)
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /**
   * The Version of the MMR Code Genrerator
   */
  protected final String ___generatorVersion = "1.1.1"; 
  /**
   * The Repository the RefObject belongs to
   */
  protected transient IRepository ___repository;
  /**
   * The MetaObject of the RefObject
   */
  protected transient RefObject ___metaObject;
  /**
   * The first composite parent of the RefObject
   */
  protected transient RefFeatured ___composite = null;
  /**
   * The instantiator instance of this object
   */
  protected transient IMMRObject ___instantiator;
  /**
   * The timestamp the object has been created
   */
  protected String ___createdAt;
  /**
   * The name of the person/application creating the object
   */
  protected String ___createdBy;
  /**
   * The timestamp the object has been lastly changed
   */
  protected String ___lastChangedAt;
  /**
   * The name of the person/application lastly changing the object
   */
  protected String ___lastChangedBy;
  /**
   * Release the object belongs to
   */
  protected String ___release;
  /**
   * Life time status of the object
   */
  protected int ___deprecated;
  /**
   * The fullQualifiedName of the object
   */
  protected String ___qualifiedName;
  /**
   * The fullQualifiedName of the immediate package of the object
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * The immediate package of the object
   */
  protected transient RefPackage  ___immediatePackage = null;
  /**
   * list of refClass instances
   */
  protected transient List ___refInstances = new java.util.LinkedList();
  /**
   * This constructor creates a RefObject with the default MMR state.
   * This constructor does not assign a MofId to the object!!
   */
  public ExternalEventClassImpl() {
    super();
  }
  /**
   * This constructor creates the class proxy and assigns a new MofId to it.
   * @param repository the MMR Repository the class proxy belongs to
   */
  public ExternalEventClassImpl(IRepository repository) {
    super();
    this.___repository = repository;
    // Only this constructor assigns a MofId, and equals and hashCode require one.
    this.___mofId = Repository.createMofId();
  }
  //----------------------------------------------------------------------------
  // Implementation of the M2 operation createExternalEvent()
  //----------------------------------------------------------------------------
  /**
   * The operation creates an instance of ExternalEvent.
   * @return ExternalEvent the new instance.
   */
  public ExternalEvent createExternalEvent() { 
	return (ExternalEvent) refCreateInstance(null);
  }
  /**
   * The operation creates an instance of ExternalEvent.
   * @return ExternalEvent the new instance.
   */
  public ExternalEvent createExternalEvent(java.lang.String name, VisibilityKind visibility, java.lang.String description) { 
  	// The order name, visibility, description is positional; correctConstructorArgs and the
  	// instantiator read the arguments by position.
  	java.util.ArrayList ___list = new java.util.ArrayList(3);
  	___list.add(name);
	___list.add(visibility);
	___list.add(description);
	return (ExternalEvent) refCreateInstance(___list);
  }
  /**
   * Flag indicating, that the MOF class is singleton
   * 
   */
  private boolean isSingleton() {
     return false;
  }
  /**
   * Flag indicating, that the MOF class is abstract
   * 
   */
  private boolean isAbstract() {
     return false;
  }
  /**
   * The method returns a text describing the object.
   * @return the qualified name and the MofId of the object
   */
  public String toString() { 
  	return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }
	
  /**
   * Method overloads the method of interface RefBaseObject.
   * Function returns the RefObject metaObject
   * org.omg.cwm.management.WarehouseProcess.Events.ExternalEvent
   */
  public RefObject refMetaObject() {
    // The lookup by qualified M2 name is repeated on every call; the ___metaObject field is not
    // used for caching.
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.ExternalEvent", false);
  } 
  
  //----------------------------------------------------------------------------
  // Implementation of RefObject functions 
  //----------------------------------------------------------------------------
  /**
   * Method overloads the method of interface RefObject.
   * Returns null, when the immediate package is the top level package.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() { 
    if (this.___immediatePackage != null) {
      // A cached root package is reported as null, yet the field stays set, so the lookup below is
      // not repeated.
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }
  /**
   * Method overloads the method of interface RefObject.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() { 
    // When there is no enclosing package or it is the root, the M1 top-level package is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return this.___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }
    // The walk delegates upward to the enclosing package and keeps rp if that package answers
    // null.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if(rp_ != null) rp = rp_;
    }
    return rp;
  }
  /**
   * Method overloads the method of interface RefObject.
   * Returns the mof id of this object.
   */
  public java.lang.String refMofId() { 
    return this.___mofId;
  }
  /**
   * Method overwrites the function of interface RefObject
   * 
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify) { 
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this,deepVerify);
  }
  //----------------------------------------------------------------------------
  // Implementation of internal MMR functions of interface IRefObject
  //----------------------------------------------------------------------------
  /**
   * Method implements the method of interface IRefObject.
   */
  public IRepository get___Repository() {
    return this.___repository;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___Repository(IRepository repository) { 
    this.___repository = repository;
  }
  /**
   * @see java.lang.Object#equals(Object)
   */
   public boolean equals(Object other) { 
      // Equality is by MofId only, and a plain String holding the MofId also counts as equal. The
      // relation is therefore not symmetric with String.equals. A null ___mofId, as after the
      // no-arg constructor, throws NullPointerException here and in hashCode.
      String otherMofId = null;
      if(other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if(other instanceof String) {
         otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
   }
   /**
    * @see java.lang.Object#hashCode()
    */
   public int hashCode() {
      return ___mofId.hashCode();
   }
  /**
   * Method is true, if the object has been changed after last access of the database.
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  /**
   * Method is true, if the object is a new created object
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public StateEnum get___State() {
    return this.___state;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___State(StateEnum state) {
    // The new state is combined with the current one by StateEnum.changeState, not simply
    // assigned, so a request may leave the state different from the argument.
    ___state = StateEnum.changeState(___state,state);
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___GeneratorVersion() { 
    return this.___generatorVersion;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___CreatedAt(java.lang.String createdAt) { 
    this.___createdAt = createdAt;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___CreatedAt() { 
    return this.___createdAt;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___CreatedBy(java.lang.String createdBy) { 
    this.___createdBy = createdBy;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___CreatedBy() { 
    return this.___createdBy;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___LastChangedAt(java.lang.String lastChangedAt) { 
    this.___lastChangedAt = lastChangedAt;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___LastChangedAt() { 
    return this.___lastChangedAt;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___LastChangedBy(java.lang.String lastChangedBy) { 
    this.___lastChangedBy = lastChangedBy;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___LastChangedBy() { 
    return this.___lastChangedBy;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___Release(java.lang.String release) { 
    this.___release = release;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___Release() { 
    return this.___release;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___Deprecated(int deprecated) { 
    this.___deprecated = deprecated;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public int get___Deprecated() { 
    return this.___deprecated;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___ImmediateComposite(RefFeatured feature) { 
    this.___composite = feature;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void ___copy(IMMRObject source) {
    // The composite is reset, not copied. The instantiator and the instance list are left
    // untouched, so the copy keeps its own.
    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();
    if (source instanceof ExternalEvent) {
    }
  }
  /**
   * Method implements the method of interface IRefObject.
   * Get the mofId of this Object.
   */
  public java.lang.String get___MofId() { 
    return this.___mofId;
  }
  /**
   * Method implements the method of interface IRefObject.
   * Set the mofId of this Object. This method must only be called by the repository for package proxies or by MMR internally for other objects.
   */
  public void set___MofId(String mofId) { 
    this.___mofId = mofId;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___QualifiedName() {
    return this.___qualifiedName;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.lang.String get___QualifiedNameImmediatePackage() { 
    return this.___qualifiedNameImmediatePackage;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___QualifiedName(java.lang.String qualifiedName) { 
    this.___qualifiedName = qualifiedName;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) { 
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * Method implements the method of interface IRefObject.
   * The top level package is stored as null.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null, matching refImmediatePackage, which treats null as the
    // top level.
    if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public java.util.List get___ListOfInstantiators() {
    // Instantiators are collected from the nearest outward, and each later one is inserted at the
    // front. The result runs outermost first and ends with this object's direct instantiator. It
    // is empty when there is none.
    ArrayList list = new java.util.ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if(list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0,parent);   	   	
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }
  /**
   * Method implements the method of interface IRefObject.
   */
  public void set___Instantiator(IMMRObject instantiator) { 
    this.___instantiator = instantiator;
  }
  /**
   * This method returns the constraint behaviour of the class.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }
  //----------------------------------------------------------------------------
  // Implementation of RefClass functions of interface RefClass
  //----------------------------------------------------------------------------
  /**
   * Implementation of the JMI reflective interface method refsetValue(RefObject, Object).
   * This method sets a new value in a feature of the object, denoted by the feature's model element.
   * @param feature MOF model element of the feature to be set 
   * @param value value to be set in the feature
   * @see javax.jmi.reflect.RefFeatured#refSetValue(RefObject, Object)
   */
  public void refSetValue(RefObject feature, Object value) { 
  	// A feature that is not a ModelElement is ignored silently instead of raising an error.
  	if ((feature != null) && (feature instanceof ModelElement)) {
  		ModelElement me = (ModelElement)feature;
  		refSetValue(me.getName(),value);
  	}
  }
  /**
   * Implementation of the JMI reflective interface method refsetValue(String, Object).
   * This class proxy has no settable features.
   * @param featureName name of the feature
   * @param value value to be set in the feature
   * @exception InvalidNameException if the feature name is null
   * @exception InvalidCallException otherwise
   * @see javax.jmi.reflect.RefFeatured#refSetValue(String, Object)
   */
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
     // A null name gives InvalidNameException; any other name gives InvalidCallException, because
     // this proxy has no features. The same rule holds for refGetValue.
     if (featureName == null) {
       throw new InvalidNameException(featureName);
     }
     throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  /**
   * Implementation of the JMI reflective interface method refGetValue(RefObject feature).
   * This method retrieves the value of a feature of the current object, denoted by the feature's model element.
   * @param feature MOF model element 
   * @return the value of the feature, or null if feature is no model element
   * @see javax.jmi.reflect.RefFeatured#refGetValue(RefObject)
   */
  public Object refGetValue(RefObject feature) {
  	if (feature instanceof ModelElement)
  		return refGetValue(((ModelElement)feature).getName());
  	return null;
  }
  /**
   * Implementation of the JMI reflective interface method refGetValue(String feature).
   * This class proxy has no readable features.
   * @param featureName name of a feature of this object
   * @exception InvalidNameException if the feature name is null
   * @exception InvalidCallException otherwise
   * @see javax.jmi.reflect.RefFeatured#refGetValue(String)
   */
  public Object refGetValue(String featureName) {
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }
  /**
   * Implementation of the JMI reflective interface method refInvokeOperation(RefObject, List).
   * This class proxy has no operations; the method returns null.
   * @param requestedOperation MOF model element of the operation
   * @param args list of input parameters
   * @return null
   * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(RefObject, List)
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }
  /**
   * Implementation of the JMI reflective interface method refInvokeOperation(String, List).
   * This class proxy has no operations; the method returns null.
   * @param requestedOperation name of the operation
   * @param args list of input parameters
   * @return null
   * @see javax.jmi.reflect.RefFeatured#refInvokeOperation(String, List)
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  /*
   * Method corrects the constructor arguments for the generated extent java class.
   * @param args source constructor arguments
   * @return target constructor arguments
   */
  private List correctConstructorArgs(List args) {
    // At most the first three arguments are copied, matching name, visibility and description of
    // the three-argument create method. Extra arguments are dropped. A null list stays null, and
    // an empty list gives an empty list.
    if(args == null) return null;
    java.util.List list = new java.util.LinkedList();
    Object first = null;
    Iterator i = args.iterator();
    if(i.hasNext()) {
    	first = i.next();
    	// Both branches add the same value; a null first argument keeps its position, so the later
    	// arguments are not shifted.
    	if(first == null) {
    		list.add(null);
    	} else {
    		list.add(first);
    	}
    }
    if(i.hasNext()) {
    	list.add(i.next());
    }
    if(i.hasNext()) {
       list.add(i.next());
    }
    return list;
  }
  /**
   * Implementation of the JMI reflective interface method refCreateInstance(List).
   * @see javax.jmi.reflect.RefClass#refCreateInstance(List)
   */
  public javax.jmi.reflect.RefObject refCreateInstance(List args) {
  	if(isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    // isSingleton and isAbstract always return false here, so both checks never throw for this
    // class.
    if(isSingleton()) {
      if(___refInstances.size() > 0) {
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
    }
    RefObject result = null;
    Object created = null;
    try {
      List list = correctConstructorArgs(args);
      // The instantiator's result is cast to RefObject here, so a non-RefObject result fails
      // inside the try and is reported as CreateException 2601 rather than a ClassCastException.
      // When the instantiator yields null, a generic MMRObject is built from the original,
      // uncorrected args.
      created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if(created == null) created = new MMRObject(___repository,args);
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch(Exception e) {
      throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
    }
    // This branch is reached only if both the instantiator and the MMRObject fallback gave null.
    // The message lists each argument as " index: [type] = value". Strings are cut to 30
    // characters and suffixed with " ... ", so a 45-character name shows its first 30 characters.
    // A null argument would throw NullPointerException on getClass() while the message is being
    // built.
    if(created == null) {
      String text = "";
      if(args != null) {
        int index = 0;
        for (Iterator iter = args.iterator(); iter.hasNext();) {
          Object arg = iter.next();
          if(arg != null && arg instanceof String) {
            int len = ((String) arg).length();
            if (len>30) len = 30;
            if (len>0) arg = ((String) arg).substring(0,len) + " ... ";
          }
          text += " " + index + ": ["+ arg.getClass().getName() + "] = " + arg;
          index++;
        }
      }
      throw new CreateException("2601",new Object[]{this.getClass().getName(),text});
    }
    // The new instance inherits this proxy's qualified name and package, and records this proxy as
    // its instantiator, so get___ListOfInstantiators on it starts with this class proxy.
    if(created instanceof IMMRObject) {
      ((IMMRObject)created).set___Instantiator(this);
      ((IMMRObject)created).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)created).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)created).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    // The instance is registered locally before it is handed to the repository. If insertM1
    // throws, refAllOfClass still lists the object.
    ___refInstances.add(created);
    List l = new java.util.LinkedList();
    l.add(created);
    ___repository.insertM1(l);
    return (RefObject)created;
  }
  /**
   * Implementation of the JMI reflective interface method refAllOfType().
   * @see javax.jmi.reflect.RefClass#refAllOfType()
   */
  public java.util.Collection refAllOfType() { 
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    // The meta object is cast to MofClassImpl; a different implementation would throw
    // ClassCastException. The type itself is added to the collection returned by allSubtypes, and
    // each class proxy is then looked up by its encoded qualified name in the M1 root.
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator(); iter.hasNext();) {
       ModelElement ge = (ModelElement) iter.next();
       RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
       Collection c = rc.refAllOfClass();
       if(c != null) {
         l.addAll(c);
       }
    }
    // The result is a fresh snapshot wrapped read-only. refAllOfClass, by contrast, returns a live
    // read-only view of ___refInstances.
    return Collections.unmodifiableCollection(l);
  }
  /**
   * Implementation of the JMI reflective interface method refAllOfClass().
   * @see javax.jmi.reflect.RefClass#refAllOfClass()
   */
  public java.util.Collection refAllOfClass() { 
    return Collections.unmodifiableCollection(___refInstances);
  }
  /**
   * Implementation of the JMI reflective interface method refCreateStruct(RefObject, List).
   * 
   * @see javax.jmi.reflect.RefClass#refCreateStruct(RefObject, List)
   */
  public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException {
    if(struct instanceof Classifier) { 
      return refCreateStruct(((Classifier)struct).getName(),params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  /**
   * Method implements refCreateStruct(String, List).
   * A struct name without a dot is qualified with the qualified name of this class.
   * 
   * @see javax.jmi.reflect.RefClass#refCreateStruct(String, List)
   */
  public RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws TypeMismatchException {
     String sn = structName;
     // A dot at position 0 or no dot at all counts as unqualified, so ".S" becomes qualifiedName +
     // "..S". A null structName throws NullPointerException.
     if(structName.indexOf('.')>0) {
        sn = structName;
     } else {
        sn = this.___qualifiedName + '.' + structName;
     }
     return ___repository.refCreateStructM1(sn, params);
  }
  /**
   * Implementation of the JMI reflective interface method refGetEnum(RefObject,String).
   * This method retrieves a RefEnum instance from the MOF extent. It creates the RefEnum instance on demand.
   * @param object a Enum M2 object of this RefClass
   * @param name a String name of an enum literal of this enum type
   * @see javax.jmi.reflect.RefClass#refGetEnum(RefObject,String)
   */
  public javax.jmi.reflect.RefEnum refGetEnum(RefObject object, java.lang.String name) {
    if(object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(),name);
    } else {
      // A non-enumeration object is resolved through its meta object's name. A null object throws
      // NullPointerException here.
      RefObject mo = object.refMetaObject();
      if(mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
      }
      return null;
    }
  }
  /**
   * This specialized method retrieves an Enum in the current MOF package (or subpackage) and name. It creates the RefEnum instance on demand.
   * @param enumName a name of a enum, locked in here
   * @param name a String name of an enum literal of this enum type
   * @see javax.jmi.reflect.RefClass#refGetEnum(String,String)
   */
  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // A new RefEnum is created and inserted into the repository on every call, so repeated calls
    // insert repeated entries. The null check never fails after new.
    RefEnum impl = new RefEnumImpl(this.___qualifiedName + "." + enumName,name);
    if(impl != null) {
       List l = new java.util.LinkedList();
       l.add(impl);
       ___repository.insertM1(l);
    }
    return impl;
  }
  //-------------------------------------------------------------
  // Implementation of internal MMR functions
  //-------------------------------------------------------------
  /*
   * This class has no AssociationsContainer; the method returns null.
   */
  public AssociationsContainer get___AssociationsContainer() {
      return null;
  }
  /*
   * Removes the given instance from the repository and from the instances of this class proxy.
   */
  public void deleteInstance(RefBaseObject object) { 
    // The object is deleted from the repository first, then dropped from the local list.
    Collection objects = new java.util.ArrayList(1);
    objects.add(object);
    ___repository.deleteM1(objects);
    ___refInstances.remove(object);
  }
  /*
   * Removes all instances of this class proxy from the repository and from this class proxy.
   */
  public void deleteInstances() { 
    // refAllOfClass is a live view of the list, so deleteM1 must finish its iteration before
    // clear() empties it.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  /**
   * Method loads the Class instance for a given class name
   * @param className class name
   * @return Class class instance
   */
  static java.lang.Class loadClass(java.lang.String className) {
    // A missing class surfaces as NoClassDefFoundError, which aborts the static initialization of
    // this class.
    try {
      return java.lang.Class.forName(className);
    } catch(java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}

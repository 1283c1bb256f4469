/*
 * Acts as the class-level proxy for StatisticsSettings objects in a metadata repository. It
 * creates instances, keeps a list of the ones it made, and answers reflective queries about them.
 * Creation goes through refCreateInstance. That method normalizes the constructor arguments, asks
 * the Instantiator for an object, stamps it with this proxy's naming and package data, records it
 * locally and inserts it into the repository. Identity rests on the MOF id alone, and package
 * lookup is lazy, with the M1 root package name treated as no package.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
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

/**
 * class: StatisticsSettings
 * qualified name: org.omg.cwm.analysis.DataMining.StatisticsSettings
 */
public class StatisticsSettingsClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.analysis.datamining.StatisticsSettingsClass {
  
  //-----------------------------------------
  //- constructors
  //-----------------------------------------
  /**
   * Default constructor.
   * Called from deserialization.
   */
  public StatisticsSettingsClassImpl() {}
  
  /**
   * Constructor for creation of a new Class instance.
   * @param _repository Repository, to that the new Class instance should
   * be inserted to. 
   */
  public StatisticsSettingsClassImpl(com.sap.ip.mmr.IRepository _repository) {
    // The repository is used by every later lookup, insert and delete; the no-argument constructor
    // leaves it null until set___Repository is called.
    this.___repository = (_repository);
    // A fresh MOF id is made per proxy; equals and hashCode use only this id.
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
    
    
  }
  
  /**
   * Create a StatisticsSettings in the repository with its default values.
   * @return The created StatisticsSettings
   */
  public org.omg.cwm.analysis.datamining.StatisticsSettings createStatisticsSettings(
    
  ) {
    // Passing null makes correctConstructorArgs return null, so the Instantiator receives no
    // argument values.
    return (org.omg.cwm.analysis.datamining.StatisticsSettings)refCreateInstance(null);
    
  }
  
  /**
   * Create a StatisticsSettings in the repository with setting its values by
   * the passed arguments.
   */
  public org.omg.cwm.analysis.datamining.StatisticsSettings createStatisticsSettings(
    String _name,
    org.omg.cwm.objectmodel.core.VisibilityKind _visibility,
    boolean _isAbstract,
    String _function,
    String _algorithm
  ) {
    // The order matters: correctConstructorArgs reads this list by position as name, visibility,
    // isAbstract flag, function, algorithm.
    java.util.ArrayList ___list = new java.util.ArrayList(5);
    ___list.add(_name);
    ___list.add(_visibility);
    ___list.add(new Boolean(_isAbstract));              // create an r-wrapper
    ___list.add(_function);
    ___list.add(_algorithm);
    return (org.omg.cwm.analysis.datamining.StatisticsSettings)refCreateInstance(___list);

  }
  
  /**
   * Is this element a Singleton?
   * @return true, if the class is a singleton.
   */
  private boolean isSingleton() {
return false;

  }
  
  private boolean isAbstract() {
return false ;
  }
  
  //-----------------------------------------
  //- non interface attributes and methods
  //-----------------------------------------
  public String toString() {
    // Produces text like "qualifiedName::mofId (Object.toString()) "; before set___QualifiedName
    // is called the name part prints as null.
    return (new StringBuffer())
        .append(___qualifiedName).append("::").append(___mofId)
        .append(" (")
        .append(super.toString())
        .append(") ")
        .toString();

  }

  //-----------------------------------------
  //- attributes and methods of interface RefBaseObject
  //-----------------------------------------
  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looks up the metamodel class by its fixed qualified name; refAllOfType casts this result to
    // MofClassImpl.
    return ___repository.selectM2ByName(
      "org.omg.cwm.analysis.DataMining.StatisticsSettings",
      false
    );

  }
  

  
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // test for M1ROOT first
    if (___immediatePackage != null) {
      // A cached package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as null, so
      // callers see the root as no immediate package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
    }
    else
    if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      // Resolves and caches the package only when none is cached and the stored name is not the
      // root name; because the cache is transient, it is resolved again from the name after
      // deserialization.
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  

  }
  

  
  /**
   * Returns the repository's M1 top-level package when there is no immediate package or it is the
   * M1 root, otherwise the outermost package of the parent, keeping the parent if that yields null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // When the immediate package is null or the M1 root, the M1 top-level package is returned
    // instead.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
      return ___repository.getTopLevelPackageM1();
    else
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
      return ___repository.getTopLevelPackageM1();
    // The equals guard compares MOF ids and stops the climb when the package is this same object.
    if (rp != null && !rp.equals(this)) {
      RefPackage outermost = rp.refOutermostPackage();
      // If the parent reports no outermost package, the parent itself is kept as the result.
      if (outermost != null)
        rp = outermost;
    }
    return rp;
  

  }
  

  
  public java.lang.String refMofId() {
    return ___mofId;
  

  }
  

  
  public java.util.Collection refVerifyConstraints(boolean verifyRecursively) {
    // Verification is handed to a new Verifyer, with the recursion flag passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, verifyRecursively);
  

  }
  
  //-----------------------------------------
  //- attributes and methods of interface IRefClass
  //-----------------------------------------
  public IRepository get___Repository() {
    return ___repository;
  }
  
  public void set___Repository(IRepository _repository) {
    this.___repository = _repository;
  }
  
  
  public boolean equals(Object _obj) {
    // otherMofId stays null for any other type, including null, and String.equals(null) is false,
    // so such objects never compare equal.
    String otherMofId = null;
    if (_obj instanceof RefBaseObject)
      otherMofId = ((RefBaseObject)_obj).refMofId();
    else
    if (_obj instanceof String)
      otherMofId = (String)_obj;

    // A String argument is treated as a MOF id, so proxy.equals(id) holds when the ids match;
    // ___mofId must already be set, since a null id throws NullPointerException here.
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return ___mofId.hashCode();
  }  

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }
  
  public void set___State(StateEnum newState) {
    // The stored state is whatever StateEnum.changeState yields from the current and requested
    // states, which need not be newState itself.
    this.___state = StateEnum.changeState(___state, newState);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String _createdAt) {
    this.___createdAt = _createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String _createdBy) {
    this.___createdBy = _createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String _lastChangedAt) {
    this.___lastChangedAt = _lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String _lastChangedBy) {
    this.___lastChangedBy = _lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String _release) {
    this.___release = _release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int _deprecated) {
    this.___deprecated = _deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured _composite) {
    this.___composite = _composite;
  }

  public void ___copy(IMMRObject _object) {
    // Copies identity, repository, naming, package and audit fields. The composite is cleared
    // rather than copied, and state, instantiator and instance list keep their current values.
    ___mofId = _object.get___MofId();
    this.___repository = _object.get___Repository();
    this.___qualifiedName = _object.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = _object.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = _object.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = _object.get___CreatedAt();
    this.___createdBy = _object.get___CreatedBy();
    this.___lastChangedAt = _object.get___LastChangedAt();
    this.___lastChangedBy = _object.get___LastChangedBy();
    this.___release = _object.get___Release();
    this.___deprecated = _object.get___Deprecated();
    if (_object instanceof org.omg.cwm.analysis.datamining.StatisticsSettings) {
      
      
    }
  }

  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String _mofId) {
    this.___mofId = _mofId;
  }

  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String _qualifiedName) {
    this.___qualifiedName = _qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String _qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = _qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage _immediatePackage) {
    // Follows the same root rule as refImmediatePackage. A non-null package must be an IMMRObject,
    // or the cast throws ClassCastException.
    if (_immediatePackage != null && ((IMMRObject)_immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = _immediatePackage;
  }

  public java.util.List get___ListOfInstantiators() {
    ArrayList ___list = new ArrayList(1);
    // Walks up the instantiator chain and puts each ancestor at the front, so the list runs from
    // outermost to nearest: if A made B and B made this, the result is [A, B].
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (___list.size() == 0)
        ___list.add(parent);
      else
        ___list.add(0, parent); // at the beginning
    }
    return ___list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject _object) {
    this.___instantiator = _object;
  }
  
  public boolean throwsConstraintViolations() {
    return true;
  }
  
  //-----------------------------------------
  //- attributes and methods of interface RefFeatured or it's
  //- superinterfaces
  //-----------------------------------------

  
  public void refSetValue(RefObject _feature, Object _is) {
    // Features that are not ModelElements, including null, are ignored without error; the others
    // are passed on by name.
    if (_feature != null && _feature instanceof ModelElement)
      refSetValue(((ModelElement)_feature).getName(), _is);
  }

  public void refSetValue(String _featureName, Object _is) {
    if (_featureName == null)
      throw new InvalidNameException(_featureName);
    // This class proxy has no settable features: a null name raises InvalidNameException and any
    // other name raises InvalidCallException.
    throw new InvalidCallException(_featureName, null, "refSetValue()");

  }
  

  
  public Object refGetValue(RefObject _feature) {
    // Unlike the by-name overload, this returns null for non-ModelElement features instead of
    // throwing.
    if (_feature instanceof ModelElement)
      return refGetValue(((ModelElement)_feature).getName());
    else
      return null;

  }

  public Object refGetValue(String _featureName) {
    if (_featureName == null)
      throw new InvalidNameException(_featureName);
    // Every lookup fails: a null name gives InvalidNameException and any other name gives
    // InvalidCallException.
    throw new InvalidCallException(_featureName, null, "refGetValue");
  }
  

  
  public Object refInvokeOperation(RefObject _operation, java.util.List _params) throws RefException {
return null;

  }

  public Object refInvokeOperation(String _operationName, java.util.List _params) throws RefException {   
  return null;

  }
  
  
  /**
   * Rebuilds the arguments by position and copies at most the first five entries. The only change
   * is that a null third entry, the isAbstract flag, becomes false; extra entries are dropped and
   * short lists stay short. Example: [n, v, null, f, a] becomes [n, v, false, f, a].
   */
  private java.util.List correctConstructorArgs(java.util.List _args) {
    if (_args == null)
      return null;

    java.util.List list = new java.util.LinkedList();
    Object o = null;
    java.util.Iterator i = _args.iterator();

// The first entry is copied as it is, whether or not it is null.
if (i.hasNext()) {
o = i.next();
if (o == null) {
list.add(null);
}
else {
list.add(o);
}
}
if (i.hasNext()) {
list.add(i.next());
}
// Third slot: a null isAbstract value defaults to Boolean false, so the boolean field always gets
// a value.
if (i.hasNext()) {
o = i.next();
if (o == null) {
list.add(new Boolean(false));
}
else {
list.add(o);
}
}
if (i.hasNext()) {
list.add(i.next());
}
if (i.hasNext()) {
list.add(i.next());
}

    return list;

  }
  

  
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List _args) {
    // isAbstract returns false, so this branch never throws for this class.
    if (isAbstract())
      throw new InvalidCallException(null, null, "Abstract class");
    
    // isSingleton returns false, so any number of instances may be created.
    if (isSingleton() && ___refInstances.size() > 0)
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));

    Object created = null;
    try {
      java.util.List list = correctConstructorArgs(_args);
      // The corrected list goes to the Instantiator; if it returns null, a generic MMRObject is
      // built from the uncorrected _args instead.
      created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
    if (created == null) {
      created = new com.sap.ip.mmr.m1layer.MMRObject(___repository, _args);
    }
    }
    catch (javax.jmi.reflect.TypeMismatchException tme) {
      // TypeMismatchException is passed on as is. Any other failure is wrapped in a
      // CreateException that carries the class name and the exception text.
      throw tme;
    }
    catch (Exception e) {
      throw new CreateException("2601", new Object[] { getClass().getName(), e.toString()});
    }
    
    if (created == null) {
      // Builds a message that lists each argument as " index: [type] = value" for the
      // CreateException.
      String stra = "";
      if (_args != null) {
        Object arg;
        int i = 0;
        int len;
        for (java.util.Iterator iter = _args.iterator(); iter.hasNext(); ) {
          arg = iter.next();
          if (arg != null && arg instanceof String) {
            len = ((String)arg).length();
            // Non-empty strings are cut to at most 30 characters and get " ... " appended; for
            // example, a 40-character name shows only its first 30 characters.
            if (len > 30)
              len = 30;
            if (len > 0)
              arg = ((String)arg).substring(0, len) + " ... ";
          }
          stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601", new Object[] { getClass().getName(), stra } );
    }
    else {
      // The new object records this proxy as its instantiator and copies its qualified names and
      // package, so it resolves packages the same way.
      if (created instanceof IMMRObject) {
        ((IMMRObject)created).set___Instantiator(this);
        ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
      }

      // The local list is updated before the repository insert; refAllOfClass and deleteInstances
      // read it. Because it is transient, it holds only instances made since construction or
      // deserialization.
      ___refInstances.add(created);
      java.util.List l = new java.util.LinkedList();
      l.add(created);
      // insertM1 takes a list, so the single new object is wrapped in one.
      ___repository.insertM1(l);
      return(RefObject)created;
    }

  }
  

  
  public java.util.Collection refAllOfType() {
    //Gather all subClasses and subInterfaces of my Class and add this Class too!
    java.util.LinkedList l = new java.util.LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    // Collects instances of this class and of every subtype by asking each type's class proxy in
    // the M1 top-level package; this relies on refMetaObject returning a MofClassImpl.
    MofClassImpl mo = (MofClassImpl)refMetaObject();  // cast to MofClassImpl

    java.util.Collection col = mo.allSubtypes();
    // The class itself is added so that its own instances are included next to those of its
    // subtypes.
    col.add(mo);
    java.util.Iterator iter = col.iterator();
    // for all types ...
    while (iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      // Qualified names are encoded before the top-level package resolves them to class proxies.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if (c != null) l.addAll(c);
    }

    // Returns a read-only view over a list built fresh on each call.
    return java.util.Collections.unmodifiableCollection(l);

  }
  

  
  public java.util.Collection refAllOfClass() {
    // Returns a read-only view over the live list, so later creates and deletes show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);

  }
  
  public RefStruct refCreateStruct(RefObject _struct, List _params) throws javax.jmi.reflect.TypeMismatchException {
    if (_struct instanceof Classifier)
      return refCreateStruct(((Classifier)_struct).getName(), _params);
    else
      throw new javax.jmi.reflect.InvalidCallException(_struct, null, "refCreateStruct()");
  }
  
  public RefStruct refCreateStruct(String _structName, List _params) throws TypeMismatchException {
    String sn;
    sn = _structName;
    // A name whose first dot comes after index 0 is taken as already qualified; any other name
    // gets this class's qualified name as a prefix, so "Point" becomes qualifiedName + ".Point".
    if (_structName.indexOf('.') > 0)
      sn = _structName;
    else
      sn = (new StringBuffer()).append(___qualifiedName).append('.').append(_structName).toString();
    return ___repository.refCreateStructM1(sn, _params);
  }
  
  public RefEnum refGetEnum(RefObject _enum, String _enumConst) {
    if (_enum instanceof EnumerationType)
      return refGetEnum(((EnumerationType)_enum).getName(), _enumConst);
    else {
      // For an argument that is not an EnumerationType, the enum name comes from its metaobject; a
      // null _enum throws NullPointerException here.
      RefObject mo = _enum.refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, _enumConst);
      }
      else
        return null;
    }
  }

  public RefEnum refGetEnum(String _enumName, String _enumConst) {
    // Each call builds a new enum value named qualifiedName.enumName and inserts it into the
    // repository.
    RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(_enumName).toString(), _enumConst);
    if (impl != null) {
      java.util.List l = new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  
  // internal methods
  
  
  
  public AssociationsContainer get___AssociationsContainer() {
    // No associations container is supplied, so callers get null.
    return null;

  }
  
  public void deleteInstance(RefBaseObject ___object) {
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(___object);
    // The repository delete happens before the object is dropped from the local list.
    ___repository.deleteM1(objects);
    ___refInstances.remove(___object);

  }
  
  public void deleteInstances() {
    // Passes the read-only view of the local list to the repository, then clears the list, so the
    // repository delete must finish reading it first.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();

  }
  
  //-----------------------------------------
  //- several private members
  //-----------------------------------------
  static final long serialVersionUID = -1882988590L;
  // lazily resolved class of RefBaseObject, used for the logging location
  static Class refBaseObjectClass;
  /**
   * Computed once when the class loads, from the RefBaseObject class; classForName turns a missing
   * class into NoClassDefFoundError.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
  
  
  
  protected String ___mofId;
  /**
   * Transient fields are not serialized; after deserialization the repository and package must be
   * set again, the instance list starts empty and the state starts as new.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient  RefObject ___metaObject;
  
  
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  
  // Attributes
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;
  protected transient java.util.List ___refInstances = new java.util.LinkedList();
  
  static Class classForName(String className) {
    try {
      // Wraps the checked ClassNotFoundException in an error so it can be used in a static field
      // initializer.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    // Restores the non-transient fields, such as the id, names and audit data.
    in.defaultReadObject();
    // Field initializers do not run during deserialization, so without these two lines ___state
    // and ___refInstances would be null.
    ___state = StateEnum.STATE_NEW;
    ___refInstances = new java.util.LinkedList();
  }
  
}

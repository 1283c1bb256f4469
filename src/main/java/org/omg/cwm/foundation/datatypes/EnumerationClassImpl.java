package org.omg.cwm.foundation.datatypes;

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

public class EnumerationClassImpl implements Serializable, IMMRObject, IRefClass, EnumerationClass  {
  
  /**
   * Transient fields (state, repository, package and instance list) are not serialized, so they
   * must be restored after deserialization.
   */
  static final long serialVersionUID = -856887983;

  /** reference to the Location object.
   *
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(EnumerationClassImpl.refBaseObjectClass == null ? (EnumerationClassImpl.refBaseObjectClass = EnumerationClassImpl.classForName("javax.jmi.reflect.RefBaseObject")) : EnumerationClassImpl.refBaseObjectClass);

  //------------------------------------------------------------------------------
  // attributes of each Imp class
  //------------------------------------------------------------------------------
  //  IMMRObject

  /** persistent id.
   */
  protected String ___mofId;
  /** state of this object.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** version of the code generator used to generate component.
   */
  protected final String ___generatorVersion = "1.1.1";
  /** reference to the repository.
   */
  protected transient IRepository ___repository;
  /** reference to the MOF class object.
   */
  protected transient RefObject ___metaObject;
  /** immediate composite
   */
  protected transient RefFeatured ___composite = null;
  /** reference to the RefBase Object that instantiated this object.
   */
  protected transient IMMRObject ___instantiator;
  /** date of creation of this object.
   */
  protected String ___createdAt;
  /** user that created this object.
   */
  protected String ___createdBy;
  /** date of last change of this object.
   */
  protected String ___lastChangedAt;
  /** user that changed this object for the last time.
   */
  protected String ___lastChangedBy;
  /**  release this object belongs to.
   */
  protected String ___release;
  /**  deprecation flag of this object
   */
  protected int ___deprecated;
  /** qualified name of this object
   */
  protected String ___qualifiedName;
  /** qualified name of immediate package
   */
  protected String ___qualifiedNameImmediatePackage;
  /** reference to the (immediate) package this object belongs to
   */
  protected transient RefPackage ___immediatePackage = null;

  // Container, where instances will be stored

  /** instances created by this class
   *
   */
  protected transient List ___refInstances = new LinkedList();



  public EnumerationClassImpl() {
  }

  public EnumerationClassImpl(IRepository repository) {
    this.___repository = repository;
    // generate mofId
    this.___mofId = Repository.createMofId();
  }


  //------------------------------------------------------------------------------
  // public methods
  //------------------------------------------------------------------------------

  public Enumeration createEnumeration() {
    return (Enumeration)refCreateInstance(null);
  }

  public Enumeration createEnumeration(String name, VisibilityKind visibility, boolean isAbstract, boolean isOrdered) {
    ArrayList ___list = new ArrayList(4);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isAbstract));
    ___list.add(new Boolean(isOrdered));
    // Arguments go in a fixed order (name, visibility, isAbstract, isOrdered);
    // correctConstructorArgs relies on this position to default the two booleans.
    return (Enumeration)refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public String toString () {
    return ___qualifiedName + "::" + ___mofId + " (" +  super.toString() + ") ";
  }

  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.Enumeration",false);
  }

  public RefPackage refImmediatePackage() {

    if (___immediatePackage != null) {
      // A cached package that is the M1 root is reported as null, meaning this object is top
      // level.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else {
      // The package is looked up lazily by qualified name once and then cached; no lookup happens
      // when the name is null or the root name.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {

    // A null immediate package means this object is top level, so the M1 root package of the
    // repository is returned.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
     
    // if the result of refImmediatePackage is the Root package then the instance is top level
    // and the M1 root package of the repository is returned
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
       return ___repository.getTopLevelPackageM1(); 
    }
    // if the result of refImmediatePackage is not equals, we look again for
    // the parent of the parent ......    
    if ((rp != null) && (!rp.equals(this))) { 
      // Walks up one level through the parent's own refOutermostPackage; if that returns null the
      // parent itself is kept.
      RefPackage rp_ = rp.refOutermostPackage();        
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * get reference to the repository.
   */
  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Equality is by mofId only, and a bare mofId String compares equal too. A null mofId, as left
   * by the no-argument constructor, makes equals and hashCode throw.
   */
  public boolean equals(Object other) {

    String otherMofId = null;
    // Is object a RefBaseObject
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    // Is object a String (MofId)
    else {
      if (other instanceof String) {
        otherMofId = (String)other;
      }
    }
    
    return this.___mofId.equals(otherMofId);
  }


  /**
   * override the Object.hashCode()
   * @see Object#hashCode
   */
  public int hashCode() {
    return this.___mofId.hashCode();
  }

  /**
   * Is the object changed?
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /**
   * Is the object a new object?
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  /**
   * get the state of this object.
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * set the state of this object.
   */
  public void set___State(StateEnum state) {
    // The transition is decided by StateEnum.changeState, so the requested state is not
    // necessarily the one stored.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * version of the code generator used to generate component.
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * set date of creation of this object.
   */
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  /**
   * get date of creation of this object.
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * set user that created the object.
   */
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  /**
   * get user that created this object.
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * set date of last change of this object.
   */
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  /**
   * get date of last change of this object.
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * set user that changed this object for the last time.
   */
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  /**
   * get user that changed this object for the last time.
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * set release this object belongs to.
   */
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
   * get release this object belongs to.
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * set deprecation flag of this object
   */
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  /**
   * get deprecation flag of this object
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * set the (immediate) composite the M1 object belongs to (if available)
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject o) {

    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is deliberately not copied; it stays null until set___ImmediateComposite is
    // called.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();


    if (o instanceof Enumeration) {
      
    }
  }

  //  get methods from IMMRObject
    
  /**
   *  get mofId of this RefBaseObject
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   *  set mofId of this RefBaseObject
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   *  get qualified name of this RefBaseObject
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * get qualified name of immediate package
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * get reference to immediate package
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  /**
   * set qualified name of this RefBaseObject
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }


  /**
   * set qualified name of immediate package
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * set reference to the (immediate) package this object belongs to
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root package is stored as null, in line with refImmediatePackage reporting top-level
    // objects as having no package.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    }
    else {
      this.___immediatePackage = immediatePackage; 
    }    
  }

  public List get___ListOfInstantiators() {
    IMMRObject parent;
    ArrayList list = new ArrayList(1);
    // Walks the instantiator chain upward, inserting each at the front, so the list runs from the
    // outermost instantiator down to the direct one.
    for( parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
      if (list.size() == 0) { list.add(parent); }
      else { list.add(0,parent); }
    }
    return list;
  }

  /**
   * get reference to the RefBase Object that instantiated this object.
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * set reference to the RefBase Object that instantiated this object.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  /** indicate validated behavior for this Object
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Set the value of a (Structural) Feature
   * @param RefObject feature
   * @param Object value
   */
  public void refSetValue(RefObject feature, Object value) {

    if (feature != null) {

       if (feature instanceof ModelElement) {
          refSetValue(((ModelElement)feature).getName(),value);
       }
    }

  }

  /**
   * Set the value of a (Structural) Feature
   * @param String featureName
   * @param Object value
   */
  public void refSetValue(String featureName, Object value) {

    // check name
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    // This class has no settable features, so any non-null name is rejected.
    throw new InvalidCallException(featureName, null, "refSetValue()");

  }


  /**
   * Get the value of a (Structural) Feature
   * @param RefObject feature
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }
    return null;
  }

  /**
   * Get the value of a (Structural) Feature
   * @param String featureName
   */
  public Object refGetValue(String featureName) {

    // check name
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    }

    // No readable features exist either; every non-null name is rejected.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }


  /**
  *  Calling method of the argument object by object parameters
  *  @param RefObject requestedOperation
  *  @param List args
  */      
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;    
  }

  /**
  *  Calling method of the argument object by object parameters
  *  @param String requestedOperation
  *  @param List args
  */        
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;    
  }

  /*
  * Create a new corrected list of arguments that matches to constructor arguments
  */
  private List correctConstructorArgs(List args) {

    // Keeps at most the first four arguments, in order; missing trailing entries stay missing, and
    // a null in the third or fourth place becomes Boolean false. Example: [n, v, null] becomes [n,
    // v, false].
    if (args == null) {
      return null;
    }

    List list = new LinkedList();
    Iterator i = args.iterator();
    Object o  = null;
    if (i.hasNext()) {
      o = i.next();
      if (o == null) { list.add(null); }
      else { list.add(o); }
    }
    if (i.hasNext()) {
      list.add(i.next());
    }
    if (i.hasNext()) {
      o = i.next();
      if (o == null) { list.add(new Boolean(false)); }
      else { list.add(o); }
    }
    if (i.hasNext()) {
      o = i.next();
      if (o == null) { list.add(new Boolean(false)); }
      else { list.add(o); }
    }
    return list;
  }


  /**
  *  Create a new instance of this class
  *  @param List args constructor arguments
  */                
  public RefObject refCreateInstance(List args) {

    // Both checks are constant false for this class, so neither exception can currently be thrown.
    if (this.isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }

    if (this.isSingleton() && this.___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
    }

    // create intance
    RefObject o = null;
    Object created;
    try {
      // A null args list stays null here, which is the path createEnumeration() with no arguments
      // takes.
      List list = correctConstructorArgs(args);
      // The instantiator and the MMRObject fallback below both get the corrected list, so null
      // booleans reach them with the false default.
      created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
      if (created == null) {
       // no implementation of class found use "normal" constructor
        created = new MMRObject(___repository,list);
      }

    }
    
    catch (TypeMismatchException tme) {
      throw tme;
    }
    
    catch (Exception e) {      
        // Every failure other than a type mismatch is wrapped with this class name and the cause
        // text; TypeMismatchException is rethrown above as is, so callers can still catch it.
        throw new CreateException("2601",new Object[] { this.getClass().getName(), e.toString()});
    }

    // After the fallback above this branch is only reached if the MMRObject constructor itself
    // yields null, so in practice it is rarely taken.
    if (created == null) {
      String stra = "";
      if (args != null) {
        int i = 0;
        Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if (len > 30) { len = 30; }
            // String arguments longer than 30 characters are cut for the message; a 45-character
            // name shows its first 30 followed by " ... ".
            if (len > 0) { arg = ((String)arg).substring(0,len) + " ... "; }
          }
          // A null argument reaches getClass() here and throws NullPointerException instead of
          // CreateException.
          stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
          i++;
        }
      }
      throw new CreateException("2601",new Object[] { this.getClass().getName(), stra});
    }
    else if (created instanceof IMMRObject) {
      ((IMMRObject)created).set___Instantiator(this);
      ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
    }

    // store instance in RefInstances
    ___refInstances.add(created);

    // store instance in central container
    List l = new LinkedList();
    l.add(created);
    ___repository.insertM1(l);

    return (RefObject)created;
  }

  /**
   * Retrieves all objects of the type of this class, including
   * objects that are instances of subtypes of this type.
   */
  public Collection refAllOfType() {

    LinkedList l = new LinkedList();

    // reference to the root package on M1-Layer
    RefPackage root = ___repository.getTopLevelPackageM1();

    MofClassImpl mo = (MofClassImpl)refMetaObject();
    // gets all (inherited) subtypes of this T
    Collection col = mo.allSubtypes();
    // add a metaobject to collection
    col.add(mo);

    Iterator iter = col.iterator();

    while (iter.hasNext() ) {

      ModelElement ge = (ModelElement)iter.next();

      // Each type's class proxy is found by its encoded qualified name under the M1 root, and its
      // instances are collected.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));

      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }

    // set collection as unmodifiable and return it
    return Collections.unmodifiableCollection(l);
  }



  /**
   * <p>Retrieves all objects that were created by this class.</p>
   *
   * @return unmodifiable collection of the instances created by this class
   */
  public Collection refAllOfClass() {
    return Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * <p>Return an instance of structure with the given list of field values.</p>
   *
   * @param struct the structure type (DataTypes::Struct)
   * @param params field values of the structure 
   * @return the structure instance
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {

    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(),params);
    }
    else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }


  /**
   * Return an instance of structure with the given list of field values.
   *
   * @param structName name of structure type (DataTypes::Struct)
   * @param params field values of the structure 
   * @return the structure instance
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {

    String sn = structName;
    // A name containing a dot after the first character is treated as already qualified; otherwise
    // it is prefixed with this class's qualified name. Example: "Point" becomes
    // "<qualifiedName>.Point".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    }
    else { sn = this.___qualifiedName + '.' + structName; }
    return ___repository.refCreateStructM1(sn,params);
  }


  /**
   * Return an instance of enum the given name.
   *
   * @param object of meta object EnumerationType (DataTypes::EnumerationType)
   * @param name name of the instance to be retrieved
   * @return the enum instance
   */
  public RefEnum refGetEnum(RefObject object, String name) {

    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(),name);
    }
    else {
      // When the object is not an EnumerationType, its metaobject's name is used as the enum name;
      // if that is not a ModelElement, null is returned.
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
      }
      else { return null; }
    }
  }


   /**
   * Return an instance of enum the given name.
   *
   * @param enumName name of meta object EnumerationType (DataTypes::EnumerationType)
   * @param name name of the instance to be retrieved
   * @return the enum instance
   */
  public RefEnum refGetEnum(String enumName, String name) {

    // Each call builds a new enum instance and registers it in the repository, so repeated calls
    // add repeated entries.
    RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." +enumName,name);
    if (impl != null) {
      // store instance in central container
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  
  /**
  * Get the container of all associations this object is part of.
  */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  

  /**
   *  delete single instance of this class
   */
  public void deleteInstance(RefBaseObject rbo) {
    // remove instance from central container
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }


  /**
   *  delete instances of this class
   */
  public void deleteInstances() {
    // remove instances from central container
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }



//------------------------------------------------------------------------------
// protected and private methods
//------------------------------------------------------------------------------

static Class refBaseObjectClass; // Cache for Class refBaseObject

/** loads a class by name, used to initialize the Location object
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        // A missing class is turned into an Error so that it can be thrown during static
        // initialization.
        throw new NoClassDefFoundError(ex.getMessage());
    }
}
  

}

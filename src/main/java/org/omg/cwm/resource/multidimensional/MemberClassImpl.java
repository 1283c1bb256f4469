package org.omg.cwm.resource.multidimensional;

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

/**
 * Default implementation class for MemberClass
 */

public class MemberClassImpl implements Serializable, IMMRObject, IRefClass, MemberClass {  
  static final long serialVersionUID = -1592615394L;

  /*** logging ***/
  protected final static Location ___location = Utilities.getUtilities().getLocation(MemberClassImpl.refBaseObjectClass == null ? MemberClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : MemberClassImpl.refBaseObjectClass);
  
  /*** member variables ***/
  /** unique identification of the instance */ 
  protected String ___mofId;
  
  /** state of the instance */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
  /** version of the generated code */
  protected final String ___generatorVersion = "1.1.1";
    
  /** associated repository (M1) */
  protected transient IRepository ___repository;

  /** associated meta object (M2) */    
  protected transient RefObject ___metaObject;
    
  /** associated composite (M1) */
  protected transient RefFeatured ___composite = null;

  /** associated instantiator (M1) */
  protected transient IMMRObject ___instantiator;
    
  /** created timestamp */
  protected String ___createdAt;
    
  /** created by userId */    
  protected String ___createdBy;
  
  /** last changed timestamp */
  protected String ___lastChangedAt;
    
  /** last changed by userId */    
  protected String ___lastChangedBy;
    
  /** release state */    
  protected String ___release;
    
  /** deprecation state */    
  protected int ___deprecated;
    
  /** qualified name of M1 classifier */
  protected String ___qualifiedName;  
    
  /** qualified name of M1 immediate package, can be <code>null</code> if package is MOF_ROOT */
  protected String ___qualifiedNameImmediatePackage;  
  
  /** immediate package of M1 classifier, can be <code>null</code> if package is MOF_ROOT */
  protected transient RefPackage ___immediatePackage = null;
  
  /** RefInstances */
  protected transient List ___refInstances = new LinkedList();

  /*** constructors ***/
  /** fallback default constructor */
  public MemberClassImpl() {
    // for serializable;
  }

  /** constructor */
  public MemberClassImpl(IRepository repository){    
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /*** methods implementation of RefClass (instantianting invariants) ***/
  public Member createMember() {    
    return 
    (Member)refCreateInstance(null);
  }
  
  public Member createMember(
        
String name, VisibilityKind visibility
        
  ) {    
    ArrayList ___list = new ArrayList(2);  
    
    ___list.add(name);
    
    ___list.add(visibility);
    
    return (Member) refCreateInstance(___list);
  }
  

    
  /** returns <code>true</code> if the class is a singleton (only one instance) */
  private boolean isSingleton() {
    return false;
  }
   
  /** returns <code>true</code> if the class is abstract */
  private boolean isAbstract() {
    return false;
  }
  
  /** returns string with all important information about this instance */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::")
                             .append(___mofId)
                             .append(" (").append(super.toString()).append(") ")
                             .toString();
  }

  /*** methods of RefBaseObject ***/
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.Member", false);    
  } 
  
  public RefPackage refImmediatePackage() {
    // A cached package is returned as is, except that the M1 root package is reported as null.
    if (___immediatePackage != null) {
      if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))) {
        return null;
      }    
    } else { // set the immediate package only if qualifiedNameImmediatePackage is set;
      // The package is looked up lazily by qualified name and cached; a null name or the root name
      // leaves it null, so the lookup repeats on every call until a package is found.
      if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }

    return ___immediatePackage;
  }
  
  /**
   * Returns the repository's M1 top level package when there is no immediate package or it is the
   * M1 root.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();      
    if (rp == null) return ___repository.getTopLevelPackageM1();    
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    // Delegates to the package's own outermost lookup; if that yields null, the immediate package
    // is kept as the answer.
    if (rp != null && !(rp.equals(this))) {
      RefPackage outer = rp.refOutermostPackage();
      if (outer != null) rp = outer;
    }          
    return rp;    
  }

  public String refMofId() {
    return ___mofId;
  }

  /*** methods of RefBaseObject (to verify invariants on that instance) ***/
  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
  
    Verifyer v = Verifyer.createVerifyer();
    
    return v.refVerifyConstraints(this, deepVerify);    
  }

  /*** methods of M1 (internal) ***/
  /** returns the associated repository */
  public IRepository get___Repository() {
    return ___repository;    
  }
  
  /** sets the associated repository */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /** compares the mofIds */
  public boolean equals(Object other) {          
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // Throws NullPointerException when ___mofId is null, as after the no-argument constructor
    // before a mofId is set.
    return ___mofId.equals(otherMofId);        
  }
 
  /** returns the hashCode */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  /** state attributes */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }  
  
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
    
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state is derived from the current one by StateEnum.changeState, so the requested
    // state may not be stored as given.
    ___state = StateEnum.changeState(___state, state);
  }
    
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  } 


  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }
  
  public String get___CreatedAt() {
    return ___createdAt;
  }
  
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }
  
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }
  
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }
  
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  
  public void set___Release(String release) {
    ___release = release;
  }
  
  public String get___Release() {
    return ___release;
  }
  
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }
  
  public int get___Deprecated() {
    return ___deprecated;
  }  
  
  public void set___ImmediateComposite(RefFeatured feature) {        
    ___composite = feature; 
       
  }
  
  /** copy function of an IMMRObject */
  public void ___copy(IMMRObject o) {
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

    if (o instanceof Member) {    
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
  
  public RefPackage get___ImmediatePackage() { // returns the immediate package or null in case of the current package is the MOF_ROOT
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * The M1 root package is stored as null, matching refImmediatePackage, which reports the root as
   * null.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) { // sets the immediate package or null in case of the current package is the MOF_ROOT
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  /** returns a new List with all instantiators (outermost first) */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);  
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }
    return list;
  }

  /** returns the instantiator */
  public IMMRObject get___Instantiator() {
    return ___instantiator;    
  }
  
  /** sets the instantiator */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /** throwsConstraintViolations */
  public boolean throwsConstraintViolations() {
    return true;
  }
     
     
    
  /**
   * Set the attribute value of the object field.
   *
   * @param feature attribute Object to be modified.
   * @param value attribute value to be set.
   */
  public void refSetValue(RefObject feature, Object value) {
    // A feature that is null or not a ModelElement is ignored silently instead of raising an
    // error.
    if (feature == null || !(feature instanceof ModelElement)) {
    } else {
      refSetValue(((ModelElement)feature).getName(), value);
    }
  }
    
  /**
   * Set the attribute value of the object field.
   *
   * @param featureName attribute field name.
   * @param value attribute value to be set.
   * @throws javax.jmi.reflect.InvalidNameException if field name is not correct
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }    
  }
    
  /**
   * Get the attribute value of the object field.
   *
   * @param feature attribute Object to be get.
   * @return attribute value.
   */
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    } else {
      return null;  
    }    
  }

  /**
   * Get the attribute value of the object field.
   *
   * @param featureName attribute field name.
   * @return attribute value.
   * @throws javax.jmi.reflect.InvalidNameException if field name is not correct
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }
  }
  
  /**
   * Operations are not supported by this class.
   *
   * @param requestedOperation RefObject of operation or method realized in Java;
   * @param args operation arguments to be set on input.
   * @return always <code>null</code>.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;    
  }
  
  /**
   * Operations are not supported by this class.
   *
   * @param requestedOperation name of operation or method realized in Java;
   * @param args operation arguments to be set on input.
   * @return always <code>null</code>.
   */
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    
    return null;  
    
  }

  /** internal helper function that copies the first two constructor arguments */
  private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    }
    
    List list = new LinkedList();
    Object o = null;

    Iterator i = args.iterator();
    if (i.hasNext()) { // first parameter                  
      o = i.next();
      if (o == null) {
        list.add(null);
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) { // second parameter
      list.add(i.next());
    }

    return list;     
  }
  
 /**
  * Creates a new instance of the class.
  *
  * @param args the parameters or arguments (in correct order) to be used for construction
  * @return the created instance.
  * @throws javax.jmi.reflect.AlreadyExistsException if the class is a singleton and already a reference exists.
  */
  public RefObject refCreateInstance(List args) {    
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton()) {
      if (___refInstances.size() > 0) throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }
    
      Object object = null;

    // TypeMismatchException is rethrown unchanged so callers can tell wrong argument types apart;
    // any other failure is wrapped in CreateException "2601" with the cause text.
    try {            
      List list = correctConstructorArgs(args);
      object = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      // When the instantiator returns null, a generic MMRObject is built from the uncorrected
      // args, not the two-element copy.
      if (object == null) {
        object = new MMRObject(___repository, args);
      }    
    } catch (TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) {      
      throw new CreateException("2601", new Object[]{getClass().getName(), e.toString()});
    }
 
    // Inside the try, object is assigned a non-null MMRObject whenever the instantiator returns
    // null, so this block is reached only if that path changes; it then lists each argument for
    // the error text.
    if (object == null) {                                       
      String stra = "";      
      if (args != null) {
        int i=0;
        Iterator iter = args.iterator();
        while (iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null && arg instanceof String) {
            // Strings longer than 30 characters are cut to 30 and marked with " ... "; a
            // 45-character name shows its first 30 characters. Empty strings are left as they are.
            int len = ((String)arg).length();
            if (len > 30) len = 30;  
            if (len > 0) {
              arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
            }
          }          
          // Produces entries such as " 0: [java.lang.String] = abc ... 1: [...] = ..."; a null
          // argument reaches arg.getClass() here.
          stra = new StringBuffer().append(stra)
                                   .append(" ")
                                   .append(i)
                                   .append(": [")
                                   .append(arg.getClass().getName())
                                   .append("] = ")
                                   .append(arg)
                                   .toString();          
          i++;
        }                       
      }      

      throw new CreateException("2601", new Object[]{getClass().getName(), stra});
    }

    if (object instanceof IMMRObject) {
      ((IMMRObject)object).set___Instantiator(this);
      ((IMMRObject)object).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)object).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)object).set___ImmediatePackage(get___ImmediatePackage());      
    }
    
    // The instance is tracked locally before insertM1, so refAllOfClass and deleteInstances see it
    // even if the repository insert throws afterwards.
    ___refInstances.add(object);    
    List l = new LinkedList();
    l.add(object);
    ___repository.insertM1(l);          
    return (RefObject)object;    
  }
  
  
  /**
   * returns a Collection of all class instances of this type and all subtype classes.
   * @return the Collection of all objects of that type (derived).
   */
  public java.util.Collection refAllOfType() {
    // Collects instances of the meta class and all its subtypes by resolving each one's class
    // proxy from the M1 root package.
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    ModelElement ge;            
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    
    java.util.Collection col = mo.allSubtypes();
    // Adds the meta class itself to the collection returned by allSubtypes, so its own instances
    // are included.
    col.add(mo);    
    Iterator iter = col.iterator();
    while(iter.hasNext()) {
      ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();      
      if (c != null) l.addAll(c);
    }
    
    return Collections.unmodifiableCollection(l);    
  }
  
  /**
   * returns a Collection of all class instances of this type.
   * @return the Collection of all objects of that type.
   */
  public Collection refAllOfClass() {
    // A read-only live view: instances created or deleted later show up through it.
    return Collections.unmodifiableCollection(___refInstances);
  }
   
  /**
   * Creates a new (derived) structure instance.
   *
   * @param struct the meta object of the structure.
   * @param params the parameter list with the parameter/arguments to be initialized.
   * @return structure instance to get in the parameter arguments for construction.
   * @throws javax.jmi.reflect.InvalidCallException if struct is not a Classifier.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }    
  }
  
  /**
   * Creates a new (derived) structure instance.
   * <p>
   * The name of the structure must be the simple name of the structure or can be fully
   * qualified with the parent package and all nested parents. A simple name is
   * qualified with the qualified name of this class.
   *
   * @param structName the name of the structure.
   * @param params the parameter list with the parameter/arguments to be initialized.
   * @return structure instance to get in the parameter arguments for construction.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString(); 
    }
    return ___repository.refCreateStructM1(sn, params);
  }
  

  /**
   * Creates a new (derived) enumeration instance.
   * <p>
   *
   * @param object the enumeration type or an object whose meta object names the enumeration.
   * @param name the name of the enumeration literal.
   * @return enumeration instance or <code>null</code>.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }  
    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();     
      return refGetEnum(nameEnum, name);
    }    
    return null;               
    
  }
  
  /**
   * Creates a new (derived) enumeration instance.
   * <p>
   *
   * @param enumName the name of the enumeration.
   * @param name the name of the enumeration literal.
   * @return enumeration instance.
   */
  public RefEnum refGetEnum(String enumName, String name) {    
    // Each call builds a new literal qualified under this class's name and inserts it into the
    // repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;    
  }
  
  /** returns the associations container or <code>null</code> */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }
  
  /** deletes an instance from the extent */
  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);    
    ___refInstances.remove(rbo);            
  }
  
  public void deleteInstances() {
    // Passes the live view of the list to the repository before clearing it.
    ___repository.deleteM1(refAllOfClass());    
    ___refInstances.clear();        
  }
  
  /**
   * Cached so the class is looked up once for the logging location; a missing class becomes
   * NoClassDefFoundError.
   */
  static Class refBaseObjectClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}

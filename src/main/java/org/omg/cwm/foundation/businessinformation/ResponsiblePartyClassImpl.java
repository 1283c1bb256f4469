package org.omg.cwm.foundation.businessinformation;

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

public class ResponsiblePartyClassImpl implements Serializable, IMMRObject, IRefClass, ResponsiblePartyClass {
  
  /**
   * Fixed serial version so serialized instances stay compatible; transient fields such as
   * repository and state are not restored on deserialization.
   */
  static final long serialVersionUID = 964556776L;
  
  // the logger for this class
  protected final static com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation(ResponsiblePartyClassImpl.refBaseObjectClass != null ? ResponsiblePartyClassImpl.refBaseObjectClass : (ResponsiblePartyClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));
  // the unique ID
  protected String ___mofId;
  // the state
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion="1.1.1";
  // a reference to the repository
  protected transient IRepository ___repository;
  // the reference to the corresponding meta object
  protected transient RefObject ___metaObject;
  // the reference to the containing RefFeatured object
  protected transient RefFeatured ___composite = null;
  // transient reference to the instantiator (the instantiator is not part of the model)
  protected transient IMMRObject ___instantiator;
  // the required attributes from M2 including qualified name
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  // the real qualified name - necessary as longest common delimiter for analoguous and copies
  protected String ___qualifiedName;
  // we need only the qualified name of the immediate package
  protected String ___qualifiedNameImmediatePackage;
  // the reference to the immediate package
  protected transient RefPackage ___immediatePackage = null;
  // the list of instances (from the same class).
  protected transient List ___refInstances = new LinkedList();
  
  static Class refBaseObjectClass;
  
  public ResponsiblePartyClassImpl() {
  }
  
  public ResponsiblePartyClassImpl(IRepository repository) {
    ___repository = repository; 
    ___mofId = Repository.createMofId(); 
  }
  
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }
  
  // --------------------------------------------
  //          Factory Method
  // --------------------------------------------
  
  /**
    * Creates an instance of the 'ResponsibleParty' meta object.
    */
  public ResponsibleParty createResponsibleParty() {
    // Delegation to the refCreateInstance
    return (ResponsibleParty) refCreateInstance(null);
  }

  /**
    * Creates a fully equipped instance of 'ResponsibleParty'.
    */
  public ResponsibleParty createResponsibleParty(String name, VisibilityKind visibility, String responsibility) {
    // Argument order must match what refCreateInstance and the instantiator expect: name,
    // visibility, responsibility.
    ArrayList ___list = new ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(responsibility);
    return (ResponsibleParty) refCreateInstance(___list);
  }
  
  // --------------------------------------------
  //          RefClass Interface
  // --------------------------------------------
  
  /**
   * returns true, of this class is a singleton
  */
	
  private boolean isSingleton() {
    return false;
  }
  
  /**
   * returns true, of this class is abstract
  */
	
  private boolean isAbstract() {
    return false;
  }
  

  /**
    * Returns a human readible string to exactly address a single instance 
    */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }  


  /**
    * Returns the meta object associated with the generated class.
    */
	
  public RefObject refMetaObject() {
    // The meta object is looked up by fully qualified M2 name on every call rather than cached in
    // ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.ResponsibleParty", false);
  }
  
  /**
    * Returns the package of this type.
    * It the type is contained in the top-level package then the returned package amounts to the
    * returned package by refOutermostPackage().
    */
	
  public RefPackage refImmediatePackage() {
    // if the ___immediatePackage is resolved return it
    if (___immediatePackage != null) {
      // The M1 root package is never reported as an immediate package; callers get null, which
      // refOutermostPackage treats as meaning this object itself.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
      // if we do not have a qualified name, then the object is not attached to the repository
    } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    
    // return the resolved immediate package
    return ___immediatePackage;
  }

  /**
    * Returns the outermost package (top level package) containing this object. 
    * In general, any RefPackage recombines this with all chained refImmediatePackage(). 
    */
	
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      // Without a non-root immediate package, the repository's M1 top-level package is returned.
      return ___repository.getTopLevelPackageM1();
    }
    
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    
    // Walks one step outward and keeps the current package if the outer lookup yields null.
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    
    return rp;
  }
  
  /**
    * Returns this object's unique identifier
    */
	
  public String refMofId() {
    return ___mofId;
  }
  
  /**
    * perform verification of this object
    */
	
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  
  public IRepository get___Repository() {
    return ___repository;
  }
  
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }
  
  public boolean equals(Object other) {
    String otherMofId = null;
    
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    
    // Equality depends only on the MOF id, so this object also equals any RefBaseObject with the
    // same id and even a bare String holding that id; the check is not symmetric with
    // String.equals.
    return (___mofId.equals(otherMofId));
  }
  
  public int hashCode() {
    // Consistent with equals: both use only the MOF id, which must be non-null.
    return ___mofId.hashCode();
  }
  
  // --------------------------------------------
  //          IMMRObject Interface
  // --------------------------------------------
  
  // --------------------------------------------
  //             State
  // --------------------------------------------
  
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }
  
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);    
  }
  
  public StateEnum get___State() {
    return ___state;
  }
  
  public void set___State(StateEnum state) {
    // The transition is left to StateEnum.changeState, so the resulting state may differ from the
    // requested one.
    ___state = StateEnum.changeState(___state, state);
  }
  
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }
  
  // --------------------------------------------
  //           Attributes of IMMRObject
  // --------------------------------------------
    
  // setters and getters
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
  
  /**
    * copies the data from the given object into the current object.
    * does not compare and does not set the state.
    */
  public void ___copy(IMMRObject o) {
    // The identity, repository and package data are taken over from the source object, and so are
    // equals and hashCode, which depend on the MOF id.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // we do not want the composite to be copied
    ___composite = null;
    // set all the properties
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
    
    if (o instanceof org.omg.cwm.foundation.businessinformation.ResponsibleParty) {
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
  
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }
  
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null) {
      // Setting the M1 root package clears the reference, matching refImmediatePackage, which
      // never returns the root.
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      } else {
        ___immediatePackage = immediatePackage;
      }
    } else {
      ___immediatePackage = immediatePackage;
    }
  }
  
  /**
   *  Returns the chain of instantiators, outermost first.
   */
    
  public List get___ListOfInstantiators() {
    IMMRObject parent;
    ArrayList list = new ArrayList(1);
    // Each instantiator is inserted at the front, so the list ends up outermost first and the
    // direct instantiator last; the loop does not end if the chain contains a cycle.
    for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent); 
      } else {
        list.add(0, parent); 
      }
    }  
    
    return list;
  }
  
  /**
    * getter 
    */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  /**
    * setter for ___instantiator 
    */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }
  
  // ------------------------ geerneric M2 methods ------------------------------  
  public boolean throwsConstraintViolations() {
    return true;
  }
  
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null && feature instanceof ModelElement) {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }
  
  public void refSetValue(java.lang.String featureName, java.lang.Object value) {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    else
      throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  
  public Object refGetValue(RefObject feature) {
    if (feature instanceof ModelElement) {
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }
  
  public Object refGetValue(java.lang.String featureName) {
    if (featureName == null)
      throw new InvalidNameException(featureName);
    else
      throw new InvalidCallException(featureName, null, "refGetValue");
  }
  
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }
  
  public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  
  /**
    * copies at most the first three constructor arguments into a new list.
    */
  private List correctConstructorArgs(List args) {
    if (args == null) return null;
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    
    //if there some args
    if (i.hasNext()) {
      o = i.next();
      // The first argument is kept as a slot even when it is null, so positions line up with name,
      // visibility and responsibility.
      if (o == null) {
        list.add(null);
      } else list.add(o);
    }
    if (i.hasNext())
      list.add(i.next());
    if (i.hasNext())
      list.add(i.next());
    
    return list;
  }
  
  /**
    * Creates an instance of the meta object represented by this object. 
    * If the represented class is abstract or singleton, the called method will fail. 
    */  
  public RefObject refCreateInstance(List args) {
    // trying to create an instance of the abstract class ResponsiblePartyClass" or a singleton class
    if (isAbstract()) {
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if (isSingleton() && ___refInstances.size() > 0) {
      // create exception
      throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
    }
    
    // temporary object that would contain the new object
    RefObject o = null;
    
    try {
      // The instantiator receives at most the first three arguments, but the fallback MMRObject
      // below receives the full argument list.
      List list = correctConstructorArgs(args); 
      // before instantiating a new object, we first ask the instantiator for the generated class instantiator factory;
      // it could be that this class exists and has a constructor with those arguments!!!
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      // A null result means no generated class matched the arguments, so a generic MMRObject is
      // built instead.
      if (o == null) {
        // we failed with the generated instantiators. so create a MMRObject.
        o = (RefObject) new MMRObject(___repository, args);
      }
    } catch (TypeMismatchException tme) {
      // Type mismatches are rethrown unchanged so the caller sees the JMI exception; every other
      // failure is wrapped in a CreateException with code "2601".
      throw tme;
    } catch (Exception e) {
      // create an exception and pass parameters
      throw new CreateException("2601", new Object[] {this.getClass().getName() , e.toString()});
    }
        
    // With the fallback above, o is never null here, so this report is only reached if that
    // fallback changes.
    if (o == null) {
      // no object could be created; report the passed arguments
      int i = 0;
      String stra = "";
      if (args != null) {
        // Iterate over params that were passed
        Iterator iter = args.iterator();
    
        while(iter.hasNext()) {
          Object arg = iter.next();
          if (arg != null) {
            if (arg instanceof String) {
              int len = ((String)arg).length();
              // String arguments are cut to at most 30 characters so the error message stays
              // short, e.g. a 45 character name is shown as its first 30 characters followed by "
              // ... ".
              if (len > 30) len = 30;
              if (len > 0) arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
            }
          }
          // A null argument reaches arg.getClass() here and raises a NullPointerException instead
          // of a CreateException.
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName() , stra});
    }
    
    // attach the new object to this class and its package
    if (o instanceof IMMRObject) {
      ((IMMRObject) o).set___Instantiator(this);
      ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
    }        

    // add the newly created object to the list of instances that "belong" to this class.
    ___refInstances.add(o);
    
    // add the instance to the repository
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);
    
    // return the created object
    return o;
  }
  
  /**
    * Returns all object of the type represented by this class, including the 
    * type's subtypes. 
    */  
  public Collection refAllOfType() {
    
    LinkedList l = new LinkedList();
    // get the top level package
    RefPackage root = ___repository.getTopLevelPackageM1();
    // get the meta object
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    // get all subtypes of the current meta element (including the meta element itself)
    Collection col = mo.allSubtypes();
    // The meta object is added to its own subtype collection so instances of this exact type are
    // included too.
    col.add(mo);
    // iterate over all  subtypes
    Iterator iter = col.iterator();
    while (iter.hasNext()) {
      // get next element
      ModelElement ge = (ModelElement) iter.next();
      // resolve the RefClass
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      // refAllOfClass for the resolved RefClass
      Collection c = rc.refAllOfClass();
      // if there are instance of the particular RefClass, add them to the result-list
      if (c != null)
        l.addAll(c);
    }
    // Callers receive a read-only view and cannot add or remove instances through it.
    return Collections.unmodifiableCollection(l);
  }

  /**
    * Returns all objects of the type represented by this class. 
    */  
  public Collection refAllOfClass() {
    // This is a live read-only view of the instance list, so it reflects later creations and
    // deletions.
    return Collections.unmodifiableCollection(___refInstances);
  }
  
  /** creates the RefStruct with the specified qualified name */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    else
      throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
  }
  
  public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name containing a dot after its first character is taken as already qualified and passed
    // through unchanged; a name with no dot, or starting with one, is prefixed with this class's
    // qualified name, e.g. "Kind" becomes "<qualifiedName>.Kind".
    if (structName.indexOf('.') > 0)
      sn = structName;
    else
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    return ___repository.refCreateStructM1(sn, params);
  }
  
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {
    if (object instanceof javax.jmi.model.EnumerationType) {
      return refGetEnum(((javax.jmi.model.ModelElement)object).getName(), name);
    }
    RefObject mo = object.refMetaObject();
    // The meta object's simple name is treated as the enum name, so an enum literal can be
    // resolved from any instance whose meta object is a named model element; otherwise null is
    // returned.
    if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }
    return null;
  }
  
  /** creates the RefEnum with the specified qualified name */
  public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
    // Each call creates a new enum object and inserts it into the repository, even for a name
    // already requested.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if (impl != null) {
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  /**
    * Returns an object of the type AssociationsContainer, 
    * This container containes all instances (refs) representing the class' associations.
    * If the class does not participate in any association the method null will be returned.
    */
	
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /** deletes an instance from the repository */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
    Collection c = new ArrayList(1);
    c.add(rbo);
    ___repository.deleteM1(c);
    ___refInstances.remove(rbo);
  }
  
  /** deletes all instances of the current class from the repository */
  public void deleteInstances() {
    // The repository deletes the live view first; the local list is only cleared afterwards, so
    // the view still holds the instances during deleteM1.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }
  
  static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // A missing class is reported as a linkage error because the static logger field
            // cannot be initialized without it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}

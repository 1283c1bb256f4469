/*
 * Acts as the JMI RefClass object for the abstract StructuralFeature type. It holds the object's
 * repository identity and bookkeeping metadata, answers reflective queries by delegating to an
 * IRepository, and keeps the instances it creates as its class extent. Creation goes through
 * Instantiator. The new object is then stamped with this object as its instantiator, plus its
 * qualified names and package, added to the extent and inserted into the repository. Deletion
 * removes objects from the repository first and from the extent second. Package lookups resolve
 * lazily from the stored package name and treat MOF_PACKAGE_M1_ROOT as no package.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class StructuralFeatureClassImpl implements  java.io.Serializable,IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.objectmodel.core.StructuralFeatureClass {
  static final long serialVersionUID =-986078081L;
  
  /**
   * Cache for the RefBaseObject Class; it is filled on first use in the initializer of
   * ___location.
   */
  static Class refBaseObjectClass;

  /**
   * When the class is initialized, refBaseObjectClass is still null, so the class is loaded once
   * through classForName and stored before the logging Location is built from it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  protected String ___mofId;
  /**
   * Fields marked transient are not written by serialization. Because initializers of a
   * Serializable class do not run on deserialization, ___state and ___refInstances come back null
   * in a read copy.
   */
  transient protected StateEnum ___state; 

  final protected String ___generatorVersion = "1.1.1" ;
  
  transient protected com.sap.ip.mmr.IRepository ___repository;
  transient protected RefObject ___metaObject;
  transient protected RefFeatured ___composite = null;
  transient protected IMMRObject ___instantiator;

  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int  ___deprecated;

  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  
  transient protected RefPackage ___immediatePackage = null;
  transient protected List ___refInstances;
  {
    ___state = StateEnum.STATE_NEW;
    ___refInstances = new LinkedList();
  }

  /**
   * Leaves ___mofId and ___repository null. They must be set through set___MofId, set___Repository
   * or ___copy before equals, hashCode or any repository call.
   */
  public StructuralFeatureClassImpl() {
  }

  //Constructors

  public StructuralFeatureClassImpl(IRepository repository) {
    ___repository = repository;
    // Each object built with a repository gets a fresh MOF id from Repository, and equality and
    // hashing rest on that id.
    ___mofId = Repository.createMofId();
  }

  
  ////////////////////////////////////////////////////////////
  // repository layer code of refclass layer
  ////////////////////////////////////////////////////////////

  private boolean isSingleton() {
    return  false;
  }

  private boolean isAbstract() {
    return  true;
  }

  /**
   * Produces text of the form "Q::id (default Object text)", where Q is the stored qualified name.
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(this.___mofId).append(
      " (").append(super.toString()).append(") ").toString();
  }

 // RefBaseObject 

  /**
   * meta object
   */
  public RefObject refMetaObject() {
    // Looks up the M2 element by its fixed qualified name on every call; nothing is cached.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.StructuralFeature", false);
  }

  /**
   * package
   */
  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, so callers see the root as having
    // no immediate package.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if ((___qualifiedNameImmediatePackage != null) && 
    (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * With no immediate package, or only the root, the repository's top level M1 package is
   * returned. Otherwise the call goes on to the package's own refOutermostPackage.
   */
  public RefPackage refOutermostPackage() {
    RefPackage ___refImmediatePackage = refImmediatePackage();
    if (___refImmediatePackage == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___refImmediatePackage).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    if (___refImmediatePackage != null && !___refImmediatePackage.equals(this)) {
      RefPackage tmpRefPackage = ___refImmediatePackage.refOutermostPackage();
      // If the package reports no outermost package, the immediate package itself is returned.
      if (tmpRefPackage != null) {
        ___refImmediatePackage = tmpRefPackage;
      }
    }
    return ___refImmediatePackage;  
  }

	  public String refMofId() {
    return this.___mofId;
  }
  
  public Collection refVerifyConstraints(boolean forallinvariants) {
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, forallinvariants);
  }

  /** 
   * IMMRObject 
   */

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Accepts either another RefBaseObject, matched by its refMofId, or a bare String id. Any other
   * argument compares against null and gives false.
   */
  public boolean equals(Object obj) {
    String tempMofId = null;
    if (obj instanceof RefBaseObject) {  
      tempMofId = ((RefBaseObject)obj).refMofId();
    } else if (obj instanceof String) {
      tempMofId = (String)obj;
    }
    return ___mofId.equals(tempMofId);
  }

  /**
   * Consistent with equals, since both rest only on ___mofId.
   */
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

  public void set___State(StateEnum state) {
    // The next state is whatever StateEnum.changeState derives from the current and requested
    // states, so the argument is not simply stored.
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

  public void set___ImmediateComposite(RefFeatured featured) {
    ___composite = featured;
  }
  
  /**
   * Copies identity, package data and audit metadata from another object. The composite is reset
   * to null, and the state, the instantiator and the instance extent are left as they are.
   */
  public void ___copy(IMMRObject obj) {
    this.___mofId = obj.get___MofId();
    this.___repository = obj.get___Repository();
    this.___qualifiedName = obj.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = obj.get___ImmediatePackage();
    this.___composite = null;
  
    this.___createdAt = obj.get___CreatedAt();
    this.___createdBy = obj.get___CreatedBy();
    this.___lastChangedAt = obj.get___LastChangedAt();
    this.___lastChangedBy = obj.get___LastChangedBy();
    this.___release = obj.get___Release();
    this.___deprecated = obj.get___Deprecated();
    
    if (obj instanceof StructuralFeature) {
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
    // Storing the root as null keeps this setter in step with refImmediatePackage, which treats
    // the root as no package.
    if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward. The first one found is appended and each further one is
   * inserted at the front. For example, if this object's instantiator is B and B's instantiator is
   * C, the result is [C, B]. This object itself is never in the list.
   */
  public List get___ListOfInstantiators() {
    List instantilist = new ArrayList(1);
    IMMRObject ins = get___Instantiator(); 
    while (ins != null) {
      if (instantilist.size() == 0) {
        instantilist.add(ins);
      } else {
        instantilist.add(0,ins);
      }
      ins = ins.get___Instantiator(); 
    } 
    return instantilist;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /* (non-Javadoc)
   * @see com.sap.ip.mmr.m1layer.IRefClass#throwsConstraintViolations()
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /** 
   * RefObject 
   */

  /**
   * feature
   */
  public void refSetValue(RefObject feat, Object value) {   
    // A feature that is null or not a ModelElement is ignored without an error.
    if ((feat != null)  && (feat instanceof javax.jmi.model.ModelElement)) {  
      String name = ((javax.jmi.model.ModelElement)feat).getName();
      refSetValue(name, value);
    }
    return; 
  } 
  
  /**
   * the name of structural feature
   */
  public void refSetValue(String name, Object value) {
    // A null name throws InvalidNameException, and every other name ends in InvalidCallException,
    // so no feature can be set through this object.
    if (name == null) {
      throw new InvalidNameException(name);
    }
    
	throw new InvalidCallException(name, null , "refSetValue()" );
  }
    
  /**
   * feature
   */
  public Object  refGetValue(RefObject feat) {
    Object recobjarr = null;
    // A feature that is not a ModelElement yields null; otherwise the lookup by name throws as
    // described below.
    if (feat instanceof javax.jmi.model.ModelElement) {  
      String name = ((javax.jmi.model.ModelElement)feat).getName();
      recobjarr = refGetValue(name); 
    } 
    return  recobjarr;
  }
      
  /**
   * the name of a structural feature
   */
  public Object refGetValue(String name) {    
    // As with refSetValue, a null name throws InvalidNameException and every non-null name throws
    // InvalidCallException.
    if (name == null) {
      throw new InvalidNameException(name);
    }
	throw new InvalidCallException(name, null , "refGetValue" );
  }

  /**
   * the value of as operation
   */
  public Object refInvokeOperation(RefObject op, List params) throws javax.jmi.reflect.RefException {
    // Both refInvokeOperation forms return null for any operation and parameters.
    return null;
  }
  
  public Object refInvokeOperation(String name, List params) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Returns null for null input. Otherwise it copies at most the first seven parameters in order
   * and drops the rest, so a ten-element list becomes its first seven elements and an empty list
   * stays empty.
   */
  private List correctConstructorArgs(List params) {
    if (params == null) {
      return null;
    }
    List ret = new LinkedList();
    Object obj = null;
    Iterator iter = params.iterator();
    if (iter.hasNext()) {
      obj = iter.next();
      if (obj == null) {
          ret.add(null);
      } else {
          ret.add(obj);      
      }
    }
    if (iter.hasNext()) {
      ret.add(iter.next());
    }
    if (iter.hasNext()) {
      ret.add(iter.next());
    }

    if (iter.hasNext()) {
      ret.add(iter.next());
    }

    if (iter.hasNext()) {
      ret.add(iter.next());
    }

    if (iter.hasNext()) {
      ret.add(iter.next());
    }

    if (iter.hasNext()) {
      ret.add(iter.next());
    }

    return ret;
  }
  
  /**
   * RefInstance of RefClass
   */
  public RefObject refCreateInstance(List params)  {

    // isAbstract returns true here, so every call throws InvalidCallException before any later
    // step runs.
    if (isAbstract()) {
  		throw new InvalidCallException(null,null,"Abstract class" );
    }

    // For a singleton type, a second creation would throw AlreadyExistsException carrying the
    // first instance.
    if (isSingleton()) {
      int size = ___refInstances.size();
      if (size > 0) {
        throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
    }

    RefObject refObject = null;
  
    try {
      List argsList = correctConstructorArgs(params);
      Instantiator inst = Instantiator.getInstantiator();
      // The Instantiator gets the trimmed argument list. If it returns null, the fallback
      // MMRObject is built from the untrimmed params.
      refObject = (RefObject) inst.createInstanceByClass(___repository, this, argsList);
      if (refObject == null) {
        refObject = new MMRObject(___repository, params);
      }
    } catch( TypeMismatchException tme ) {
        // A TypeMismatchException is passed on unchanged, while any other failure is wrapped in a
        // CreateException with this class name and the exception text.
        throw tme;
    }
    catch( Exception ex ) {            
        throw new CreateException("2601", new Object[] { this.getClass().getName(),ex.toString() } );
    } 

    if( refObject == null ) {
        String stra = "";

        int i = 0;
        if( params != null ) {                
            for( Iterator iter = params.iterator(); iter.hasNext(); i++) {   
                Object arg = iter.next();
                 if( arg != null  && arg instanceof String ){
                            // Each non-empty String argument is cut to at most 30 characters and
                            // gets " ... " appended. For example, "abc" appears in the message as
                            // " 0: [java.lang.String] = abc ... ".
                            int len = ((String)arg).length();     // long String arguments are cut off
                            if( len > 30 ){
                                len = 30;
                            }
                            
                            if( len > 0 )
                                arg= new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                        }
                 stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName() ).append("] = ").append( arg ).toString();
             }
         } 

        throw new CreateException("2601", 
                                  new Object[] {
                                      this.getClass().getName(),
                                      stra
                                  }
                                 );
       
    }   

    
    // The new object takes this object as its instantiator and inherits its qualified name,
    // package name and immediate package.
    if( refObject instanceof IMMRObject ) {
        ((IMMRObject)refObject).set___Instantiator(this);
        ((IMMRObject)refObject).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)refObject).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)refObject).set___ImmediatePackage(get___ImmediatePackage());
    }
  
    // The object joins the local extent first and is then handed to the repository as a
    // one-element list.
    ___refInstances.add(refObject);
    List l = new LinkedList();
    l.add(refObject);
    ___repository.insertM1(l);
  
    return refObject;
  }

  /**
   * return Collection of all instances of sub types
   */
  public Collection refAllOfType() {
    // Gathers instances from this type and from every subtype. Each qualified name is encoded, its
    // class object is looked up in the top-level M1 package, and that object's own extent is
    // added. The result is read-only.
    LinkedList report = new LinkedList();
    RefPackage refPackage = ___repository.getTopLevelPackageM1();
    MofClassImpl metaObject = (MofClassImpl) refMetaObject();
    Collection genAllStructs =  metaObject.allSubtypes();
    genAllStructs.add(metaObject);
    Iterator iter = genAllStructs.iterator();
    while (iter.hasNext()) {
      javax.jmi.model.ModelElement allStruct = (javax.jmi.model.ModelElement) iter.next();
      String classname = Utilities.getUtilities().encodeQualifiedName(allStruct.getQualifiedName());
      RefClass refClass = refPackage.refClass(classname);
      Collection coll = refClass.refAllOfClass(); 
      if (coll != null) {
        report.addAll(coll);
      }
    }
  
    return Collections.unmodifiableCollection(report);
  }
  
  /**
   * Collection of all this instances of this class
   */
  public Collection refAllOfClass() {
    // A read-only view of the live extent, so later creations and deletions show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  //////// special OO MMR
  
  /**
   * para must be fullname of structs
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {  
      return refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params);
    } else {
      throw new InvalidCallException(struct,null,"refCreateStruct()");
    }
  }
  
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    // only for flat structs
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified. Any other name is
    // prefixed with this object's qualified name, so "Point" under qualified name Q becomes
    // "Q.Point".
    if (structName.indexOf('.') > 0) {
      sn = structName; 
    } else {
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }
  
    return ___repository.refCreateStructM1(sn,params);
  }

  /**
   * paras are fullname of model element (meta object) and the value
   */
  public RefEnum refGetEnum(RefObject typeName, String valueAsString) {
    // An EnumerationType gives its own name. Any other object gives the name of its meta object,
    // or null when that meta object is not a ModelElement.
    if (typeName instanceof EnumerationType) { 
      return refGetEnum( ((EnumerationType)typeName).getName(), valueAsString );
    }
    RefObject ro = typeName.refMetaObject();
    if ((ro != null) && (ro instanceof javax.jmi.model.ModelElement)) { 
      String nameEnum = ((javax.jmi.model.ModelElement)ro).getName();
      return refGetEnum(nameEnum, valueAsString);
    } else {
      return null;
    }
  }
  
  public RefEnum refGetEnum(String typeName, String valueAsString) {   
    RefEnum re = null; 
    // Builds the enum under this object's qualified name plus "." plus typeName and inserts it
    // into the repository, so each call registers another enum object.
    re = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(typeName).toString(), 
                         valueAsString);
    if (re != null) {  
      List l = new LinkedList();
      l.add(re);
      ___repository.insertM1(l);
    }
    return re;
  }
  
  public com.sap.ip.mmr.foundation.AssociationsContainer	get___AssociationsContainer() {
    return null;
  }

  /**
   * delete inst from class extend
  */  
  public void deleteInstance (RefBaseObject rbo) {
    // The object is deleted from the repository before it is dropped from the local extent.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }
  
  public void deleteInstances() {         
    // The order matters: refAllOfClass is a live view of ___refInstances, so clearing first would
    // pass an empty collection to deleteM1.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can run
   * inside a static field initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

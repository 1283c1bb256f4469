/*
 * Serves as the class proxy for MiningDataSpecification objects in a metadata repository: it
 * creates instances, keeps the ones it created, and answers reflective queries about them. Both
 * typed factory methods feed refCreateInstance, which normalizes the argument list, gets an object
 * from the shared Instantiator, stamps it with this proxy's package data and registers it both in
 * a local list and in the repository. Package lookups are resolved lazily from stored qualified
 * names, and the name MOF_PACKAGE_M1_ROOT is treated as having no containing package. Identity
 * rests on the mof id, which both equals and hashCode use.
 */
package org.omg.cwm.analysis.datamining;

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

public class MiningDataSpecificationClassImpl
	implements java.io.Serializable, IMMRObject ,IRefClass  ,MiningDataSpecificationClass {


  static final long serialVersionUID = 318163663L;
  /**
   * Loads RefBaseObject on first use and caches it in refBaseObjectClass, which has no initializer
   * of its own, so the value stored here is kept after class initialization.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(((MiningDataSpecificationClassImpl.refBaseObjectClass == null)?(MiningDataSpecificationClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):MiningDataSpecificationClassImpl.refBaseObjectClass)); 

  
  // attributes of class RefBaseObject
  protected String ___mofId;
  
   /**
    * Transient, so a deserialized proxy does not get this initial value back, because readObject
    * restores only the instance list.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so after deserialization it stays empty until set___Repository or ___copy supplies
   * a repository.
   */
  protected transient IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;


  /**
   * Only ever set through set___ImmediateComposite, and cleared again by ___copy.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;

  // attributes of class RefObject
  
    
  protected String ___createdAt;
    
  protected String ___createdBy;
    
  protected String ___lastChangedAt;
    
  protected String ___lastChangedBy;
    
  protected String ___release;
    
  protected int ___deprecated;
     
  // attributes of class Package
    
  protected String ___qualifiedName;
    
  protected String ___qualifiedNameImmediatePackage;
  
      /**
       * Cached result of refImmediatePackage; it stays null when the package is the root or has
       * not been resolved yet.
       */
      protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
     
  // attributes of class Class
  
  
   protected transient List ___refInstances = new LinkedList();

  
  
  /**
   * Leaves the mof id and repository unset; equals and hashCode need a mof id, so one must be
   * assigned through set___MofId or ___copy first.
   */
  public MiningDataSpecificationClassImpl() {

  }

  /**
   * The instance list is transient, so it is rebuilt empty here; instances created before
   * serialization are not tracked by the restored proxy.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  public MiningDataSpecificationClassImpl (IRepository repository) {
   ___repository = repository;
   // A fresh mof id gives every proxy built this way its own identity for equals and hashCode.
   ___mofId = Repository.createMofId();
  }

 public  MiningDataSpecification createMiningDataSpecification( ){
   // A null argument list passes through correctConstructorArgs unchanged, so the Instantiator
   // receives no constructor values.
   return (MiningDataSpecification) refCreateInstance(null);
 }

 public  MiningDataSpecification createMiningDataSpecification( String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract){
   // The order name, visibility, isAbstract must match the positions correctConstructorArgs reads;
   // the boolean is boxed because the list holds only objects.
   List ___list = new ArrayList(3);
   
       ___list.add(name);
       
    
       ___list.add(visibility);
       
       ___list.add(new Boolean(isAbstract));
       
    
   return (MiningDataSpecification) refCreateInstance(___list);
 }



  /**
   * Always false here, so the AlreadyExistsException branch in refCreateInstance is never taken.
   */
  private boolean isSingleton(){
    return false;
  }






  
    /**
     * Always false here, so refCreateInstance never refuses to create an instance.
     */
    private boolean isAbstract(){
    
    return false;
    
  }

  public String toString(){
    // Gives "qualifiedName::mofId (Object text) "; before the package data is set the first part
    // prints as null.
    return this.___qualifiedName + "::" + this.___mofId +" (" + super.toString() + ") ";
  }

  public javax.jmi.reflect.RefObject refMetaObject(){
    // The metaobject is looked up in the repository by its fixed qualified name on every call and
    // is not cached.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.MiningDataSpecification",false);
  }

  public RefPackage refImmediatePackage(){
      
      
   // A cached package whose qualified name is the root name is reported as no package.
   if (___immediatePackage != null){
      String RefBaseObject_id_name = ((IMMRObject)___immediatePackage).get___QualifiedName();
          if ("MOF_PACKAGE_M1_ROOT".equals(RefBaseObject_id_name)){
              return null;
          }
  
        
  } else if (___qualifiedNameImmediatePackage != null){
   // Only a non-root name is resolved, through the repository's top-level package, and the result
   // is cached for later calls.
   if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){  
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      
    }
      
  }
      
      
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage(){
    // With no containing package, or with the root as container, the M1 top-level package of the
    // repository is returned.
    RefPackage rp = refImmediatePackage();
    // With no containing package, or with the root as container, the M1 top-level package of the
    // repository is returned.
    if (rp==null){
        return ___repository.getTopLevelPackageM1();
    }
        
        String RefBaseObject_id_name = ((IMMRObject)rp).get___QualifiedName();
            if ("MOF_PACKAGE_M1_ROOT".equals(RefBaseObject_id_name)){
                return ___repository.getTopLevelPackageM1();
            }    
        
    // Otherwise the walk climbs recursively through each package's own refOutermostPackage; a null
    // answer keeps the nearer package.
    if (rp!=null)
      if (!rp.equals(this)){
        RefPackage rp_ =  rp.refOutermostPackage();
        if (rp_!=null) rp=rp_;
      }

    return rp;

  }


  public String refMofId(){
    return ___mofId;
  }

  
  public Collection refVerifyConstraints(boolean deepVerify) {
    // A new Verifyer is made for each call; deepVerify is passed on unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);  
  }

  public IRepository get___Repository(){
    return ___repository;
  }

  public void set___Repository(IRepository repository){
    ___repository = repository;
  }

  public boolean equals(Object other){
	  // Another repository object is matched by its mof id and a plain String is taken as a mof
	  // id; anything else leaves otherMofId null, so the result is false.
	  String otherMofId = null;
	  if (other instanceof RefBaseObject ){
	      otherMofId=((RefBaseObject)other).refMofId();
	  }
	  else if (other instanceof String) {
	      otherMofId=(String)other;        
	  }  
	  return this.___mofId.equals(otherMofId);
  }

  public int hashCode(){
    // Uses the same mof id as equals, so equal objects share a hash code.
    return ___mofId.hashCode();
  }

  public boolean is___Changed(){
      return( ___state == StateEnum.STATE_CHANGED);
  }

public boolean is___New(){
     return (___state == StateEnum.STATE_NEW);
}

public StateEnum get___State(){
     return ___state;
}

public void set___State(StateEnum state){
     // StateEnum.changeState decides the resulting state from the current and the requested one,
     // so the stored value may differ from the argument.
     ___state = StateEnum.changeState(___state,state);
}

public String get___GeneratorVersion(){
     return ___generatorVersion;
}



   
//attributes of RefObject
     
             public void set___CreatedAt(String createdAt){
              ___createdAt= createdAt;
             }
              public String get___CreatedAt(){
              return ___createdAt;                      
             }
            
     
             public void set___CreatedBy(String createdBy){
              ___createdBy= createdBy;
             }
              public String get___CreatedBy(){
              return ___createdBy;                      
             }
            
     
             public void set___LastChangedAt(String lastChangedAt){
              ___lastChangedAt= lastChangedAt;
             }
              public String get___LastChangedAt(){
              return ___lastChangedAt;                      
             }
            
     
             public void set___LastChangedBy(String lastChangedBy){
              ___lastChangedBy= lastChangedBy;
             }
              public String get___LastChangedBy(){
              return ___lastChangedBy;                      
             }
            
     
             public void set___Release(String release){
              ___release= release;
             }
              public String get___Release(){
              return ___release;                      
             }
            
     
             public void set___Deprecated(int deprecated){
              ___deprecated= deprecated;
             }
              public int get___Deprecated(){
              return ___deprecated;                      
             }
            
 
  
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

 

  /**
   * Copies identity, repository, package data and audit fields from another object; the
   * instantiator, state and instance list are left as they are.
   */
  public void ___copy(IMMRObject o){

   // from RefBaseObject
            
            ___mofId = o.get___MofId();
            ___repository = o.get___Repository();
     // attributes of class Package
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();

    // The composite is cleared instead of copied, so the copy starts with no owner.
    ___composite = null;

     // attributes of class RefObject
    ___createdAt = o.get___CreatedAt();
          
    ___createdBy = o.get___CreatedBy();
          
    ___lastChangedAt = o.get___LastChangedAt();
          
    ___lastChangedBy = o.get___LastChangedBy();
          
    ___release = o.get___Release();
          
    ___deprecated = o.get___Deprecated();
          
  

            
   // no association ends to copy
   if (o instanceof MiningDataSpecification){ 
   
   
   }
   
   
  }


  // attributes of class RefBaseObject

                  public String get___MofId(){                   
                   return ___mofId;
                  }

                 public void set___MofId(String mofId){                   
                   ___mofId = mofId;
                  }

      // attributes of class Package

                  public String get___QualifiedName(){                   
                   return ___qualifiedName;
                  }
                  public String get___QualifiedNameImmediatePackage(){                   
                   return ___qualifiedNameImmediatePackage;
                  }
                    public javax.jmi.reflect.RefPackage get___ImmediatePackage(){                   
                   return ___immediatePackage;
                  }


                 public void set___QualifiedName(String qualifiedName){                   
                   ___qualifiedName = qualifiedName;
                  }
                  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){                   
                   ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
                  }
                    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){
                    // the root package has the qualified name "MOF_PACKAGE_M1_ROOT" and is stored as null
                    if (immediatePackage !=null){
                        String RefBaseObject_id_name = ((IMMRObject)immediatePackage).get___QualifiedName();
                            if (RefBaseObject_id_name.equals("MOF_PACKAGE_M1_ROOT")){
                                ___immediatePackage=null;
                            }else{
                    ___immediatePackage = immediatePackage;
                            }
                    }else{
                        ___immediatePackage = immediatePackage;
                    }    
                }


      // attributes of class Class

                   public List get___ListOfInstantiators(){
                   
                   List list = new ArrayList(1);
                   // Each step up the instantiator chain is put at the front, so the most distant
                   // ancestor comes first; with this -> A -> B the list is [B, A], and it is empty
                   // when no instantiator is set.
                   for(IMMRObject parent = get___Instantiator(); parent!=null; parent=parent.get___Instantiator()){
                         if (list.size()==0)
                          list.add(parent);
                         else 
                          list.add(0,parent);
                   }
                   
                   return list;
                   }

                   public IMMRObject get___Instantiator(){
                    return ___instantiator;
                   }

                   public void set___Instantiator(IMMRObject instantiator){
                    ___instantiator = instantiator;
                   }
   static Class refBaseObjectClass;
  public boolean throwsConstraintViolations(){
   return true;
  };

  public void refSetValue(RefObject feature, Object value){
    // Non-ModelElement features, including null, are ignored without any error.
    if ((feature != null)&& (feature instanceof ModelElement)){
      refSetValue(((ModelElement)feature).getName(), value);
    }

  }

  public void refSetValue(String featureName, Object value){
    // A class proxy has no settable features: a null name gives InvalidNameException and any other
    // name gives InvalidCallException.
    if (featureName == null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName, null,"refSetValue()");

  }

  public Object refGetValue(RefObject feature) {
   // A feature that is not a ModelElement gives null instead of an exception.
   if (feature instanceof ModelElement)
    return refGetValue(((ModelElement)feature).getName());
   return null;
  }

  public Object refGetValue(String featureName){
    // As with refSetValue, no feature can be read here, so any name that is not null fails with
    // InvalidCallException.
    if (featureName == null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName,null,"refGetValue");
  }

  /**
   * No operations are dispatched; both overloads return null whatever the arguments.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
   return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
   return null;
  }

  /**
   * Rebuilds the argument list by position: the name is kept even when null, visibility is copied
   * as is, and a null isAbstract becomes Boolean false. For example [n, v, null] gives [n, v,
   * false]; a shorter input gives a shorter list and any fourth or later value is dropped.
   */
  private List correctConstructorArgs(List args) {

    // A null list means the no-argument factory was used, and null is passed on to the
    // Instantiator.
    if (args==null) {
      return null;
    }
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    
         
            if (i.hasNext()) {
                
                o = i.next();
                
                if (o == null){
                    
                    list.add(null);
                }else{
                    list.add(o);
                }
            }
            
              
            if (i.hasNext()) {
                
                list.add(i.next());
            }
          
    
               
            

    
            if (i.hasNext()) {
                
                o = i.next();
                
                if (o == null){
                    
                    list.add(new Boolean(false));
                }else{
                    list.add(o);
                }
            }
            
              
            
    
	return list;
  }

  public RefObject refCreateInstance(List args) {

    // is Abstract
    if (isAbstract()){	
      // Raised when isAbstract reports true, which never happens for this class as written.
      throw new InvalidCallException(null,null,"Abstract class");
    }

    // is singleton
    if (isSingleton() && (___refInstances.size()>0)){
      // Reports the first existing instance when a singleton class already has one.
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    }

    // create instance
    RefObject o = null;
    try
    {
      List list = correctConstructorArgs(args);
                   
      // The Instantiator gets the normalized list, while the MMRObject fallback below receives the
      // original args.
      o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      
      if (o == null){
	o = new MMRObject(___repository, args);
      }
      
    } catch (TypeMismatchException tme) {
	
	// Type mismatches pass through unchanged so callers can tell them apart; every other failure
	// is wrapped in a CreateException that carries the class name and the exception text.
	throw tme;
      } catch (Exception e) {
	throw new CreateException("2601",  new Object[] {getClass().getName(), e.toString()});
    
      }

    if (o == null){
      // Builds a readable argument summary for the error, such as " 0: [java.lang.String] = abc";
      // strings longer than 30 characters are cut to 30 and get " ... " added.
      String stra = "";
      if (args!=null){
        int i =0;
        Iterator iter = args.iterator();
        while(iter.hasNext()){
          Object arg = iter.next();
          if (arg != null)
            if (arg instanceof String){
              int len = ((String)arg).length();
	      if (len>30) len = 30;
	      if (len>0)
	        arg = ((String)arg).substring(0,len) + " ... ";
            }
    
          stra = stra + " " + i + ": [" + arg.getClass().getName() +"] = " + arg;
          i++;
        }
      }	
      throw new CreateException("2601",  new Object[] {getClass().getName(), stra});
    
    }


    // The new instance inherits its instantiator link, qualified name and package from this proxy,
    // so its package queries resolve the same way.
    if (o instanceof IMMRObject){
      ((IMMRObject)o).set___Instantiator(this);

      ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
      ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // keep reference
    ___refInstances.add(o);
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);

    return o;

    
  }

  /**
   * Collects the instances of this class and of every subtype by resolving each type's class proxy
   * through the top-level package with its encoded qualified name.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
   
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    col.add(mo);
    for (Iterator iter = col.iterator();iter.hasNext();){
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c!=null) l.addAll(c);
    }
    
    // The merged list is returned read-only; it is a snapshot built on this call.
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
   // A read-only view of the live list, so later creations and deletions show through it.
   return Collections.unmodifiableCollection(___refInstances);
  }


  /**
   * Creates a RefStruct
   * @see javax.jmi.reflect.RefClass
   */
  public RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params)
  throws javax.jmi.reflect.TypeMismatchException {
   // Only a Classifier gives a struct name; any other metaobject is rejected with
   // InvalidCallException.
   if (struct instanceof Classifier){
       return refCreateStruct(((Classifier)struct).getName(), params);
   }
   throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, List params)
  throws javax.jmi.reflect.TypeMismatchException {
   String sn = structName;
   // A name with a dot after its first character is taken as fully qualified; otherwise it is
   // prefixed, so "Point" becomes qualifiedName + ".Point". A name starting with a dot is also
   // prefixed.
   if (structName.indexOf('.') > 0) 
     sn = structName;
   else
     sn = get___QualifiedName()+'.'+structName;
   return ___repository.refCreateStructM1(sn, params); 
  }

  /**
   * Creates a RefEnum
   * @param object the enumeration type, or an object whose meta object names the enumeration
   * @param name name of the enumeration literal
   */

  public RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
    // An EnumerationType names the enumeration directly; for any other object the name of its
    // metaobject is used, and null is returned when that metaobject is not a ModelElement.
    if (object instanceof EnumerationType )
      return refGetEnum(((EnumerationType)object).getName(), name);
    
    RefObject mo = object.refMetaObject();
    if ((mo!=null)&&(mo instanceof ModelElement)){
       String nameEnum = ((ModelElement)mo).getName();
       return refGetEnum(nameEnum, name);
    }
  
    return null;
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // The enumeration name is qualified with this proxy's qualified name, and every call makes a
    // new literal object and inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl(get___QualifiedName()+"."+enumName, name);
    if (impl!=null){
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }


  public AssociationsContainer get___AssociationsContainer(){
    // No association ends exist for this class, so there is no container.
    return null;
  }

  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo){
    Collection objects = new ArrayList(1);
    objects.add(rbo);
   // The object is removed from the repository first and then dropped from the local list; an
   // object this proxy did not create is still deleted in the repository.
   ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  public void deleteInstances(){
    // Must run before clear, because refAllOfClass is a view of the same list and would be empty
    // afterwards.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

  
 
   /**
    * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
    * @param classForName string which must be interpreted as a class name
    * @return the loaded class
	*/
    static Class classForName (String classForName) {
	 
	 try {
	   // The checked ClassNotFoundException is turned into an error so this method can be called
	   // from the static field initializer above.
	   return Class.forName(classForName);
	 } catch(ClassNotFoundException exc){
	   throw new NoClassDefFoundError(exc.getMessage());
      }
	
    }

}

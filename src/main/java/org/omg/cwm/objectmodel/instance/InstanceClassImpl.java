package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.lang.Object;
import java.util.Iterator;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Default implementation of class org.omg.cwm.objectmodel.instance.Instance.
 */
public class InstanceClassImpl   implements java.io.Serializable,com.sap.ip.mmr.m1layer.IMMRObject,com.sap.ip.mmr.m1layer.IRefClass,InstanceClass{

  static final long serialVersionUID = -1116985725L;

  // cached class object used for the logging location.
  static Class refBaseObjectClass;

  /**
   * The class is resolved once at class load time; if it cannot be found, class initialisation
   * fails with NoClassDefFoundError.
   */
  protected static final com.sap.tc.logging.Location ___location =
    com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
    refBaseObjectClass == null
    ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
    : refBaseObjectClass);


  // MOF identifier:
  protected String ___mofId;

  // state of the instance.
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

  // version of the code generator.
  protected final String ___generatorVersion = "1.1.1";


  // The M1layer repository of this instance.
  protected transient com.sap.ip.mmr.IRepository ___repository;

  // the corresponding MetaModel instance (element representing that class in the MetaModel).
  protected transient javax.jmi.reflect.RefObject ___metaObject;


  // the immediate composite.
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  // the RefBaseObject instantiated (created) 'this' class.
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  // the accouting info of the instance.
   protected java.lang.String ___createdAt;// timestamp when it was created
  protected java.lang.String ___createdBy;// username who created the instance
  protected java.lang.String ___lastChangedAt;// timestamp of last modification
  protected java.lang.String ___lastChangedBy;// username who made the last change to the instance
  protected java.lang.String ___release;// release where this model is valid
  protected int ___deprecated;// flag if this model is deprecated

  protected java.lang.String ___qualifiedName;

  protected java.lang.String ___qualifiedNameImmediatePackage;
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;


  // instances of this class.
  protected transient java.util.List ___refInstances = new java.util.LinkedList();


  /**
   * empty constructor.
   */
   public  InstanceClassImpl() {
   }


  /**
   * Standard constructor.
   *
   * @param repository the M1 repository instance
   */
  public InstanceClassImpl(com.sap.ip.mmr.IRepository repository) {
    ___repository=repository;
    // Each standard construction gets a fresh MOF id, which drives equals and hashCode.
    ___mofId=com.sap.ip.mmr.Repository.createMofId();
  }

  // Is class corresponding to the metamodel element a <code>singleton</code>?
  private boolean isSingleton() { return false;}
  // Is class corresponding to the metamodel element an 'abstract' class?
  private boolean isAbstract() {
    return true;
  }


  public String toString() {
    // Shows qualified name, MOF id and the Object identity string; a null qualified name prints as
    // "null".
    return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Refers to the corresponding meta object. Usually this will be a class of the meta-model.
   *
   * @return the meta object representing 'this'
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    // Always resolves the same metamodel element by name rather than using the ___metaObject
    // field.
    return (javax.jmi.reflect.RefObject)___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.Instance",false);
  }

  /**
   * Refers to the main RefPackage in which the Object is in.
   *
   * @return the corresponding RefPackage; SAPRuntime: we return NULL if we are in M1_ROOT
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package named MOF_PACKAGE_M1_ROOT is hidden from callers and reported as null.
    if( ___immediatePackage!=null)   {
      if( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
      return ___immediatePackage;
    }
    else {
      // Lazy lookup by qualified name; when the name is null or the root name the field stays
      // null, so the lookup is retried on every call.
      if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
        ___immediatePackage=___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * Refers to the main RefPackage in which the Object is in.
   *
   * @return the corresponding RefPackage; SAPRuntime: we return the instance itself (not the TopLevel package) if we are in M1_ROOT
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    javax.jmi.reflect.RefPackage rp=refImmediatePackage();
    if( rp==null) {
      // No enclosing package (or the root) makes this object its own outermost package; the cast
      // throws ClassCastException unless the runtime object also implements RefPackage.
      return (javax.jmi.reflect.RefPackage) this;
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
      return (javax.jmi.reflect.RefPackage) this;
    }
    else
    if( rp!=null && !rp.equals(this)) {
      javax.jmi.reflect.RefPackage rp_=rp.refOutermostPackage();
      if( rp_!=null) rp=rp_;
    }
    return rp;
  }

  /**
   * Return the mofid of this object.
   *
   * @return the MOF id of this object.
   */
  public String refMofId() {
    return ___mofId;
  }


  /**
   * Verify the constraints on this object and its relations.
   *
   * @param deepVerify deep verification?
   * @return List containing unsatisfied constraints.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify){
    com.sap.ip.mmr.m1layer.Verifyer v=com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints( this,deepVerify);
  }


  // instance specific properties.
  // ----------------------------

  /** Return the repository of this instance.
    *
    * @return the repository this instance belongs to.
    */
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }


  /** Set the repository of this instance.
    *
    * @param repository the repository of this instance.
    */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository=repository;
  }


  // primary rule for equals: if mofIds are equal, there's no need for
  //                          equals or == if they are not equal
  public boolean equals (java.lang.Object other) {
    String otherMofId = null;
    if (other instanceof javax.jmi.reflect.RefBaseObject) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // A String argument is compared as a MOF id, so equals is true against the bare id string; a
    // null or any other type gives otherMofId null and the result false. Throws
    // NullPointerException if ___mofId was never set.
    return  ___mofId.equals(otherMofId);
  }

  // same object <=> same id => same hashcode
  public int hashCode() {
    // Kept consistent with equals: two objects with the same MOF id hash alike. Changing the id
    // via set___MofId or ___copy while the object sits in a hash collection makes it unreachable
    // there.
    return ___mofId.hashCode();
  }

  /**
   * Is object 'Changed'? - object was changed.
   *
   * @return true or false.
   */
  public boolean is___Changed(){
    return (___state==com.sap.ip.mmr.StateEnum.STATE_CHANGED);
  }

// this object is 'new' - it was not flushed to database yet.
  public boolean is___New(){
    return (___state==com.sap.ip.mmr.StateEnum.STATE_NEW);
  }

// return the state.
  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }

// Set the state.
  public void set___State(com.sap.ip.mmr.StateEnum state){
    // The new state is not assigned directly; StateEnum.changeState decides the resulting state
    // from the current one and the requested one.
    ___state=com.sap.ip.mmr.StateEnum.changeState(___state,state);
  }

// Returns the version of the Code Generator which was used to create 'this' object.
   public java.lang.String get___GeneratorVersion(){
    // Returns the literal, not the field; both must be changed together.
    return "1.1.1";
  }

  public void set___CreatedAt(java.lang.String createdAt){
    ___createdAt=createdAt;
  }

  public java.lang.String get___CreatedAt(){
    return ___createdAt;
  }

  public void set___CreatedBy(java.lang.String createdBy){
    ___createdBy=createdBy;
  }

  public java.lang.String get___CreatedBy(){
    return ___createdBy;
  }

  public void set___LastChangedAt(java.lang.String lastChangedAt){
    ___lastChangedAt=lastChangedAt;
  }

   public java.lang.String get___LastChangedAt(){
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(java.lang.String lastChangedBy){
    ___lastChangedBy=lastChangedBy;
  }

  public java.lang.String get___LastChangedBy(){
    return ___lastChangedBy;
  }

  public void set___Release(java.lang.String release){
    ___release=release;
  }

  public java.lang.String get___Release(){
    return ___release;
  }

  public void set___Deprecated(int deprecated){
    ___deprecated=deprecated;
  }

   public int get___Deprecated(){
    return ___deprecated;
  }

   /** Set the immediate composite object in the containment relationship (exists if composite is not nil).
    *
    * @param feature the parent of this object from view point of containment.
    */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
    ___composite=feature;
  }


  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject source){
    ___mofId=source.get___MofId();
    ___repository=source.get___Repository();

    ___qualifiedName=source.get___QualifiedName();

    ___qualifiedNameImmediatePackage=source.get___QualifiedNameImmediatePackage();
    ___immediatePackage=source.get___ImmediatePackage();

    // The composite is never copied; the copy starts outside any containment.
    ___composite=null;

    ___createdAt=source.get___CreatedAt();
    ___createdBy=source.get___CreatedBy();
    ___lastChangedAt=source.get___LastChangedAt();
    ___lastChangedBy=source.get___LastChangedBy();
    ___release=source.get___Release();
    ___deprecated=source.get___Deprecated();

    // This branch has no effect; only the common fields above are copied.
    if(source instanceof Instance) {
    }
  }

   /**
    * Get MOF id.
    *
    * @return the MOF id of this object.
    */
  public String get___MofId()  {
    return ___mofId;
  }


  /**
    * Set MOF id.
    */
  public void set___MofId(String mofId)  {
    ___mofId = mofId;
  }


 /** Return the qualified name of the class (package names and further naming symbols are separated by ".".  */
  public java.lang.String get___QualifiedName(){
    return ___qualifiedName;
  }


  public java.lang.String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }


  public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }


 /** Set the qualified name of the class (package names and further naming symbols are separated by ".").  */
   public void set___QualifiedName(java.lang.String qualifiedName){
    ___qualifiedName=qualifiedName;
  }


 /** Set the qualified name of the immediate package.  */
   public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
  }


  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
    //SAPRuntime
    if(immediatePackage!=null && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage=null;
    }
    else
      ___immediatePackage=immediatePackage;
  }


  // instances.

   /** Return list of instantiators (if any):  starting from most remote.   */
   public java.util.List get___ListOfInstantiators(){
    java.util.ArrayList list=new java.util.ArrayList(1);
    IMMRObject parent=get___Instantiator();

    // Walks up the instantiator chain, inserting each ancestor at the front, so the list runs from
    // the most remote ancestor down to the direct instantiator, e.g. chain C->B->A gives [A, B,
    // C]. A cycle in the chain never terminates.
    while(parent!=null)  {
        if( list.size()==0 )list.add(parent);
        else
        list.add(0,parent);
      parent=parent.get___Instantiator();
    }

    return list;
  }



 /** Return the instantiator - the parent.   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
    return ___instantiator;
  }


 /** Set the instantiator - the parent.   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator){
    ___instantiator=instantiator;
  }


  /** Throws constraint violations?   */
  public boolean throwsConstraintViolations() {
    return true;
  }


  /**
   * Sets the value of the given feature in this object.
   *
   * @param feature the meta object representing the feature to be set.
   *
   * @param value the new value to be set.
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {
    // A feature that is not a ModelElement is silently ignored.
    if (feature!=null && feature instanceof javax.jmi.model.ModelElement) {
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }


  /**
   * @anticipate Sets the value of the given feature in this object.
   *
   * @param featureName the name of the feature which is to be set.
   *
   * @param value the new value to be set.
   */
  public void refSetValue(String featureName, java.lang.Object value){
    if ( featureName==null ) throw new javax.jmi.reflect.InvalidNameException(featureName);
    // Every non-null feature name is rejected, since this class exposes no settable features; a
    // null name gives InvalidNameException instead.
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
  }


  /**
   * Retrieves the value of the given feature in this object.
   *
   * @param feature the meta object representing the feature to be retrieved.
   *
   * @return the value of the feature desired by the client.
   */
  public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
    if (feature instanceof javax.jmi.model.ModelElement) {
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }


  /**
   * @anticipate Retrieves the value of the given feature in this object.
   *
   * @param featureName the feature name which value is desired.
   *
   * @return the value of the feature desired by the client.
   */
  public java.lang.Object refGetValue(java.lang.String featureName){
    if ( featureName==null ) throw new javax.jmi.reflect.InvalidNameException(featureName);
    // Same rule as refSetValue: no readable features, and null names are reported as invalid
    // names.
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
  }


  /**
   * Invoke the operation in this object.
   *
   * @param requestedOperation the meta object representing the operation to be invoked.
   *
   * @return the class of the return value depends on the operation invoked.
   *
   * @param args the list of arguments of the operation wrapped as RefObjects.
   */
  public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }


  /**
   * @anticipate Invoke the operation in this object.
   *
   * @param requestedOperation the name of the operation to be invoked.
   *
   * @return the class of the return value depends on the operation invoked.
   *
   * @param args the list of arguments of the operation wrapped as RefObjects.
   */
  public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }


  // work on input parameters: keeps at most the first two arguments.
  private java.util.List correctConstructorArgs(java.util.List args){
    // Null args stay null; otherwise only the first two elements are kept, in order, and a null
    // first element is kept as null.
    if( args==null) return null;
    java.util.List list=new java.util.LinkedList();
    Object o=null;

    java.util.Iterator i=args.iterator();

    if( i.hasNext() ){
      o=i.next();
      if(o==null) list.add(null);
      else
      list.add(o);
    }
    if( i.hasNext()) list.add(i.next());

    return list;
  }


  /**
   * Creates an instance of the RefObject represented through the meta object.
   *
   * @param args list of arguments which are need for construction of the RefObject.
   *
   * @return the RefObject instance created.
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {
    // isAbstract() always returns true, so every call ends here with InvalidCallException and
    // nothing after this line runs for this class.
    if ( isAbstract()) throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");
    if ( isSingleton() && ___refInstances.size()>0) throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));// already exists.

    javax.jmi.reflect.RefObject o=null;
    try {
      java.util.List list=correctConstructorArgs(args);

      // A null result from the instantiator falls back to a plain MMRObject built from the
      // original, uncorrected args.
      o=(javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
      if( o==null) o=(javax.jmi.reflect.RefObject)new MMRObject(___repository,args);
    }
    catch(TypeMismatchException tme){
      throw tme;
    }
    catch(Exception e){
      throw new CreateException(
      "2601",
          new Object[] {super.getClass().getName(),e.toString()});
    }

    // Builds a readable argument summary for the error, e.g. " 0: [java.lang.String] = abc";
    // strings are cut to 30 characters plus " ... ". A null argument throws NullPointerException
    // at getClass().
    if (o==null) {
      String stra="";
      if( args!=null){
        int i=0;
        for(Iterator iter=args.iterator(); iter.hasNext();) {
          Object arg=iter.next();
           if( arg!=null && arg instanceof String){
            int len=((String)arg).length();
            if(len>30) len=30;
            if(len>0) {
              arg=((String)arg).substring(0,len) + " ... ";
            }
          }
          stra+=" "+i+": ["+arg.getClass().getName()+"] = "+arg;
          i+=1;
        }
      }
      throw new CreateException(
        "2601",
            new Object[] {this.getClass().getName(),stra});
    }

    // The new object inherits this class as instantiator plus its qualified names and immediate
    // package, so get___ListOfInstantiators on it leads back here.
    if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject) {

       ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___Instantiator((com.sap.ip.mmr.m1layer.IMMRObject)this);// 'Instantiator'
       ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedName(get___QualifiedName());
       ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
       ((com.sap.ip.mmr.m1layer.IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }

    // add to list of instances on 'Class' level.
    ___refInstances.add(o);
    // push instance to repository.
    java.util.List l=new java.util.LinkedList();
    l.add(o);
    ___repository.insertM1(l);// insert new runtime instance.

    return o;
  }


  /**
   * Creates a collection of RefObjects for the associated meta object and all its subtypes.
   *
   * @return the collection of RefObject instances for the associated meta object and all its subtypes.
   */
   public java.util.Collection refAllOfType(){
    java.util.LinkedList l=new java.util.LinkedList();
    RefPackage root=___repository.getTopLevelPackageM1();
    MofClassImpl mo=(MofClassImpl)refMetaObject();

    // The metamodel's subtype collection is modified here by adding the class itself; the cast
    // requires refMetaObject to return a MofClassImpl.
    java.util.Collection col=mo.allSubtypes();// get all sub-classes.
    col.add(mo);// add also mof class itself.

      // go over all the list of classes and fetch their instances (if any).
      for(java.util.Iterator iter=col.iterator(); iter.hasNext();){
      javax.jmi.model.ModelElement ge=(javax.jmi.model.ModelElement)iter.next();
      // Each class is looked up under its encoded qualified name; an unresolvable name gives null
      // and a NullPointerException on the next line.
      RefClass rc=root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c=rc.refAllOfClass();// instances of this class.
      if(c!=null) l.addAll(c);
    }
    // The result is a read-only snapshot of instances of this class and all subclasses.
    return java.util.Collections.unmodifiableCollection(l);
  }


  /**
   * Creates a collection of RefObjects for the associated meta object.
   *
   * @return the collection of RefObject instances for the associated meta object.
   */
   public java.util.Collection refAllOfClass(){
    // A read-only view, not a copy: later creates and deletes show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }


  /**
   * @anticipate  Creates an instance of the structure associated with this meta object with the given name which could be qualified by the MoF id of the structure.
   *
   * @param struct the RefObject instance representing the structure to be created.
   *
   * @param args list of arguments which are need for construction of the RefObject.
   *
   * @return the RefStruct instance created.
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List args) throws javax.jmi.reflect.TypeMismatchException{
    if( struct instanceof javax.jmi.model.Classifier  ) {
      return  refCreateStruct(((javax.jmi.model.Classifier)struct).getName(),args);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
  }


  /**
   * Creates an instance of the structure associated with this meta object with the given name which could be qualified by the MoF id of the structure.
   *
   * @param structName the structName name which could be qualified associated with the struct.
   *
   * @param args list of arguments which are need for construction of the RefObject.
   *
   * @return the RefStruct instance created.
   */
   public  javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List args) throws javax.jmi.reflect.TypeMismatchException{
    String sn=structName; // construct  name of the structure (not the type).

    // A dot after the first character marks an already qualified name; otherwise it is prefixed
    // with this class's qualified name. A null structName throws NullPointerException.
    if( structName.indexOf('.')>0) sn=structName;// should be already qulified
    else sn=___qualifiedName+"."+structName;

     return ___repository.refCreateStructM1(sn,args);
   }


  /**
   * @anticipate Return an instance of enumeration type associated with this meta object with the given name.
   *
   * @param object the RefObject instance representing the enumeration type associated with this meta object which value is requested.
   *
   * @param name the name of the enum value.
   *
   * @return the Enumeration type associated with this meta object.
   */
   public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
    if( object instanceof javax.jmi.model.EnumerationType ){
        return refGetEnum(((javax.jmi.model.EnumerationType)object).getName(),name);
    }
    // try to interpret 'object' as an element of metamodel.
    RefObject mo=object.refMetaObject();
    if(mo!=null && mo instanceof javax.jmi.model.ModelElement) {
      String nameEnum=((javax.jmi.model.ModelElement)mo).getName();
      return refGetEnum(nameEnum,name);
    }
    return null;
  }


  /**
   * @anticipate Return an instance of enumeration type associated with this meta object with the given name.
   *
   * @param enumName the name of the class which materializes the enum.
   *
   * @param name the name of the enum value.
   *
   * @return the Enumeration type associated with this meta object.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
    // construct fully qualified name.
    RefEnumImpl impl=new RefEnumImpl(___qualifiedName+"."+enumName,name);
    // SAPRuntime: register it with repository.
    if( impl!=null ) {
      java.util.List l=new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);// insert the enum instance
    }
    return impl;
  }


  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
     return null;
  }


  /**
   * Delete the instance identified by <code>javax.jmi.reflect.RefBaseObject</code> parameter.
   *
   * @param rbo the instance to delete.
   */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo){
    java.util.Collection objects=new java.util.ArrayList(1);

    objects.add(rbo);
    // The repository delete runs first; if it throws, the instance stays in the local list.
    ___repository.deleteM1(objects);

    ___refInstances.remove(rbo);
 }


  /**
    * Delete all the instances of this class given by <code>refAllOfClass()</code>.
    */
   public void deleteInstances(){
    // The read-only view is passed to the repository, and the local list is cleared only
    // afterwards, so the repository sees all current instances.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }


 static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // Turns the checked exception into an error so it can be thrown from a static initialiser.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }




}

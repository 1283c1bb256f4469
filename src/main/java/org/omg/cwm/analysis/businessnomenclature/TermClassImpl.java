package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TermClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.analysis.businessnomenclature.TermClass {

  /**
   *  The logging location.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);

  /**
   *  The machine independent MofId, set at creation time.
   */
  protected String ___mofId = null;

  /**
   *  The state of this object. Can be instance of {@link com.sap.ip.mmr.StateEnum}
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  
  /**
   * The version of the mof-to-java-interface generator.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * The repository which is responsible for the instance.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository = null;

  /**
   * The metaobject which describes this instance.
   */
  protected transient javax.jmi.reflect.RefObject ___metaObject = null;

  /**
   * The composite which contains this instance. 
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;

  /**
   * The class which created the instance
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator = null;

  protected String ___createdAt = null;

  protected String ___createdBy = null;

  protected String ___lastChangedAt = null;

  protected String ___lastChangedBy = null;

  protected String ___release = null;

  protected int ___deprecated = 0;

  protected String ___qualifiedName = null;

  protected String ___qualifiedNameImmediatePackage = null;

  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

  /**
   * The instances of this refclass.
   */
    protected transient java.util.List ___refInstances = new java.util.LinkedList();

  /**
   * Creates an instance of TermClassImpl
   */
  public TermClassImpl(){
  }

  /**
   * Creates an instance of TermClassImpl
   * @param repository the repository of this instance
   */
  public TermClassImpl(com.sap.ip.mmr.IRepository repository){
    this.___repository = repository;
    this.___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  /**
   * Creates a new Term instance.
   * @return The new Term.
   */
  public org.omg.cwm.analysis.businessnomenclature.Term createTerm(){
    return(org.omg.cwm.analysis.businessnomenclature.Term) refCreateInstance(null);
  }

  /**
   * Creates a new Term instance with the given values.
   * @return The new Term.
   */
  public org.omg.cwm.analysis.businessnomenclature.Term createTerm(String name, VisibilityKind visibility, String definition, String example, String usage){
    // The order here must match the attribute order expected by refCreateInstance and
    // correctConstructorArgs.
    java.util.ArrayList ___list = new java.util.ArrayList(5);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(definition);
    ___list.add(example);
    ___list.add(usage);
    return(org.omg.cwm.analysis.businessnomenclature.Term) refCreateInstance(___list);
  }

  /**
   * Tells whether the metaobject of this RefClass allows exactly one instance.
   * If yes then an attempt to create further instances would cause an alreadyExistsException
   * @return Whether to allow only one instance
   */
  private boolean isSingleton(){
    return false;
  }

  /**
   * Tells whether the metaobject of this RefClass does not allow any instances.
   * If yes then an attempt to create instances would cause an invalidCallException
   * @return Whether to allow any instances
   */
  private boolean isAbstract(){
    return false;
  }

  /**
   * Return a nice string representation for this instance
   */
  public String toString(){
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Standard RefClass method
   */
  public javax.jmi.reflect.RefObject refMetaObject(){
    return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Term", false);
  }

  /**
   * Standard RefBaseObject method
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage(){
    // The M1 root package is treated as no package: a cached root yields null, and a root name is
    // never resolved. Otherwise the package is looked up lazily by qualified name and cached.
    if(___immediatePackage != null){
      if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName())){
        return null;
      }
    }else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Standard RefBaseObject method
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage(){
    // A null package or the M1 root means this object is returned as the outermost package, which
    // needs this object to be a RefPackage for the cast to succeed.
    javax.jmi.reflect.RefPackage rp = this.refImmediatePackage();
    if(rp == null){
      return (javax.jmi.reflect.RefPackage) this;
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())){
      return (javax.jmi.reflect.RefPackage) this;
    }
    // Recursion stops at a package equal to this object, and a null result keeps the immediate
    // package as the answer.
    if(rp != null && ! rp.equals(this)){
      javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
      if(rp_ != null){
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Standard RefBaseObject method
   */
  public String refMofId(){
    return ___mofId;
  }

  /**
   * Standard RefBaseObject method
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify){
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Interface method for internal use only
   */
  public com.sap.ip.mmr.IRepository get___Repository(){
    return ___repository;
  }

  /**
   * Interface method for internal use only
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository){
    ___repository = repository;
  }

  /**
   * Override the pre-defined equals method
   */
  public boolean equals(Object obj){
    String otherMofId = null;
    if(obj instanceof javax.jmi.reflect.RefBaseObject){
      otherMofId = ((javax.jmi.reflect.RefBaseObject) obj).refMofId();
    }else if(obj instanceof String){
      otherMofId = (String) obj;
    }
    return ___mofId.equals(otherMofId);
  }

  /**
   * Override the pre-defined hashcode method
   */
  public int hashCode(){
    return ___mofId.hashCode();
  }

  /**
   * Interface method for internal use only
   */
  public boolean is___Changed() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  /**
   * Interface method for internal use only
   */
  public boolean is___New() {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  /**
   * Interface method for internal use only
   */
  public com.sap.ip.mmr.StateEnum get___State() {
    return ___state;
  }

  /**
   * Interface method for internal use only
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) {
    // The new state goes through changeState, so the stored state depends on the current one and
    // may differ from the requested one.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
  }

  /**
   * Interface method for internal use only
   */
  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }

  /**
   * Interface method for internal use only
   */
  public void set___CreatedAt(String createdAt){
    ___createdAt = createdAt;
  }

  /**
   * Interface method for internal use only
   */
  public String get___CreatedAt(){
    return ___createdAt;
  }

  /**
   * Interface method for internal use only
   */
  public void set___CreatedBy(String createdBy){
    ___createdBy = createdBy;
  }

  /**
   * Interface method for internal use only
   */
  public String get___CreatedBy(){
    return ___createdBy;
  }

  /**
   * Interface method for internal use only
   */
  public void set___LastChangedAt(String lastChangedAt){
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Interface method for internal use only
   */
  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }

  /**
   * Interface method for internal use only
   */
  public void set___LastChangedBy(String lastChangedBy){
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Interface method for internal use only
   */
  public String get___LastChangedBy(){
    return ___lastChangedBy;
  }

  /**
   * Interface method for internal use only
   */
  public void set___Release(String release){
    ___release = release;
  }

  /**
   * Interface method for internal use only
   */
  public String get___Release(){
    return ___release;
  }

  /**
   * Interface method for internal use only
   */
  public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
  }

  /**
   * Interface method for internal use only
   */
  public int get___Deprecated(){
    return ___deprecated;
  }

  /**
   * Interface method for internal use only
   */
  public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature){
    ___composite = feature;
  }

  /**
   * Interface method for internal use only
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    if(o instanceof org.omg.cwm.analysis.businessnomenclature.Term){
    }
  }

  /**
   * Interface method for internal use only
   */
  public String get___MofId(){
    return ___mofId;
  }

  /**
   * Interface method for internal use only
   */
  public void set___MofId(String mofId){
    ___mofId = mofId;
  }

  /**
   * Interface method for internal use only
   */
  public  String get___QualifiedName(){
    return ___qualifiedName;
  }

  /**
   * Interface method for internal use only
   */
  public String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Interface method for internal use only
   */
  public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }

  /**
   * Interface method for internal use only
   */
  public  void set___QualifiedName(String qualifiedName){
    ___qualifiedName = qualifiedName;
  }

  /**
   * Interface method for internal use only
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Interface method for internal use only
   */
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage){
    // Storing the M1 root would look like a real owner, so it is kept as null to match
    // refImmediatePackage; a non-null argument must implement IMMRObject.
    if((immediatePackage == null) || (! ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))){
      ___immediatePackage = immediatePackage;
    }else{
      ___immediatePackage = null;
    }
  }

  /**
   * Interface method for internal use only
   */
  public java.util.List get___ListOfInstantiators(){
    // Walks the instantiator chain and inserts each parent at the front, so the list runs from the
    // outermost instantiator down to the direct one.
    java.util.ArrayList list = new java.util.ArrayList(1);
    for(com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()){
      if(list.size() == 0){
        list.add(parent);
      }else{
        list.add(0, parent);
      }
    }
    return list;
  }

  /**
   * Interface method for internal use only
   */
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
    return ___instantiator;
  }

  /**
   * Interface method for internal use only
   */
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator){
    ___instantiator = instantiator;
  }

  /**
   * Interface method for internal use only
   */
  public boolean throwsConstraintViolations(){
    return true;
  }

  /**
   * Standard RefObject method
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature,Object value){
    // Non-ModelElement features are silently ignored; named features always fail below, because
    // this class exposes no settable attributes.
    if((feature != null) && (feature instanceof ModelElement)){
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  /**
   * Standard RefObject method
   */
  public void refSetValue(String featureName,Object value){
    // A null name is reported as an invalid name; any other name is an invalid call since no
    // feature exists here.
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  /**
   * Standard RefObject method
   */
  public Object refGetValue(javax.jmi.reflect.RefObject feature){
    if(feature instanceof ModelElement){
      return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  /**
   * Standard RefObject method
   */
  public Object refGetValue(String featureName){
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  /**
   * Standard RefObject method
   */
  public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Standard RefObject method
   */
  public Object refInvokeOperation(String requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }

  /**
   * Copies at most the first five constructor arguments into a new list
   */
  private java.util.List correctConstructorArgs(java.util.List args){
    // A null list stays null so a no-argument create reaches the instantiator unchanged; otherwise
    // the copy keeps the argument order name, visibility, definition, example, usage and drops
    // anything past the fifth, so a seven-element list yields five.
    if(args == null){
      return null;
    }
    java.util.List list = new java.util.LinkedList();
    Object o = null;
    java.util.Iterator i = args.iterator();
    if(i.hasNext()){
      o = i.next();
      if(o == null){
        list.add(null);
      }else{
        list.add(o);
      }
    }
    if(i.hasNext()){
        list.add(i.next());
    }
    if(i.hasNext()){
        list.add(i.next());
    }
    if(i.hasNext()){
        list.add(i.next());
    }
    if(i.hasNext()){
        list.add(i.next());
    }
    return list;
  }

  /**
   * Standard RefClass method
   */
  public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args){
    if(isAbstract()){
      throw new InvalidCallException(null, null, "Abstract class");
    }
    if(isSingleton() && (___refInstances.size()) > 0){
      throw new AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
    }
    Object o = null;
    try{
      java.util.List list = correctConstructorArgs(args);
        // The factory may return null without throwing; the fallback then builds a generic
        // MMRObject from the raw args, not the trimmed list, so the result need not implement Term
        // and the cast in createTerm can fail.
        o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this,list);
        if((o == null) && (true)){
        o = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);
      }
     }catch(javax.jmi.reflect.TypeMismatchException tme){
       throw tme;
    }catch(Exception e){
      throw new CreateException("2601", new Object[]{this.getClass().getName(),e.toString()});
    }
    // With the fallback above this branch is never reached; it only formats a diagnostic listing
    // each argument's index, type and value, with strings cut to their first 30 characters.
    if(o == null){
      String stra = "";
      if(args != null){
        int i = 0;
        for(java.util.Iterator iter = args.iterator(); iter.hasNext(); i++){
          Object arg = iter.next();
          if(arg != null && arg instanceof String){
            int len = ((String) arg).length();
            if(len > 30){
              len = 30;
            }
            if(len > 0){
              arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
            }
          }
          // A null argument reaches arg.getClass() here, so a null in the list would raise
          // NullPointerException instead of CreateException.
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
    }
    // The new object inherits this class's qualified name and package so it resolves to the same
    // metaclass; this must happen before insertM1 so the repository sees the final names.
    if(o instanceof IMMRObject){
      ((IMMRObject) o).set___Instantiator((IMMRObject)this);
      ((IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    // The instance is tracked locally before the repository insert; if insertM1 throws, the local
    // list still holds an object the repository never stored.
    ___refInstances.add(o);
    java.util.List l = new java.util.LinkedList();
    l.add(o);
    ___repository.insertM1(l);
    return(javax.jmi.reflect.RefObject)o;
  }

    /**
     * {@inheritDoc}
     */
  public java.util.Collection refAllOfType(){
    // Collects instances of the metaclass and all its subtypes by asking the top-level package for
    // each type's RefClass; a subtype with no class found makes rc null and throws.
    java.util.LinkedList l = new java.util.LinkedList();
    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) this.refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    // This adds to the collection that allSubtypes returns, so whether that changes shared
    // metadata depends on whether it is a copy.
    col.add(mo);
    for(java.util.Iterator iter = col.iterator(); iter.hasNext();){
      ModelElement ge = (ModelElement) iter.next();
      javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      java.util.Collection c = rc.refAllOfClass();
      if(c != null){
        l.addAll(c);
      }
    }
    return java.util.Collections.unmodifiableCollection(l);
  }

  /**
   * Standard RefClass method
   */
  public java.util.Collection refAllOfClass(){
    // A read-only view backed by the live list, so later creates and deletes show through it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }

  /**
   * Standard RefClass method
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct,java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    if(struct instanceof Classifier){
      return refCreateStruct(((Classifier)struct).getName(),params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  /**
   * Standard RefClass method
   */
  public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified; otherwise it is
    // qualified with this class's name, so "S" becomes "<qualifiedName>.S".
    if(structName.indexOf('.') > 0){
      sn = structName;
    }else{
      sn = new  StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * A non-enum object is resolved through its metaobject's name; a null object throws
   * NullPointerException here.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object,String name) {
    if(object instanceof EnumerationType){
      return refGetEnum(((EnumerationType)object).getName(),name);
    }else {
      javax.jmi.reflect.RefObject mo = object.refMetaObject();
      if((mo != null) && (mo instanceof ModelElement)){
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
      }
    }
    return null;
  }

  /**
   * Each call builds a new enum value and inserts it into the repository.
   */
  public javax.jmi.reflect.RefEnum refGetEnum(String enumName,String name) {
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(
      new StringBuffer().
        append(this.___qualifiedName).
        append(".").
        append(enumName).
        toString(),
      name);
    if(impl != null){
      java.util.List l = new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  /**
   * Interface method for internal use only
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
    return null;
  }

  /**
   * Removes the given instance from the repository and from this class
   */
  public void deleteInstance(javax.jmi.reflect.RefBaseObject instance){
    // Removes from the repository first, then from the local list, so a failing delete leaves the
    // local list unchanged.
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(instance);
    ___repository.deleteM1(objects);
    ___refInstances.remove(instance);
  }

  /**
   * Removes all instances of this class from the repository and from this class
   */
  public void deleteInstances(){
    // The view passed to deleteM1 is backed by the list cleared on the next line.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

    static final long serialVersionUID = 336218252L;
}

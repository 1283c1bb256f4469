/*
 * Serves as the JMI class proxy for the member set expression metaclass in a repository that has
 * separate M1 and M2 layers. It answers the reflective RefClass calls and keeps identity (the
 * mofId), bookkeeping metadata and a lazily resolved immediate package. It also holds a transient
 * list of instances created through it, which feeds refAllOfClass, refAllOfType and the delete
 * methods. Since isAbstract returns true, refCreateInstance rejects every call, and equality and
 * hashing rest on the mofId alone. After deserialization the transient repository must be set
 * again through set___Repository before any repository-backed call is made.
 */
package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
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

public class IBIMemberSetExpressionClassImpl implements Serializable,IMMRObject, IRefClass, IBIMemberSetExpressionClass {
  static final long serialVersionUID=-514058776L;

  protected static final Location ___location =
    Utilities.getUtilities().getLocation(RefBaseObject.class);
                                                                                           
  /**
   * Identity used by equals, hashCode and toString; the repository constructor fills it, the
   * no-arg constructor leaves it null, so it must be set through set___MofId or ___copy before
   * equals or hashCode dereference it.
   */
  protected String ___mofId;


  /**
   * Transient, so it is not serialized, and Java does not rerun field initializers on
   * deserialization, so a deserialized instance holds null here rather than STATE_NEW.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Every repository-backed method casts this to IRepositoryM1 or IRepositoryM2, so the object
   * passed in must implement whichever layer interface the called method needs.
   */
  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  protected transient RefFeatured ___composite = null;

  protected transient IMMRObject ___instantiator; 

  protected String ___createdAt;
  protected String ___createdBy;

  protected String ___lastChangedAt;
  protected String ___lastChangedBy;

  protected String ___release;
  protected int ___deprecated;

  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage on first use;
   * set___ImmediatePackage and ___copy may also set it directly.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * Instances created through this proxy; refAllOfClass exposes it, and deleteInstance and
   * deleteInstances shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  public IBIMemberSetExpressionClassImpl() {}

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // defaultReadObject skips transient fields and their initializers, which would leave this list
    // null; it is rebuilt empty, so instances tracked before serialization are not carried over.
    this.___refInstances = new LinkedList();
  }

  public IBIMemberSetExpressionClassImpl(IRepository repository){
    this.___repository = repository;
    // Each repository-backed proxy gets a fresh mofId from the repository, so two proxies built
    // this way never compare equal.
    this.___mofId = Repository.createMofId();
  }
  /** indicates, if this element should be a singleton class
   *  (only one instance)
   */
  private boolean isSingleton() {
    return false;
  }
  /** indicates, if this element should be an abstract class
   *  (no instances)
   */
  private boolean isAbstract() {
    // Because this returns true, refCreateInstance throws at its first check, and the singleton
    // check and instance creation after it are never reached.
    return true;
  }
  // RefBaseObject
  /** returns a string representation of the object
   *  @return the string, same as toString()
   */
  public String toString() {
    // Produces "qualifiedName::mofId (Object.toString) " with a trailing space; a null qualified
    // name appears literally as "null".
    return new StringBuffer().append(this.___qualifiedName).append("::")
      .append(this.___mofId).append(" (")
      .append(super.toString()).append(") ")
      .toString();
  }

  public RefObject refMetaObject() {
    // Looks the M2 metaclass up by a fixed qualified name on every call rather than caching it;
    // refAllOfType relies on the result being a MofClassImpl.
    return ((IRepositoryM2)(this.___repository)).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached package that is the M1 root is reported as null, but the cache keeps it.
    if(this.___immediatePackage != null){
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)(this.___immediatePackage)).get___QualifiedName())){
        return null;
      }        
    }else{
      // Resolution happens only when nothing is cached and a non-root package name is known; a
      // null or root name leaves the field null, which is returned.
      if(this.___qualifiedNameImmediatePackage != null && 
         this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
        // Resolves the package by qualified name from the M1 top-level package and caches it, so
        // later calls skip the lookup.
        this.___immediatePackage = 
          ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }

  /**
   * Returns null when there is no immediate package or it is the M1 root.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if(rp == null){
      return null;
    }
    // Repeats the root check because refImmediatePackage can return a package that is the M1 root
    // when it is already cached.
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)(rp)).get___QualifiedName())){
      return null;
    }
    // Asks the immediate package for its own outermost package, recursing up the chain; if that
    // returns null, the immediate package itself is taken as outermost.
    if(rp != null && !rp.equals(this)){
      RefPackage outermost = ((RefBaseObject)(rp)).refOutermostPackage();
      if(outermost != null){
        rp = outermost;
      }
    }
    return rp;
  }

  public String refMofId(){
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }

  // implemented for IMMRObject
  public IRepository  get___Repository(){
    return this.___repository;
  }
  /** sets the IRepository
   */
  public void set___Repository(IRepository repository){
    this.___repository = repository;
  }
  /** overrides Object.equals for the elements of the MOM
   *  @return true, if both objects have the same mofId
   *                does not compare the other attribute values
   */
  public boolean equals(Object other){
    String otherMofId = null;
    // A RefBaseObject is compared by its mofId and a String is taken as a mofId itself, so
    // equals("someId") is true when the id matches; any other type compares against null and
    // yields false.
    if(other instanceof RefBaseObject){
      otherMofId = ((RefBaseObject)other).refMofId();
    }else if(other instanceof String){
      otherMofId = (String)other;
    }
    return this.___mofId.equals(otherMofId);
  }
  /** returns the quick hash code of the mofId
   */
  public int hashCode(){
    // Consistent with equals, since both use only the mofId.
    return this.___mofId.hashCode();
  }
  /** @return true, if the object is changed
   */
  public boolean is___Changed(){
    return (this.___state == StateEnum.STATE_CHANGED);
  }
  /** returns true, if the object is new
   */
  public boolean is___New(){
    return (this.___state == StateEnum.STATE_NEW);
  }

  /** returns the state of the object
   */
  public StateEnum get___State() {
    return this.___state;
  }

  /** sets the state of the object
   */
  public void set___State(StateEnum state) {
    // The new state is derived from the current and requested ones by StateEnum.changeState, so
    // the value passed in is not necessarily the value stored.
    this.___state = StateEnum.changeState(this.___state,state);
  }

  /** returns the version of the generator that created this class
   *  @return the version
   */
  public String get___GeneratorVersion(){
    return this.___generatorVersion;
  }

  public void set___CreatedAt(String createdAt){
    this.___createdAt = createdAt;
  }
  public String get___CreatedAt(){
   return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy){
    this.___createdBy = createdBy;
  }
  public String get___CreatedBy(){
   return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt){
    this.___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt(){
   return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy){
    this.___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy(){
    return this.___lastChangedBy;
  }
  
  public void set___Release(String release){
    this.___release = release;
  }
  public String get___Release(){
    return this.___release;
  }
  
  public void set___Deprecated(int deprecated){
    this.___deprecated = deprecated;
  }
  public int get___Deprecated(){
    return this.___deprecated;
  }

  /** sets the immediate composite feature containing the element for reference
   */
  public void set___ImmediateComposite(RefFeatured feature){
    this.___composite = feature;
  }

  /** copies all attributes of another same class instance
   *  into this instance
   */
  public void ___copy(IMMRObject o)
  {
    // Copies identity, naming, package and audit data; state and instantiator are left untouched.
    this.___mofId                               = o.get___MofId();
    this.___repository                          = o.get___Repository();
    this.___qualifiedName                       = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage       = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage                    = o.get___ImmediatePackage();
    // The composite is reset rather than copied, so the copy is not attached to the source's
    // container.
    this.___composite                           = null;

    this.___createdAt                           = o.get___CreatedAt();
    this.___createdBy                           = o.get___CreatedBy();
    this.___lastChangedAt                       = o.get___LastChangedAt();
    this.___lastChangedBy                       = o.get___LastChangedBy();

    this.___release                             = o.get___Release();
    this.___deprecated                          = o.get___Deprecated();

    if(o instanceof IBIMemberSetExpression){
    }
  }

  /** returns the guid of the object
   *  @return the guid
   */
  public String get___MofId(){
    return this.___mofId;
  }
  /**
   * sets the new mofId of the instance
   * @param mofId
   */
  public void set___MofId(String mofId){
    this.___mofId = mofId;
  }
  /** returns the qualified name of the object
   *  @return the name
   */
  public String get___QualifiedName() {
    return this.___qualifiedName;
  }
  /** returns the qualified name of the immediate package of the object
   *  @return the qualified name of the immediate package
   */
  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }
  /** returns the immediate package of the object
   *  @return the package
   */
  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }
  /** sets the the qualified name of this object
   */
  public void set___QualifiedName(String qualifiedName){
    this.___qualifiedName = qualifiedName;
  }
  /** sets the the qualified name of the immediate package
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /** sets the immediate package 
   *  @param immediatePackage 
   */
  public void set___ImmediatePackage(RefPackage immediatePackage){
    // The M1 root package is stored as null, which keeps refImmediatePackage from ever handing the
    // root back.
    if(immediatePackage != null 
       && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
      this.___immediatePackage = null;
    }else{
      this.___immediatePackage = immediatePackage;
    }
  }
  /** returns a list of the instantiators of the object
   *  starting with the root-meta-class-instantiator and 
   *  ending with the instantiator of the object
   *  @return the list
   */
  public List get___ListOfInstantiators(){
    // Walks up the instantiator chain and inserts each one at the front, so the list runs from the
    // topmost instantiator down to this object's own. For example, if this object's instantiator
    // is A and A's is B, whose is null, the result is [B, A]; the object itself is not included.
    List list = new ArrayList(1);
    for(IMMRObject parent = this.get___Instantiator()
         ;parent != null
         ;parent = parent.get___Instantiator()){
      // Adding to an empty list and inserting at index 0 give the same result here; both branches
      // prepend.
      if(list.size() == 0){
        list.add(parent);
      }else{
        list.add(0,parent);
      }
    }
    return list;
  }
  /** returns the instantiator of the object, if the object
   *  has one.
   *  @return the instantiator or null
   */
  public IMMRObject get___Instantiator(){
    return this.___instantiator;
  }
  /** sets the instantiator of the object
   *  @param instantiator
   */
  public void set___Instantiator(IMMRObject instantiator){
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations(){
    return false;
  }
  public void refSetValue(RefObject feature,Object value) {
    // A null or non-ModelElement feature is ignored silently instead of raising an error.
    if((feature != null) && (feature instanceof ModelElement)) {
      refSetValue(((ModelElement)(feature)).getName(),value);
    }
  }
  /**
   * This proxy exposes no settable features: a null name raises InvalidNameException and any other
   * name raises InvalidCallException.
   */
  public void refSetValue(String featureName,Object value) {
    if(featureName == null){
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refSetValue()");
  }
  public Object refGetValue(RefObject feature) {
    // Unlike the name-based overload, a feature that is not a ModelElement yields null instead of
    // an exception.
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement)(feature)).getName());
    } else {
      return null;
    }

  }
  public Object refGetValue(String featureName) {
    if(featureName == null){
      throw new InvalidNameException(featureName);
    }
    throw new InvalidCallException(featureName,null,"refGetValue");
  }
  /**
   * No operations are defined, so both overloads return null for any request.
   */
  public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException {
    return null;
  }
  public Object refInvokeOperation(String requestedOperation,List args) throws RefException {
    return null;
  }

  /**
   * Keeps at most the first four arguments and turns a null fourth argument into Boolean false.
   * For example, [a, b, c, null, e] becomes [a, b, c, false]; a null list stays null, and shorter
   * lists are copied unchanged.
   */
  private List correctConstructorArgs(List args) {
    if (args == null) {
      return null;
    }
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if(i.hasNext()) {
      o = i.next();
      list.add(o);
    }
    if(i.hasNext()) {
      o = i.next();
      list.add(o);
    }
    if(i.hasNext()) {
      o = i.next();
      list.add(o);
    }
    if(i.hasNext()){
      o = i.next();
      if (o == null) {
        o = new Boolean(false);
      }
      list.add(o);
    }
    return list;
  }

  public RefObject refCreateInstance(List args) {
    // Always throws here, since isAbstract returns true.
    if(this.isAbstract()){
      throw new InvalidCallException(null,null,"Abstract class");
    }
    if(this.isSingleton()){
      if(this.___refInstances.size() > 0){
        throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
      }
    }
    Object refInstance = null;
    try {
      // The normalized list goes to the Instantiator, while the fallback MMRObject below receives
      // the original, uncorrected args.
      List list = correctConstructorArgs(args);
      refInstance = (RefObject) Instantiator.getInstantiator()
                    .createInstanceByClass(___repository, this, list);
            // fall back to a generic object if no specific class is available
            if (refInstance == null) {
                refInstance = new MMRObject(___repository, args);
            }
    } catch (javax.jmi.reflect.TypeMismatchException tme) {
      throw tme;
    } catch (Exception e) { 
      throw new CreateException ("2601",new Object[] {getClass().getName(), e.toString()}); 
    }

    if (refInstance == null) {
      String stra = "";
      if(args != null) {
        int i = 0;
        Iterator iter = args.iterator();
        while(iter.hasNext()) {
          Object arg = iter.next();
          if(arg != null && arg instanceof String) {
            int len = ((String)arg).length();
            if(len > 30) {
              len = 30;
            }
            if(len > 0) {
              arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
            }
          }
          stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
          i++;
        }
      }
      throw new CreateException("2601",new Object[] {getClass().getName(), stra});
    }
    // Gives the new instance this proxy as its instantiator and copies the naming and package
    // data, so its instantiator chain and package lookups lead back here.
    if(refInstance instanceof IMMRObject){
      ((IMMRObject)refInstance).set___Instantiator(this);
      ((IMMRObject)refInstance).set___QualifiedName(this.get___QualifiedName());
      ((IMMRObject)refInstance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
      ((IMMRObject)refInstance).set___ImmediatePackage(this.get___ImmediatePackage());
    }
    // The instance is recorded locally for refAllOfClass and also inserted into the M1 layer,
    // which is what refAllOfType and repository-level queries see.
    this.___refInstances.add(refInstance);
    // add instance to the underlying m1layer
    List l = new LinkedList();
    l.add(refInstance);
    ((IRepositoryM1)this.___repository).insertM1(l);
    return (RefObject) refInstance;
  }
  /**
   * Gathers instances of the metaclass and all its subtypes by resolving each type's class proxy
   * from the top-level package by encoded qualified name, then merging their refAllOfClass results
   * into a new list. The returned collection is a read-only copy, so later creations or deletions
   * do not show up in it.
   */
  public Collection refAllOfType(){
    LinkedList l = new LinkedList();
    RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl) this.refMetaObject();
    Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
    col.add(mo);
    Iterator iter = col.iterator();
    while(iter.hasNext()){
      ModelElement ge = (ModelElement) iter.next();
      // Each proxy is found by name rather than through this object, so the instances reported for
      // this type are whatever the package-level proxy of that name tracks.
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if(c != null){
        l.addAll(c);
      }
    }
    return Collections.unmodifiableCollection(l);
  }
  public Collection refAllOfClass(){
    // A read-only view over the live list, not a snapshot: it reflects later creations and
    // deletions.
    return Collections.unmodifiableCollection(this.___refInstances);
  }
  public RefStruct refCreateStruct(RefObject struct,List params)throws TypeMismatchException {
    // Only a Classifier supplies a name; anything else raises InvalidCallException.
    if(struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(),params);
    }
    throw new InvalidCallException(struct,null,"refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName,List params)throws TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified; otherwise this
    // class's qualified name is prefixed, so "Range" becomes "<qualifiedName>.Range". A name that
    // starts with a dot is also prefixed.
    if(structName.indexOf('.') > 0){
      sn = structName;
    }else{
      sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
    }
    return ((IRepositoryM1)this.___repository).refCreateStructM1(sn, params);
  }
  public RefEnum refGetEnum(RefObject object,String name) {
    // An EnumerationType supplies the enum name directly; any other object must be a
    // RefBaseObject, and its metaobject's name is used instead.
    if(object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(),name);
    }
    RefObject mo = ((RefBaseObject)object).refMetaObject();
    if(mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum,name);
    }
      return null;
  }
  public RefEnum refGetEnum(String enumName,String name) {
    // Builds the literal under the name "<qualifiedName>.<enumName>" and inserts it into the M1
    // layer, so each call adds another enum object to the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".")
                                       .append(enumName).toString(),name);
    if(impl != null){
      //add instance to the underlying m1layer
      List l = new LinkedList();
      l.add(impl);
      ((IRepositoryM1)this.___repository).insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void deleteInstance(RefBaseObject rbo) {
 
    // The repository is updated first and the local list afterwards; an object not tracked here is
    // still passed to deleteM1, and the local remove then does nothing.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1)this.___repository).deleteM1(objects);
  
    this.___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // delete all instances from the IRepositoryM1
    ((IRepositoryM1)this.___repository).deleteM1(this.refAllOfClass());
    // Must run after deleteM1, because refAllOfClass is a live view of this list; clearing first
    // would hand the repository an empty collection.
    this.___refInstances.clear();
  }
 
}

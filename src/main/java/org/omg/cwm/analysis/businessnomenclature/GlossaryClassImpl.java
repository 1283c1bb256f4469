/*
 * Acts as the class proxy for Glossary objects in a metadata repository: it creates Glossary
 * instances, keeps track of those it made, and answers JMI reflective queries about the class.
 * Creation runs through refCreateInstance, which trims the arguments, asks Instantiator for an
 * object or falls back to MMRObject, stamps the new object with this proxy's qualified names and
 * package, records it in ___refInstances and inserts it into the repository with insertM1.
 * Deletion removes objects from both the repository and that local list. Package lookups treat a
 * package whose qualified name is "MOF_PACKAGE_M1_ROOT" as no package and resolve the real one
 * lazily from ___qualifiedNameImmediatePackage. Identity, for equals and hashCode, is the MOF id
 * alone.
 */
package org.omg.cwm.analysis.businessnomenclature;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class GlossaryClassImpl implements
         java.io.Serializable,
          IMMRObject, IRefClass, GlossaryClass
{
  // fields defined in interface IMMRObject
  static final long serialVersionUID=1073584922L;
  /**
   * Runs during class initialization: refBaseObjectClass starts null, so classForName loads
   * RefBaseObject and caches it. The declaration of refBaseObjectClass at the bottom has no
   * initializer, so it does not overwrite the value assigned here.
   */
  protected final static Location ___location =
          Utilities.getUtilities().getLocation((GlossaryClassImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")): GlossaryClassImpl.refBaseObjectClass ));
  /**
   * Sole identity key for equals and hashCode; the no-argument constructor leaves it null, so it
   * must be set through set___MofId or ___copy before either is called.
   */
  protected String ___mofId;
  /**
   * Transient, like the other transient fields, so it is not serialized and its initializer is not
   * rerun when an instance is deserialized; it is then null until it is set again.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient com.sap.ip.mmr.IRepository ___repository;
  protected transient javax.jmi.reflect.RefObject ___metaObject;
  protected transient javax.jmi.reflect.RefFeatured ___composite=null;
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache for refImmediatePackage; it stays null while the package is unresolved or is the M1
   * root.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage=null;
  /**
   * Holds every instance created through refCreateInstance and not yet deleted; refAllOfClass and
   * deleteInstances work from it.
   */
  protected transient java.util.List ___refInstances = new java.util.LinkedList();
  // constructor
  public GlossaryClassImpl(){
  }
  /**
   * The repository constructor also gives the proxy a fresh MOF id, so equals and hashCode work at
   * once.
   */
  public GlossaryClassImpl( IRepository rep){
    super();
    this.___repository = rep;
    this.___mofId = Repository.createMofId();
  }
  // create1
  public Glossary  createGlossary(){
    // Null arguments pass through correctConstructorArgs unchanged, so the instantiator receives
    // no argument list.
    return (Glossary) refCreateInstance(null);
  }
  // create2
  public Glossary  createGlossary( String value0, VisibilityKind value1, String value2){
    // The positions matter: correctConstructorArgs keeps exactly the first three entries, in this
    // order.
    java.util.ArrayList ___list = new java.util.ArrayList(3);
    ___list.add(value0);
    ___list.add(value1);
    ___list.add(value2);
    return (Glossary) refCreateInstance(___list);
  }
  /**
   * Both flags are fixed at false, so neither guard at the top of refCreateInstance ever throws.
   */
  private boolean isSingleton(){
     return false;
  }
  private boolean isAbstract(){
     return false;
  }
  public String toString(){
    // Produces text such as "QName::id123 (…)", where the parenthesised part is Object's default
    // class-name-and-hash form.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  // implementation of refBaseObject abstract methods
  /**
   * meta attributes
   */
  public RefObject refMetaObject(){
    // Looked up by a fixed M2 qualified name on every call rather than read from ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.BusinessNomenclature.Glossary",false);
  }
  /**
   * immediate package
   */
  public RefPackage refImmediatePackage(){
    // With a cached package, a root package yields null and any other is returned. Without a
    // cache, the package is resolved from its qualified name only when that name is set and is not
    // the root; otherwise null is returned. For example, a name "A.B" is resolved once through the
    // top-level M1 package and reused afterwards.
    if(___immediatePackage != null){
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())){
        return null;
      }
    } else
    if( ___qualifiedNameImmediatePackage != null &&
        ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT" ) != 0
      ){
      ___immediatePackage =
        ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }
  /**
   * outermost package
   */
  public RefPackage refOutermostPackage(){
    // With no immediate package, or one that is the M1 root, the M1 top-level package is returned as
    // the outermost package; otherwise the search recurses upward and keeps the nearest non-null
    // result.
    RefPackage rp = refImmediatePackage();
    if(rp == null) return ___repository.getTopLevelPackageM1();
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())){ return rp; }
    if(rp != null && !rp.equals(this)){
      RefPackage outer = rp.refOutermostPackage();
      if(outer != null) rp = outer;
    }
    return rp;
  }
  /**
   * MofId
   */
  public String refMofId(){
    return ___mofId;
  }
  /**
   * verify constraints
   */
  public java.util.Collection refVerifyConstraints(boolean flag){
    // Constraint checking is delegated entirely to a fresh Verifyer for each call.
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this , flag);
  }
  public IRepository get___Repository(){
    return ___repository;
  }
  public void set___Repository(IRepository rep){
    ___repository = rep;
  }
  // implemantation of Object methods
  public boolean equals(Object obj){
    // Accepts either another repository object or a raw MOF id string. Any other argument leaves
    // mof null, and String.equals(null) gives false. For example, with ___mofId "x1", equals("x1")
    // is true.
    String mof=null;
    if( obj instanceof RefBaseObject)
      mof = ((RefBaseObject)obj).refMofId();
    else if( obj instanceof String)
      mof = (String)obj;
    return ___mofId.equals(mof);
  }
  public int hashCode(){
    // Derived from the same MOF id as equals, so equal objects share a hash code.
    return ___mofId.hashCode();
  }
  // implemantation of getters / setters persistence checks
  /**
   * state
   */
  public boolean is___Changed(){
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }
  /**
   * state
   */
  public boolean is___New(){
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }
  /**
   * State
   */
  public com.sap.ip.mmr.StateEnum get___State(){
    return ___state;
  }
  /**
   * State
   */
  public void set___State(com.sap.ip.mmr.StateEnum state){
    // The requested state is combined with the current one by StateEnum.changeState instead of
    // being assigned directly.
    ___state = com.sap.ip.mmr.StateEnum.changeState(___state,state);
  }
  /**
   * generator version
   */
  public String get___GeneratorVersion(){
    return ___generatorVersion;
  }
  /**
   * CreatedAt
   */
  public void set___CreatedAt(String value0){
    ___createdAt = value0;
  }
  /**
   * CreatedAt
   */
  public String get___CreatedAt(){
    return ___createdAt;
  }
  /**
   * CreatedBy
   */
  public void set___CreatedBy(String value0){
    ___createdBy = value0;
  }
  /**
   * CreatedBy
   */
  public String get___CreatedBy(){
    return ___createdBy;
  }
  /**
   * LastChangedAt
   */
  public void set___LastChangedAt(String value0){
    ___lastChangedAt = value0;
  }
  /**
   * LastChangedAt
   */
  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }
  /**
   * LastChangedBy
   */
  public void set___LastChangedBy(String value0){
    ___lastChangedBy = value0;
  }
  /**
   * LastChangedBy
   */
  public String get___LastChangedBy(){
    return ___lastChangedBy;
  }
  public void set___Release(String release){
    ___release = release;
  }
  public String get___Release(){
    return ___release;
  }
  public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
  }
  public int get___Deprecated(){
    return ___deprecated;
  }
  public void set___ImmediateComposite(RefFeatured composite_){
    ___composite = composite_;
  }
  /**
   * Takes over identity, repository, naming, package and audit fields from the given object, but
   * clears the composite and leaves ___state and ___instantiator as they were.
   */
  public void ___copy(IMMRObject clone){
    this.___mofId = clone.get___MofId();
    this.___repository = clone.get___Repository();
    this.___qualifiedName = clone.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = clone.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = clone.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = clone.get___CreatedAt();
    this.___createdBy = clone.get___CreatedBy();
    this.___lastChangedAt = clone.get___LastChangedAt();
    this.___lastChangedBy = clone.get___LastChangedBy();
    this.___release = clone.get___Release();
    this.___deprecated = clone.get___Deprecated();
    if(clone instanceof Glossary){
    }
  }
  public String get___MofId(){
    return ___mofId;
  }
  public void set___MofId(String mofId){
    ___mofId = mofId;
  }
  public String get___QualifiedName(){
    return  ___qualifiedName  ;
  }
  public String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }
  public void set___QualifiedName( String qualifiedName){
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage ){
    // Passing the root package stores null, so refImmediatePackage will try again to resolve the
    // package from ___qualifiedNameImmediatePackage.
    if(immediatePackage!= null && ( (com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
    ___immediatePackage = null;
  } else{
    ___immediatePackage = immediatePackage;
  }
  }
  public java.util.List get___ListOfInstantiators(){
    // Builds the instantiator chain with the outermost first: if this object's instantiator is A
    // and A's is B, A is added and then B is inserted in front, giving [B, A]. An object with no
    // instantiator gives an empty list.
    java.util.ArrayList list = new java.util.ArrayList(1);
    for(IMMRObject parent = get___Instantiator() ; parent != null; parent = parent.get___Instantiator()){
      if(list.size() == 0) list.add(parent);
      else list.add(0,parent);
    }
  return list;
  }
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator(){
    return ___instantiator;
  }
  public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator){
    ___instantiator = instantiator;
  }
  
  public boolean throwsConstraintViolations(){
   return true;
  }  // implementations of RefObject methods (getter/setter of attributes, invoke of operations).
  public void refSetValue( javax.jmi.reflect.RefObject feature, Object value){
    // A feature that is null or not a ModelElement is ignored without an error.
    if( feature != null && feature instanceof javax.jmi.model.ModelElement){
      refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }
  /**
   * Glossary's class proxy exposes no settable features: a null name raises InvalidNameException
   * and any other name raises InvalidCallException.
   */
  public void refSetValue(String featureName, Object value){
    if( featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
  }
  public Object refGetValue( javax.jmi.reflect.RefObject feature){
    // A feature that is not a ModelElement yields null instead of an exception.
    if( feature instanceof javax.jmi.model.ModelElement){
    return refGetValue( ((javax.jmi.model.ModelElement)feature).getName());
    }
    return null;
  }
  public Object refGetValue(String featureName){
    if( featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
  }
  public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    // Both operation entry points return null for every operation and every argument list.
    return null;
  }
  public Object refInvokeOperation( String requestedOperation,java.util.List args) throws javax.jmi.reflect.RefException {
    return null;
  }
  /**
   * Copies at most the first three arguments into a new list and drops the rest: [a, b, c, d]
   * becomes [a, b, c], a shorter list is copied as it is, and null stays null.
   */
  private java.util.List correctConstructorArgs(java.util.List args){
    if(args == null) return null;
    java.util.List list = new java.util.LinkedList();
    Object item = null;
    java.util.Iterator iter = args.iterator();
    if(iter.hasNext()){
        item = iter.next();
        if(item == null) list.add(null);
        else list.add(item);
    }
    if(iter.hasNext()){
        list.add(iter.next());
    }
    if(iter.hasNext()){
        list.add(iter.next());
    }
    return list;
  }
  public RefObject refCreateInstance(java.util.List args){
    if(isAbstract()){
         throw new javax.jmi.reflect.InvalidCallException(null,null,"Abstract class");
    }
    if(isSingleton() && ___refInstances.size()> 0){
        throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
    }
    Object placeholder = null;
    // TypeMismatchException is rethrown unchanged so callers see argument type errors directly.
    // Any other failure is wrapped in CreateException "2601" with the class name and the exception
    // text.
    try {
           List list = correctConstructorArgs(args);
           placeholder = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
           if(placeholder == null){
            // The fallback object is built from the original args, not the trimmed list.
            placeholder = new MMRObject(___repository,args);
           }
       } catch (javax.jmi.reflect.TypeMismatchException tme){
            throw tme;
       } catch (Exception e){
            throw new CreateException("2601",new Object[]{getClass().getName(), e.toString()});
       }
       if( placeholder != null )
       {
           // The new instance records this proxy as its instantiator, so its
           // get___ListOfInstantiators chain starts here, and it takes over the proxy's qualified
           // names and package.
           if (placeholder instanceof IMMRObject){
               ((IMMRObject)placeholder).set___Instantiator(this);
               ((IMMRObject)placeholder).set___QualifiedName( this.get___QualifiedName());
               ((IMMRObject)placeholder).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage());
               ((IMMRObject)placeholder).set___ImmediatePackage( get___ImmediatePackage());
            }
       }
       else{
          String stra = "";
          if(args != null){
            int i = 0;
            java.util.Iterator iter = args.iterator();
            while(iter.hasNext()){
                Object arg = iter.next();
                if( arg != null && arg instanceof String){
                    int len = ((String)arg).length();
                    if(len > 30) len = 30;
                    if(len > 0) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
               }
               stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
               i++;
            }
          }
          throw new CreateException("2601",new Object[]{getClass().getName(),stra});
       }
    // The instance is recorded locally before the repository insert. insertM1 takes a list, so the
    // single object is wrapped in one.
    ___refInstances.add(placeholder);
    java.util.List list = new java.util.LinkedList();
    list.add( placeholder);
    ___repository.insertM1( list);
    return (RefObject) placeholder;
  }
  public java.util.Collection refAllOfType(){
    java.util.LinkedList list = new java.util.LinkedList();
    // Gathers instances of Glossary and all of its M2 subtypes. The class proxy for each type is
    // found under the top-level M1 package by its encoded qualified name, and the instances it
    // reports are appended. The result cannot be modified.
    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject();
    java.util.Collection col = mo.allSubtypes();
    col.add( mo);
    java.util.Iterator iter = col.iterator();
    while(iter.hasNext()){
        javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
        RefClass rc =  root.refClass( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        java.util.Collection c = rc.refAllOfClass();
        if(c != null) list.addAll(c);
    }
    return Collections.unmodifiableCollection(list);
  }
  public java.util.Collection refAllOfClass(){
    // A read-only view, not a copy, so later creations and deletions show through it.
    return Collections.unmodifiableCollection( ___refInstances);
  }
  /**
    *      throws for refCreateStruct: TypeMismatchException
    */
  public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    // A Classifier is reduced to its simple name; anything else raises InvalidCallException.
    if(struct instanceof Classifier)
          return refCreateStruct( ((Classifier)struct).getName(), params);
    else throw new javax.jmi.reflect.InvalidCallException(struct,null,"refCreateStruct()");
  }
  /**
    *      throws for refCreateStruct: TypeMismatchException
    */
 public javax.jmi.reflect.RefStruct refCreateStruct( String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character is used as given. Any other name is prefixed
    // with this proxy's qualified name, so "Kind" under "a.b" becomes "a.b.Kind".
    if(structName.indexOf('.') > 0){
        sn = structName;
    } else {
        sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1( sn, params);
  }
  public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, String name){
    // An EnumerationType is looked up by its own name. For any other object, the name of its
    // metaobject is used, and null is returned when that metaobject is not a ModelElement.
    if(object instanceof EnumerationType)
          return refGetEnum( ((EnumerationType)object).getName(), name);
    RefObject mo = object.refMetaObject();
    if(mo != null && mo instanceof ModelElement){
       String nameEnum = ((ModelElement)mo).getName();
       return refGetEnum(nameEnum, name);
    }
    return null;
  }
 public javax.jmi.reflect.RefEnum refGetEnum( String enumName, String name){
    // The label is qualified by this proxy's name, and each call creates a new RefEnumImpl and
    // inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if(impl != null){
      List list = new LinkedList();
      list.add(impl);
      ___repository.insertM1( list);
    }
    return impl;
  }
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer(){
     // No associations container is provided for the class proxy.
     return null;
   }
  public void deleteInstance(RefBaseObject rbo){
    // The object is deleted from the repository first and then dropped from the local instance
    // list.
    java.util.Collection objects = new java.util.ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1( objects);
    ___refInstances.remove(rbo);
  }
  public void deleteInstances(){
    // The order matters: the view passed to deleteM1 is backed by ___refInstances, so clearing the
    // list first would leave nothing to delete.
    ___repository.deleteM1( refAllOfClass());
    ___refInstances.clear();
  }
  static Class refBaseObjectClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be used
   * inside the static field initializer above.
   */
  static Class classForName(String className){
    try {
      return Class.forName( className);
    } catch (ClassNotFoundException e){
      throw new NoClassDefFoundError( e.getMessage());
    }
  }
}

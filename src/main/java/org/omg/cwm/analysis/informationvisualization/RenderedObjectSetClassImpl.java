/*
 * Serves as the JMI class proxy for RenderedObjectSet objects in a repository. refCreateInstance
 * trims the constructor arguments and asks the shared Instantiator for an object, falling back to
 * a generic MMRObject. It stamps the object with this proxy's qualified names and package, records
 * it in a per-proxy list and registers it through insertM1. Reflective feature get and set always
 * throw, and operation calls return null. Identity rests on the MOF id alone, so ___mofId must be
 * set before equals or hashCode run.
 */
package org.omg.cwm.analysis.informationvisualization;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

public class RenderedObjectSetClassImpl implements java.io.Serializable, IMMRObject, IRefClass, RenderedObjectSetClass {
  
  static final long serialVersionUID = -1609040886L;
  
  /**
   * refBaseObjectClass is declared further down without an initializer, so it is still null when
   * this runs. The ternary loads the class once and caches it, and the later declaration does not
   * reset it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(
    RenderedObjectSetClassImpl.refBaseObjectClass == null
    ? RenderedObjectSetClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
    : RenderedObjectSetClassImpl.refBaseObjectClass);

  protected String ___mofId;
  /**
   * Every transient field skips serialization, and its initializer does not run again on
   * deserialization. After a round trip, ___state, ___repository and ___refInstances are null
   * until they are assigned again.
   */
  protected transient StateEnum ___state=StateEnum.STATE_NEW;
  protected final String ___generatorVersion="1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject; 
  /**
   * Cleared by ___copy and set only through set___ImmediateComposite.
   */
  protected transient RefFeatured ___composite=null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage=null;
  /**
   * Holds the instances created through this proxy. refAllOfClass exposes this list, and
   * deleteInstance and deleteInstances shrink it.
   */
  protected transient List ___refInstances=new LinkedList();

  public RenderedObjectSetClassImpl() {
  }
  
  /**
   * Only this constructor assigns a fresh MOF id. The no-argument form leaves ___mofId null.
   */
  public RenderedObjectSetClassImpl(IRepository rep) {
   ___repository=rep;
   ___mofId=Repository.createMofId();
  }
  
  //RenderedObjectSetClass (class)
  public RenderedObjectSet createRenderedObjectSet() {
   // With null args, correctConstructorArgs returns null, so the Instantiator gets no argument
   // list.
   return (RenderedObjectSet) refCreateInstance(null);
  }
  //RenderedObjectSetClass (class)
  public RenderedObjectSet createRenderedObjectSet(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) {
   // The order name then visibility matters, because correctConstructorArgs passes on exactly
   // these first two positions.
   java.util.ArrayList ___list=new java.util.ArrayList(2);
   ___list.add(name);
   ___list.add(visibility);
   return (RenderedObjectSet) refCreateInstance(___list);
  }
  
  /**
   * Both flags are constant false, so the abstract and singleton checks in refCreateInstance never
   * throw.
   */
  private boolean isSingleton() {
    return false;
  }
  
  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    // Object.toString calls the overridden hashCode, so the hex part after '@' comes from the MOF
    // id's hash rather than the object's identity.
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  public RefObject refMetaObject(){
    // The metaobject is looked up by its fixed qualified name on every call. The ___metaObject
    // field is not consulted.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization.RenderedObjectSet",false);
  }
  
  /**
   * A cached root package yields null. With no cached package, a non-root qualified name is
   * resolved from the M1 top-level package and cached. A null name or the root name leaves the
   * result null.
   */
  public RefPackage refImmediatePackage(){
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
    }
    else if (___qualifiedNameImmediatePackage != null)
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
     ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }
  
  /**
   * With no immediate package, or when that package is the M1 root, the repository's M1
   * top-level package is returned. Otherwise the search recurses up through the package's own
   * refOutermostPackage.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) return ___repository.getTopLevelPackageM1();
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
    if (rp != null && !rp.equals(this)) {
      // If the package has no outermost package of its own, rp is kept as the answer.
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) rp = rp_;
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v=Verifyer.createVerifyer();
    return v.refVerifyConstraints(this,deepVerify);
  }
  
  public IRepository get___Repository() {
    return ___repository;
  }
  
  public void set___Repository(IRepository rep) {
    ___repository=rep;
  }
  
   
  /**
   * The argument may be another repository object or a raw MOF id String. Any other type leaves
   * otherMofId null, which String.equals treats as unequal.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }
  
  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state==StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return ___state==StateEnum.STATE_NEW;
  }
  
  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // The new state comes from StateEnum.changeState applied to the old and requested states, so
    // the requested value may not be stored as given.
    ___state = StateEnum.changeState(___state, state);
  }
  
  public String get___GeneratorVersion() {
     return ___generatorVersion;
  }
  
  public void set___CreatedAt(String createdAt) {
    ___createdAt=createdAt;
  }
  
  public String get___CreatedAt() {
    return ___createdAt;
  }
  
  public void set___CreatedBy(String createdBy) {
    ___createdBy=createdBy;
  }
  
  public String get___CreatedBy() {
    return ___createdBy;
  }
  
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt=lastChangedAt;
  }
  
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }
  
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy=lastChangedBy;
  }
  
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }
  
  public void set___Release(String release) {
    ___release=release;
  }
  
  public String get___Release() {
    return ___release;
  }
  
  public void set___Deprecated(int deprecated) {
    ___deprecated=deprecated;
  }
  
  public int get___Deprecated() {
    return ___deprecated;
  }
  
  public void set___ImmediateComposite(RefFeatured composite) {
    ___composite=composite;
  }
  
  /**
   * Copies identity, naming and audit metadata. The composite is reset to null, while the
   * instantiator, state and instance list of this object stay unchanged.
   */
  public void ___copy(IMMRObject o) {
    ___mofId=o.get___MofId();
    ___repository=o.get___Repository();
    ___qualifiedName=o.get___QualifiedName();
    ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
    ___immediatePackage=o.get___ImmediatePackage();
    ___composite=null;
    ___createdAt=o.get___CreatedAt();
    ___createdBy=o.get___CreatedBy();
    ___lastChangedAt=o.get___LastChangedAt();
    ___lastChangedBy=o.get___LastChangedBy();
    ___release=o.get___Release();
    ___deprecated=o.get___Deprecated();
    if (o instanceof RenderedObjectSet) {
    }
  }
  
  public String get___MofId() {
    return ___mofId;
  }
  
  public void set___MofId(String mofId) {
    ___mofId=mofId;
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
    ___qualifiedName=qualifiedName;
  }
  
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
  }
  
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null, matching refImmediatePackage, which reports the root as
    // having no package. A non-null package must be an IMMRObject, or the cast throws.
    if ( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage=immediatePackage;
    }
  }
  
  /**
   * Walks up the instantiator chain and puts each parent at the front. If this object's
   * instantiator is A and A's is B, the result is [B, A]. The chain must end in null for the loop
   * to stop.
   */
  public List get___ListOfInstantiators() {
    ArrayList list=new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while(parent != null){
      if (list.size() == 0)
       list.add(parent);
      else
       list.add(0, parent);
       parent = parent.get___Instantiator();
    }
    return list;
  }
  
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }
  
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator=instantiator;
  }
  
  public boolean throwsConstraintViolations() {
    return true;
  }
  
  /**
   * Features that are not ModelElements are ignored silently. Named features go to
   * refSetValue(String), which always throws.
   */
  public void refSetValue(RefObject feature, Object value){
    if (feature != null && (feature instanceof ModelElement))
     refSetValue(((ModelElement)feature).getName(), value);
  }
  /**
   * A null name raises InvalidNameException. Any other name raises InvalidCallException.
   */
  public void refSetValue(String featureName, Object value){
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, null,"refSetValue()");
  }
  /**
   * Only ModelElement features are resolved by name, and that call always throws. Any other
   * feature returns null.
   */
  public Object refGetValue(RefObject feature){
    if (feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    return null;
  }
  public Object refGetValue(String featureName){
    if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, null,"refGetValue");
  }
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }
  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }
  // only the first two arguments are passed on to the instantiator
  private java.util.List correctConstructorArgs(java.util.List args) {
    Iterator i;
    if (args == null) 
      return null;
    List list = new LinkedList();
    Object o = null;
    i = args.iterator();
    // The first element is copied whether it is null or not. For example, [n, v, x] becomes [n,
    // v], [n] stays [n], and an empty list stays empty.
    if (i.hasNext()) {
      o=i.next();
      if (o == null) {
        list.add(null);
      } else {
        list.add(o);
      }
    }
    if (i.hasNext()) list.add(i.next());
    return list;
  }
  /**
   * Runs in a fixed order: trim the args, instantiate, stamp metadata, record locally, then
   * register with the repository. The MMRObject fallback receives the original, untrimmed args.
   */
  public RefObject refCreateInstance(java.util.List args){
    if(isAbstract()){
      throw new javax.jmi.reflect.InvalidCallException(null, null,"Abstract class");
    }
    if(isSingleton() && ___refInstances.size() > 0){
      throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
    } else{
      RefObject o=null;
      try{
        List list=correctConstructorArgs(args);
        Object o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
        o = (RefObject) o1;
        if (o == null) 
          o = (RefObject) new MMRObject(___repository,args);
      }
      catch(TypeMismatchException tme){
        throw tme;      
      } catch(Exception e){
        throw new CreateException("2601",new Object[]{this.getClass().getName(),e.toString()});
      }
      if(o == null){
        // Builds a diagnostic string with each argument as index, class name and value. A
        // non-empty String longer than 30 characters is cut to its first 30 characters, and every
        // non-empty String gets " ... " appended. A 40-character name shows as its first 30
        // characters plus " ... ".
        String strA = "";
        if(args != null){
          int i = 0;
          for(Iterator iter = args.iterator(); iter.hasNext();) {
            Object arg = iter.next();
            if(arg != null && arg instanceof String){
              int len = ((String)arg).length();
              if(len > 30){
                len = 30;
              }
              if(len > 0){
                arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
              }
            }
            strA = new StringBuffer().append(strA).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
            i++;
          } 
        }
        throw new CreateException("2601",new Object[]{this.getClass().getName(),strA});
      }
      // The instance inherits this proxy's qualified names and package. Setting this proxy as its
      // instantiator lets get___ListOfInstantiators trace it back.
      if(o instanceof IMMRObject){
        ((IMMRObject)o).set___Instantiator(this);
        ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
      }
      // The instance is recorded locally before insertM1. If insertM1 throws, it stays in
      // ___refInstances.
      ___refInstances.add(o);
      List l = new LinkedList();
      l.add(o);
      ___repository.insertM1(l);
      return o;
    }
  }
  /**
   * Collects instances of the metaclass and every subtype. Each one's RefClass is resolved from
   * the M1 root by encoded qualified name, and its refAllOfClass result is merged in. The returned
   * view wraps a new list, so later creations do not show in it.
   */
  public Collection refAllOfType() {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes();
    // The metaclass itself is added to the collection returned by allSubtypes so that its own
    // instances are included.
    col.add(mo);
    for( Iterator iter = col.iterator(); iter.hasNext();) {
      ModelElement ge= (ModelElement) iter.next();
      RefClass rc=root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if (c != null) {
        l.addAll(c);
      }
    }
    return java.util.Collections.unmodifiableCollection(l);
  }
  public Collection refAllOfClass() {
    // A live read-only view, so later creations and deletions through this proxy show in it.
    return java.util.Collections.unmodifiableCollection(___refInstances);
  }
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if(struct instanceof Classifier){
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct, null,"refCreateStruct()");
  }
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn=structName;
    // A name with a dot after its first character is taken as already qualified. Otherwise it is
    // prefixed with this class's qualified name, so "Point" under "P.C" becomes "P.C.Point".
    // structName must not be null.
    if(structName.indexOf('.')>0){
      sn=structName;
    } else{
      sn=new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }
  public RefEnum refGetEnum(RefObject object, String name) {
    // An EnumerationType supplies its own name. For any other object, the name comes from its
    // metaobject, and null is returned if that is not a ModelElement. object must not be null.
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    } else {
      RefObject mo=object.refMetaObject();
      if(mo!=null && mo instanceof ModelElement) {
        String nameEnum=((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
      }
    }
    return null;
  }
  public RefEnum refGetEnum(String enumName, String name) {
    // The enum type name is this class's qualified name plus "." plus enumName. Every call builds
    // and inserts a new RefEnumImpl into the repository.
    RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
    if(impl!=null){
      List l = new LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void deleteInstance(RefBaseObject obj){
   Collection objects= new ArrayList(1);
   objects.add(obj);
   // Removes the object from the repository first, then from the local list, so the list keeps it
   // if deleteM1 throws.
   ___repository.deleteM1(objects);
   ___refInstances.remove(obj);
  }

  public void deleteInstances(){
   // deleteM1 gets the live view of ___refInstances, so clearing must come after the call.
   // Clearing first would hand it an empty collection.
   ___repository.deleteM1(refAllOfClass());
   ___refInstances.clear();
  }

  static Class refBaseObjectClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so this can be called from
   * the static initializer expression of ___location.
   */
  static Class classForName(String className) {
    try {
      return  Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
